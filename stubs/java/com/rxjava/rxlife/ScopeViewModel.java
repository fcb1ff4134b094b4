// Stand-in for RxLife's ScopeViewModel (com.rxjava.rxlife), which no registry serves: an
// AndroidViewModel whose scope ends when the view model is cleared.
package com.rxjava.rxlife;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.uber.autodispose.ScopeProvider;

import io.reactivex.CompletableSource;
import io.reactivex.subjects.CompletableSubject;

public class ScopeViewModel extends AndroidViewModel implements ScopeProvider {

    private final CompletableSubject cleared = CompletableSubject.create();

    public ScopeViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public CompletableSource requestScope() {
        return cleared;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        cleared.onComplete();
    }
}
