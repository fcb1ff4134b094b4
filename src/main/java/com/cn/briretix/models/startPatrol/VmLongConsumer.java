/*
 * Consumes Long ticks for a StartPatrolActivityVM; mode 0 forwards them to
 * runShowReadCardToastTimeout, and any other mode forwards them to runStartUploadLocationTick.
 */
package com.cn.briretix.models.startPatrol;

import functions.Consumer;

public final class VmLongConsumer implements Consumer {
    public final int mode;
    public final StartPatrolActivityVM vm;

    public VmLongConsumer(StartPatrolActivityVM startPatrolActivityVM, int i) {
        this.mode = i;
        this.vm = startPatrolActivityVM;
    }

    @Override
    public final void accept(Object obj) {
        // The value is cast to Long, so any other item type throws ClassCastException.
        switch (this.mode) {
            case 0:
                StartPatrolActivityVM.runShowReadCardToastTimeout(this.vm, (Long) obj);
                return;
            default:
                StartPatrolActivityVM.runStartUploadLocationTick(this.vm, (Long) obj);
                return;
        }
    }
}
