/*
 * Runs an end-to-end sync scenario under Robolectric against a local PatrolServer. It seeds
 * unuploaded card reads and attachments in the local greendao stores, then starts the main screen
 * and polls until the start-up sync has emptied those queues. Next it drives the records tab and
 * the detail screen. Pointing the API at a stopped server forces one attachment upload to fail,
 * and pointing it back lets the test resend that attachment. Turning offline patrol on in settings
 * then triggers a sync that stores today's plan and drops a refused duplicate read. A last fresh
 * start keeps a read that was refused for a missing plan. The controllers come from
 * getInstance(app), and each test's login and server are undone in tearDown.
 */
package com.cn.briretix.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cn.briretix.R;
import com.cn.briretix.TestSupport;
import com.cn.briretix.api.PatrolApiUtils;
import com.cn.briretix.app.AppState;
import com.cn.briretix.bean.StationPatrolRecordBean;
import com.cn.briretix.greendao.bean.DbAttachmentBean;
import com.cn.briretix.greendao.bean.DbOfflinePlanDetailBean;
import com.cn.briretix.greendao.bean.DbPatrolRecordBean;
import com.cn.briretix.greendao.controller.AttachmentController;
import com.cn.briretix.greendao.controller.OfflineController;
import com.cn.briretix.greendao.controller.PatrolController;
import com.cn.briretix.models.navigation.NavigationActivity;
import com.cn.briretix.models.navigation.records.PatrolRecordsFragment;
import com.cn.briretix.models.patrolDetail.PatrolDetailActivity;
import com.cn.briretix.models.settings.SettingActivity;
import com.cn.briretix.server.PatrolServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    /**
     * Started by the test and stopped in tearDown; the test keeps this reference so it can point
     * the app back at it after the failure step.
     */
    private PatrolServer server;
    /**
     * Robolectric's application context, passed to every controller getInstance call and used for
     * the cache dir of the photo file.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Runs after the test even when an assertion fails: the login is undone first, then the local
     * server is stopped.
     */
    @After
    public void tearDown() {
        TestSupport.logout();
        server.stop();
    }

    @Test
    public void offlineReadsAndAttachmentsUploadOnStart_plansStoredOnceSettingsAllowIt() throws Exception {
        // Local backend that login, the start-up sync and the detail screen all talk to until
        // pointAt swaps the URL below.
        server = TestSupport.startServer();
        // A signed-in user is needed before seeding, because offlineRead and attachment read
        // AppState.getUserId(), and attachment parses it as a long.
        TestSupport.login("KH001", "zhangsan", "123456");
        PatrolController records = PatrolController.getInstance(app);
        AttachmentController attachments = AttachmentController.getInstance(app);
        // Truncated to whole seconds, e.g. 12345 / 1000 * 1000 = 12000; the repeat and orphan
        // reads later add one and two minutes to this same base.
        long now = System.currentTimeMillis() / 1000 * 1000;
        // Stored as not uploaded with an empty plan id; the key it gets on insert links the two
        // attachments below.
        DbPatrolRecordBean read = offlineRead(now);
        // Text attachment: no file path, only the text.
        attachment(read, "TEXT", null, "门已锁好");
        File photo = new File(app.getCacheDir(), "door.jpg");
        // A few bytes in a real cache file, so the file attachment has content to upload.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // File attachment pointing at that cache file; the type string is stored exactly as
        // written.
        attachment(read, ".Jpg", photo.getPath(), null);

        // the next start of the main screen uploads them
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // The sync runs in the background, so the test polls. It is done once no record is left
        // unuploaded and the read's local attachment rows are gone, so uploaded attachments are
        // deleted on the phone.
        TestSupport.await(() -> records.searchAllUnUploadRecord().isEmpty() && attachments.searchByLocalRecordId(read.getKey()).isEmpty());
        // The record row itself stays, now flagged as uploaded, unlike its attachments.
        assertTrue(records.searchById(read.getKey()).getUploadSuccess());
        // click also idles the main looper, so the tab switch has finished before findFragment
        // looks up the fragment.
        click(nav, R.id.btn_records);
        PatrolRecordsFragment tab = nav.findFragment(PatrolRecordsFragment.class);
        // The history loads asynchronously; the seeded read is expected as the second of two rows.
        TestSupport.await(() -> tab.mViewModel.getAllHistory().size() == 2);
        StationPatrolRecordBean row = tab.mViewModel.getAllHistory().get(1);
        assertEquals("配电房", row.getPlaceName());
        // The row id equals the record id held by the local bean, which links the history row to
        // the uploaded read.
        assertEquals(read.getRecordId(), row.getId());
        // Both seeded attachments, the text and the file, are counted on the server side.
        assertEquals(2, row.getAttachmentCount());

        // in its detail, a text sent while the server can't be reached is kept on the phone, then resent
        TestSupport.row(nav, "配电房").performClick();
        // open builds the detail activity from the intent that the row click started.
        PatrolDetailActivity detail = TestSupport.open(PatrolDetailActivity.class, shadowOf(nav).getNextStartedActivity());
        // Waits for the detail load to end before touching its views.
        TestSupport.await(() -> detail.layoutLoading.getVisibility() == View.GONE);
        // Port 0 lets the server pick a free port. Stopping it right after pointAt leaves a URL
        // that nothing listens on, so the next send cannot connect.
        PatrolServer gone = PatrolServer.start(0);
        TestSupport.pointAt(gone.url());
        gone.stop();
        detail.layoutAttachmentsHeader.performClick();
        detail.editInput.setText("窗已关好");
        // Sent through the keyboard's send action; with the backend unreachable the text is saved
        // on the phone as not uploaded.
        detail.editInput.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Exactly one unuploaded attachment: the failed text, since the two seeded ones were
        // uploaded and removed earlier.
        TestSupport.await(() -> attachments.searchNotUploadAttachments().size() == 1);
        // The live server is restored before the record is reopened, so the reload and the resend
        // both reach it.
        TestSupport.pointAt(server.url());
        // the record opened again lists the kept text as not uploaded, and resends it
        detail.finish();
        TestSupport.row(nav, "配电房").performClick();
        PatrolDetailActivity reopened = TestSupport.open(PatrolDetailActivity.class, shadowOf(nav).getNextStartedActivity());
        // The reopened screen loads again from scratch, so its loading view is awaited too.
        TestSupport.await(() -> reopened.layoutLoading.getVisibility() == View.GONE);
        reopened.layoutAttachmentsHeader.performClick();
        // rvAttachments can still be null right after the header click, so the wait checks it
        // before searching its rows for an active resend icon.
        TestSupport.await(() -> reopened.rvAttachments != null && resendIcon(reopened.rvAttachments) != null);
        // Three entries: the two already on the server plus the kept local text.
        assertEquals(3, reopened.mViewModel.attachmentsLiveData.getValue().size());
        resendIcon(reopened.rvAttachments).performClick();
        // Every attachment carrying a server id shows that the resent text was accepted.
        TestSupport.await(() -> reopened.mViewModel.attachmentsLiveData.getValue().stream().allMatch(a -> a.getId() != null));

        // a second read of the same card a minute later is refused (4009) and dropped locally
        DbPatrolRecordBean repeat = offlineRead(now + 60000);
        // Offline patrol is still off, so no plan for today has been stored yet.
        assertTrue(OfflineController.getInstance(app).searchTodayAllPlan().isEmpty());
        click(nav, R.id.btn_profiles);
        // Settings is reached from the profile tab, so that tab is opened first.
        click(nav, R.id.btn_settings);
        // Settings is started for a result; the captured intent is used both to build it and to
        // hand the result back to nav.
        ShadowActivity.IntentForResult open = shadowOf(nav).getNextStartedActivityForResult();
        // Robolectric records the started activity but does not create it, so it is built here
        // from that intent.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, open.intent).setup().get();
        // Turns offline patrol on; finish then sets the result intent that reports the change to
        // the main screen.
        settings.findViewById(R.id.switch_offline_patrol_enable).performClick();
        settings.finish();
        // Delivering the result to nav starts the sync that stores the plans and retries the
        // unuploaded reads, the repeat among them.
        shadowOf(nav).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        TestSupport.await(() -> !OfflineController.getInstance(app).searchTodayAllPlan().isEmpty());
        List<DbOfflinePlanDetailBean> plans = OfflineController.getInstance(app).searchTodayAllPlan();
        // Exactly one plan for today, checked by its name.
        assertEquals(1, plans.size());
        assertEquals("南区日常巡更", plans.get(0).getPlanName());
        // The refused repeat is deleted from the phone rather than kept for a later retry.
        assertNull(records.searchById(repeat.getKey()));
        // that sync posted the resent text no second time
        assertEquals(3, PatrolApiUtils.getSignedApi().getPatrolDetail(read.getRecordId()).blockingFirst().getContent().getAttachments().size());

        // a read refused for another reason (its plan is gone, 400) stays on the phone for the next sync
        DbPatrolRecordBean orphan = offlineRead(now + 120000);
        // A plan id the server does not know gets the read refused for a reason other than the
        // duplicate case.
        orphan.setPlanId("no-such-plan");
        // Same key as the first insert, so the stored row is replaced with the new plan id.
        records.insertOrReplaceRecord(orphan);
        // A fresh main screen runs the start-up sync again.
        NavigationActivity next = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // The wait ends once the view model's loading value is null, which is taken as the end of
        // this sync.
        TestSupport.await(() -> next.mViewModel.getLoading().getValue() == null);
        // Only the orphan is left unuploaded: the first read was uploaded and the repeat was
        // deleted.
        assertEquals(1, records.searchAllUnUploadRecord().size());
    }

    /** The resend icon of an attachment whose upload failed. */
    private static View resendIcon(RecyclerView list) {
        // Only the attached child views are scanned, so a row scrolled off screen is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View icon = list.getChildAt(i).findViewById(R.id.siv_send_repeat);
            // The icon is used only when it is both enabled and shown, which the test takes as the
            // mark of a failed upload.
            if (icon.isEnabled() && icon.isShown()) return icon;
        }
        // null keeps the caller's await polling until a row with an active icon is bound.
        return null;
    }

    private static void click(NavigationActivity nav, int id) {
        nav.findViewById(id).performClick();
        // Runs the work posted to the main thread, so fragment changes and started activities from
        // the click are in place on return.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A card read kept on the phone, as the patrol screen saves it without a network. */
    private DbPatrolRecordBean offlineRead(long time) {
        DbPatrolRecordBean read = new DbPatrolRecordBean();
        // Owned by the logged-in user, so login must come before any call.
        read.setUser(AppState.getUserId());
        // Empty plan id; the orphan case overwrites it with an id the server does not know.
        read.setPlanId("");
        read.setPatrolTime(time);
        read.setCardType(2);
        // Every read uses the same card and place, which is what makes the later read a repeat.
        read.setPlaceCard("04A1B2C5");
        read.setPlaceName("配电房");
        read.setPatrollerName("张三");
        // false puts the read into the unuploaded queue that the start-up sync reads.
        read.setUploadSuccess(false);
        // The insert gives the bean the key that getKey returns afterwards.
        PatrolController.getInstance(app).insertOrReplaceRecord(read);
        return read;
    }

    private void attachment(DbPatrolRecordBean read, String type, String file, String text) {
        DbAttachmentBean a = new DbAttachmentBean();
        // The user id string is parsed; a non-numeric id throws here.
        a.setUserId(Long.parseLong(AppState.getUserId()));
        // Linked by the local record key rather than a server id, because the read has not been
        // uploaded.
        a.setLocalPatrolRecordId(read.getKey());
        a.setType(type);
        a.setFileUrl(file);
        a.setText(text);
        a.setCreateTime("2024-01-01 00:00:00");
        AttachmentController.getInstance(app).insertAttachment(a);
    }
}
