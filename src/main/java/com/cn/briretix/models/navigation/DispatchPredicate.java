/*
 * Tests a value against a payload captured at construction, with an integer kind choosing the
 * test. Kind 0 delegates to NavigationActivityVM.matchesRecord with the payload as a
 * DbPatrolRecordBean. Any other kind treats the payload as a DbPlaceBean and checks whether its id
 * equals the tested record's place id. The and, negate and or methods fall back to the interface
 * defaults whatever the kind.
 */
package com.cn.briretix.models.navigation;

import com.cn.briretix.bean.PatrolRecordBean;
import com.cn.briretix.greendao.bean.DbPatrolRecordBean;
import com.cn.briretix.greendao.bean.DbPlaceBean;

import j$.util.function.Predicate;

public final /* synthetic */ class DispatchPredicate implements Predicate {
   public final /* synthetic */ int kind;
   public final /* synthetic */ Object payload;

   public /* synthetic */ DispatchPredicate(Object payload,int kind) {
      this.kind = kind;
      this.payload = payload;
   }

   public final Predicate and(Predicate predicate) {
      switch (this.kind) {
         default:
            return Predicate.super.and(predicate);
         case 0:
            return Predicate.super.and(predicate);
      }
   }

   public final Predicate negate() {
      switch (this.kind) {
         default:
            return Predicate.super.negate();
         case 0:
            return Predicate.super.negate();
      }
   }

   public final Predicate or(Predicate predicate) {
      switch (this.kind) {
         default:
            return Predicate.super.or(predicate);
         case 0:
            return Predicate.super.or(predicate);
      }
   }

   public final boolean test(Object object) {
      switch (this.kind) {
         default:
            DbPlaceBean dbPlaceBean = (DbPlaceBean)this.payload;
            DbPatrolRecordBean dbPatrolRecordBean = (DbPatrolRecordBean)object;
            // equals is called on the place's id, so a null place id throws NullPointerException,
            // while a null place id on the record simply yields false.
            return dbPlaceBean.getId().equals(dbPatrolRecordBean.getPlaceId());
        case 0:
            return NavigationActivityVM.matchesRecord((DbPatrolRecordBean)this.payload, (PatrolRecordBean)object);
      }
   }
}
