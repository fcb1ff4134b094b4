/*
 * Binds one StartPatrolActivityVM to two roles: as a Consumer it forwards a Throwable to
 * runStartCountDownError, and as an OnSubscribe it hands the emitter to runLoadLocalRecords.
 */
package com.cn.briretix.models.startPatrol;

import functions.Consumer;
import observable.Emitter;
import observable.OnSubscribe;

public final class VmErrorHandler implements Consumer, OnSubscribe {
    public final StartPatrolActivityVM vm;

    public VmErrorHandler(StartPatrolActivityVM startPatrolActivityVM) {
        this.vm = startPatrolActivityVM;
    }

    @Override
    public final void accept(Object obj) {
        StartPatrolActivityVM.runStartCountDownError(this.vm, (Throwable) obj);
    }

    @Override
    public final void subscribe(Emitter emitter) {
        StartPatrolActivityVM.runLoadLocalRecords(this.vm, emitter);
    }
}
