// Stand-in for RxLife (com.rxjava.rxlife), which no registry serves: ends an Rx chain with its
// lifecycle owner or view model, handing the work on to AutoDispose.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.ScopeProvider;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.ObservableConverter;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class RxLife {

    private RxLife() {
    }

    public static <T> AutoDisposeConverter<T> as(LifecycleOwner owner) {
        // AutoDispose ends the chain at the lifecycle event opposite the one at subscribe time,
        // whereas RxLife ends it at ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner));
    }

    public static <T> AutoDisposeConverter<T> as(ScopeProvider scope) {
        return AutoDispose.autoDisposable(scope);
    }

    public static <T> ObservableConverter<T, ObservableSubscribeProxy<T>> asOnMain(LifecycleOwner owner) {
        return upstream -> upstream.observeOn(AndroidSchedulers.mainThread()).as(RxLife.<T>as(owner));
    }

    public static <T> ObservableConverter<T, ObservableSubscribeProxy<T>> asOnMain(ScopeProvider scope) {
        return upstream -> upstream.observeOn(AndroidSchedulers.mainThread()).as(RxLife.<T>as(scope));
    }
}
