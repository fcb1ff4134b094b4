/*
 * A Predicate whose test depends on mode and whose target holds what the argument is compared
 * against: a DbPatrolRecordBean for mode 0, a SelectDutyVM for mode 1 and a List otherwise.
 * Callers must pair mode and target this way, since test casts both before delegating. and, negate
 * and or fall through to the interface defaults in every mode.
 */
package com.cn.briretix.models.startPatrol;

import com.cn.briretix.bean.DutyBean;
import com.cn.briretix.bean.PatrolResultBean;
import com.cn.briretix.greendao.bean.DbPatrolRecordBean;
import com.cn.briretix.greendao.bean.DbPlaceBean;
import com.cn.briretix.models.navigation.DispatchPredicate;
import com.cn.briretix.models.startPatrol.selectDuty.SelectDutyVM;

import j$.util.Collection$_EL;
import j$.util.function.Predicate;

import java.util.List;

public final class PatrolFilterPredicate implements Predicate {
    public final Object target;
    // selects which test test() runs
    public final int mode;

    public PatrolFilterPredicate(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final Predicate and(Predicate predicate) {
        switch (this.mode) {
            case 0:
                return Predicate.super.and(predicate);
            case 1:
                return Predicate.super.and(predicate);
            default:
                return Predicate.super.and(predicate);
        }
    }

    @Override
    public final Predicate negate() {
        switch (this.mode) {
            case 0:
                return Predicate.super.negate();
            case 1:
                return Predicate.super.negate();
            default:
                return Predicate.super.negate();
        }
    }

    @Override
    public final Predicate or(Predicate predicate) {
        switch (this.mode) {
            case 0:
                return Predicate.super.or(predicate);
            case 1:
                return Predicate.super.or(predicate);
            default:
                return Predicate.super.or(predicate);
        }
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.mode) {
            case 0:
                // Mode 0 checks a PatrolResultBean against the stored record through
                // matchesPatrolPlace.
                return StartPatrolActivityVM.matchesPatrolPlace((DbPatrolRecordBean) this.target, (PatrolResultBean) obj);
            case 1:
                // Mode 1 checks a DutyBean through SelectDutyVM.matchesDutyFilter on the stored
                // view model.
                return SelectDutyVM.matchesDutyFilter((SelectDutyVM) this.target, (DutyBean) obj);
            default:
                // Any other mode treats the argument as a DbPlaceBean and passes if at least one
                // element of the stored list satisfies a DispatchPredicate built from that place
                // with mode 1; an empty list always yields false.
                return Collection$_EL.stream((List) this.target).anyMatch(new DispatchPredicate((DbPlaceBean) obj, 1));
        }
    }
}
