/*
 * Filters patrol items through a raw Predicate whose behaviour is fixed by an int mode set at
 * construction. Two shared instances exist. Mode 0 keeps results marked as patrolled. Mode 1 keeps
 * records whose user equals the current app user id. Because the predicate is raw, each mode must
 * be given its matching element type, or the cast in test throws ClassCastException.
 */
package com.cn.briretix.bean;

import com.cn.briretix.greendao.bean.DbPatrolRecordBean;
import com.cn.briretix.app.AppState;

import java.util.function.Predicate;

public final class PatrolPredicate implements Predicate {

    public static final PatrolPredicate PATROL_RECORD_FILTER = new PatrolPredicate(1);
    public static final PatrolPredicate PATROLED_FILTER = new PatrolPredicate(0);
    /**
     * Only 0 is matched explicitly; every other value, 1 included, takes the user-match branch.
     */
    public final int filterType;

    @Override
    public final boolean test(Object item) {
        switch (filterType) {
            case 0:
                return ((PatrolResultBean) item).isPatroled();
            default:
                return AppState.getUserId().equals(((DbPatrolRecordBean) item).getUser());
        }
    }

    public PatrolPredicate(int i) {
        this.filterType = i;
    }

    @Override
    public final Predicate negate() {
        switch (filterType) {
            case 0:
                return Predicate.super.negate();
            default:
                return Predicate.super.negate();
        }
    }

    @Override
    public final Predicate and(Predicate otherPredicate) {
        switch (filterType) {
            case 0:
                return Predicate.super.and(otherPredicate);
            default:
                return Predicate.super.and(otherPredicate);
        }
    }

    @Override
    public final Predicate or(Predicate otherPredicate) {
        switch (filterType) {
            case 0:
                return Predicate.super.or(otherPredicate);
            default:
                return Predicate.super.or(otherPredicate);
        }
    }
}
