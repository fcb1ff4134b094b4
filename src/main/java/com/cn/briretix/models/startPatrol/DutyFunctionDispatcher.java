/*
 * One Function class with three shared instances, each choosing a body by mode: FIRST pulls patrol
 * results from a DutyDetailBean, SECOND reduces a List through
 * StartPatrolActivityVM.reduceToLatestRecord, and THIRD pulls the route.
 */
package com.cn.briretix.models.startPatrol;

import com.cn.briretix.bean.DutyDetailBean;

import j$.util.function.Function;

import java.util.List;

public final class DutyFunctionDispatcher implements Function {
    public static final DutyFunctionDispatcher FIRST = new DutyFunctionDispatcher(0);
    public static final DutyFunctionDispatcher SECOND = new DutyFunctionDispatcher(1);
    public static final DutyFunctionDispatcher THIRD = new DutyFunctionDispatcher(2);
    // selects which function body apply() runs
    public final int mode;

    public DutyFunctionDispatcher(int i) {
        this.mode = i;
    }

    @Override
    public final Function andThen(Function function) {
        switch (this.mode) {
            case 0:
            case 1:
            // All modes use the interface's default andThen.
            default:
                return Function.super.andThen(function);
        }
    }

    @Override
    public final Object apply(Object obj) {
        // The input must be a DutyDetailBean for mode 0 and for every mode other than 0 or 1,
        // while mode 1 expects a List; a mismatch throws ClassCastException.
        switch (this.mode) {
            case 0:
                return ((DutyDetailBean) obj).getPatrolResults();
            case 1:
                return StartPatrolActivityVM.reduceToLatestRecord((List) obj);
            default:
                return ((DutyDetailBean) obj).getRoute();
        }
    }

    @Override
    public final Function compose(Function function) {
        switch (this.mode) {
            case 0:
            case 1:
            default:
                // All modes use the interface's default compose.
                return Function.super.compose(function);
        }
    }
}
