/*
 * Routes an accepted value to one of two static NavigationActivityVM methods, chosen by an integer
 * kind and paired with a payload captured at construction. Kind 0 passes the payload and argument
 * to assignRecordId, and every other kind passes them to saveOfflinePlan. The payload and argument
 * must match the casts that kind applies, or accept throws ClassCastException.
 */
package com.cn.briretix.models.navigation;

import com.cn.briretix.bean.OfflinePlanBean;
import com.cn.briretix.bean.PatrolRecordBean;
import com.cn.briretix.greendao.bean.DbPatrolRecordBean;

import j$.util.function.Consumer;

public final /* synthetic */ class DispatchConsumer implements j$.util.function.Consumer {
   public final /* synthetic */ int kind;
   public final /* synthetic */ Object payload;

   public /* synthetic */ DispatchConsumer(Object payload,int kind) {
      this.kind = kind;
      this.payload = payload;
   }

   public final void accept(Object object) {
      switch (this.kind) {
         default:
            NavigationActivityVM.saveOfflinePlan((NavigationActivityVM)this.payload, (OfflinePlanBean)object);
            break;
         case 0:
            NavigationActivityVM.assignRecordId((DbPatrolRecordBean)this.payload, (PatrolRecordBean)object);
            break;
      }
   }

   public final j$.util.function.Consumer andThen(j$.util.function.Consumer consumer) {
      switch (this.kind) {
         default:
            return Consumer.super.andThen(consumer);
         case 0:
            return Consumer.super.andThen(consumer);
      }
   }


}
