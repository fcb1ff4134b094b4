/*
 * Wraps the JPush client for this app as a lazily created singleton. setAlias binds the current
 * user id as the push alias after a delay and retries 30 s later if the timer stream fails, while
 * deleteAlias unbinds it. The cancel methods clear notifications both in JPush and in the system
 * NotificationManager. notifyClick handles a tapped notification: it brings the navigation task
 * forward or starts IndexActivity, then hands the extra JSON to parseNotification, which opens a
 * notice detail when a notice_id is present.
 */
package com.cn.briretix.JGPush;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.cn.brisarex.base.BaseApplication;
import com.cn.brisarex.utils.RxUtil;
import com.cn.briretix.app.AppState;
import com.cn.briretix.models.navigation.NavigationActivity;
import com.cn.briretix.model.login.ui.IndexActivity;
import com.cn.briretix.utils.JumpUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class JpushHelp {
    private JpushHelp() {

    }

    public static JpushHelp getInstance() {
        return JpushHelpInstance.INSTANCE;
    }

    public void setAlias(long deLay){
        // The user id is read once, before the timer starts, so the alias set is the id at call
        // time, not at firing time.
        String userId = AppState.getUserId();
        Observable.timer(deLay, TimeUnit.MILLISECONDS)
                .compose(RxUtil.<Long>rxSchedulerHelper())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Sequence 1 is the same number deleteAlias uses.
                        JPushInterface.setAlias(Utils.getApp(), 1, userId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Each failure schedules another attempt 30,000 ms later, and that attempt
                        // reads the user id again.
                        setAlias(30000);
                    }
                });
    }


    public void deleteAlias(){
        JPushInterface.deleteAlias(Utils.getApp(), 1);
    }

    /**
     * 根据id清除通知
     */
    public void cancelNotify(int notifyId) {
        // Both clears are needed: JPush drops its own record of the notification, and
        // NotificationManager removes whatever is still shown under the same id.
        JPushInterface.clearNotificationById(BaseApplication.getInstance(), notifyId);
        NotificationManager mNotificationManager = (NotificationManager) BaseApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(notifyId);
    }

    /**
     * 清除所有通知
     */
    public void cancelAllNotify() {
        JPushInterface.clearAllNotifications(BaseApplication.getInstance());
        NotificationManager mNotificationManager = (NotificationManager) BaseApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancelAll();
    }

    /**
     * 点击推送通知的逻辑
     */
    public static void notifyClick(Context context, String extra) {
        if (!AppUtils.isAppForeground()) {//应用不在前台
            // A task id of 0 or an empty activity list means there is no live task to resume, so
            // the app starts fresh at IndexActivity and the extra is not parsed in this branch.
            if (NavigationActivity.taskId == 0 || ActivityUtils.getActivityList().size() == 0) {
                ActivityUtils.startActivity(IndexActivity.class);
            } else {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // MOVE_TASK_WITH_HOME puts the home screen behind the resumed task.
                am.moveTaskToFront(NavigationActivity.taskId, ActivityManager.MOVE_TASK_WITH_HOME);
                JpushHelp.getInstance().parseNotification(extra, true);
            }
        } else {
            JpushHelp.getInstance().parseNotification(extra, true);
        }
    }

    /**
     * 处理消息详情
     */
    public void parseNotification(String extra, boolean showMsgList) {
        // A null or empty extra does nothing.
        if (TextUtils.isEmpty(extra)) {
            return;
        }
        JSONObject jsonObject = JSON.parseObject(extra);
        // Only notice_id is read; for example {"notice_id":"42"} leads to toNoticeDetail("42",
        // false), and an extra without it opens nothing.
        String NoticeId = jsonObject.getString("notice_id");
        if (!TextUtils.isEmpty(NoticeId)) {
            JumpUtils.toNoticeDetail(NoticeId,false);
        }
    }

    /**
     * The holder class is initialised only on the first getInstance call, and JVM class
     * initialisation creates INSTANCE exactly once.
     */
    private static class JpushHelpInstance {
        private static final JpushHelp INSTANCE = new JpushHelp();
    }

}
