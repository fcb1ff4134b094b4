/*
 * A stateless binary operator, shared through INSTANCE, that merges two DbPatrolRecordBean values
 * by handing both to StartPatrolActivityVM.keepLaterRecord.
 */
package com.cn.briretix.models.startPatrol;

import com.cn.briretix.greendao.bean.DbPatrolRecordBean;

import j$.util.function.BiFunction;
import j$.util.function.BiFunction$_CC;
import j$.util.function.BinaryOperator;
import j$.util.function.Function;

public final class RecordMergeOperator implements BinaryOperator {
    public static final RecordMergeOperator INSTANCE = new RecordMergeOperator();

    @Override
    public final BiFunction andThen(Function function) {
        // andThen uses the library's default composition.
        return BiFunction$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        return StartPatrolActivityVM.keepLaterRecord((DbPatrolRecordBean) obj, (DbPatrolRecordBean) obj2);
    }
}
