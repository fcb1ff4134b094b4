/*
 * Provides two shared Function instances for mapping, told apart by the type field. Type 0 turns a
 * CheckResultBean into its group value through PatrolDetailActivity.getCheckResultGroup, and any
 * other type takes the patrol results out of a DutyDetailBean. andThen and compose make the same
 * default call in both branches, so composing them works as for any Function.
 */
package com.cn.briretix.models.patrolDetail;

import com.cn.briretix.bean.CheckResultBean;
import com.cn.briretix.bean.DutyDetailBean;

import j$.util.function.Function;

public final class PatrolDetailResultMapper implements Function {

    public static final PatrolDetailResultMapper checkResultToText = new PatrolDetailResultMapper(0);
    public static final PatrolDetailResultMapper patrolDetailToResults = new PatrolDetailResultMapper(1);
    public final int type;

    public PatrolDetailResultMapper(int type) {
        this.type = type;
    }

    @Override
    public final Function andThen(Function function) {
        switch (this.type) {
            case 0:
                return Function.super.andThen(function);
            default:
                return Function.super.andThen(function);
        }
    }

    @Override
    public final Object apply(Object value) {
        // The cast must match the instance: handing a DutyDetailBean to type 0, or the reverse,
        // throws ClassCastException.
        switch (this.type) {
            case 0:
                return PatrolDetailActivity.getCheckResultGroup((CheckResultBean) value);
            default:
                return ((DutyDetailBean) value).getPatrolResults();
        }
    }

    @Override
    public final Function compose(Function function) {
        switch (this.type) {
            case 0:
                return Function.super.compose(function);
            default:
                return Function.super.compose(function);
        }
    }
}
