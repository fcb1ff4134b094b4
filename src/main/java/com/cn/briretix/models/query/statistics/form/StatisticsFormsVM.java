/*
 * An empty view model for the statistics activity that adds nothing to BaseViewModel beyond its
 * application constructor.
 */
package com.cn.briretix.models.query.statistics.form;

import android.app.Application;

import androidx.annotation.NonNull;

import com.cn.selvenor.base.BaseViewModel;

public class StatisticsFormsVM extends BaseViewModel {
    public StatisticsFormsVM(@NonNull Application application) {
        super(application);
    }
}
