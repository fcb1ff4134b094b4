/*
 * Runs patrol flows under Robolectric against a local patrol server held by the Backend rule, from
 * logging in and picking today's duty through card reads, the record list and record detail to the
 * camera screens. Helpers chain the screens: startPatrol opens the duty picker and starts the
 * current duty, qrButton taps the QR control and returns the scan screen's intent, and scanQr
 * feeds an encrypted card back as that screen's result. Screens opened by the app are built with
 * next(), which takes the next intent from the started-activity queue. Because that queue is
 * shared state, each helper consumes exactly the intents its step produces, and the app's click
 * debounce is respected with short sleeps.
 */
package com.cn.briretix.patrol;

import static com.cn.briretix.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.camera.view.PreviewView;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.briretix.R;
import com.cn.briretix.TestSupport;
import com.cn.briretix.api.PatrolApiUtils;
import com.cn.briretix.bean.AttachmentDetailBean;
import com.cn.briretix.greendao.bean.DbPatrolRecordBean;
import com.cn.briretix.greendao.controller.LoginController;
import com.cn.briretix.greendao.controller.PatrolController;
import com.cn.briretix.models.login.LoginActivity;
import com.cn.briretix.models.navigation.NavigationActivity;
import com.cn.briretix.models.patrolDetail.PatrolDetailActivity;
import com.cn.briretix.models.patrolDetail.attachment.CameraActivity;
import com.cn.briretix.models.settings.SettingActivity;
import com.cn.briretix.models.startPatrol.StartPatrolActivity;
import com.cn.briretix.models.startPatrol.faceRecognizer.FaceRecognizerActivity;
import com.cn.briretix.models.startPatrol.readCard.ScanQRCodeActivity;
import com.cn.briretix.models.startPatrol.selectDuty.SelectDutyActivity;
import com.cn.briretix.server.PatrolServer;
import com.cn.briretix.utils.SpKeyUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Zhangsan's plan 501 has a duty at every hour of the day over places 101-104 (stand-in data). */
@RunWith(RobolectricTestRunner.class)
public class PatrolTest {
    /**
     * Provides the server; tests may stop it or replace backend.server with one started on other
     * data.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void todaysDutyStartsAPatrolWhoseQrReadIsPostedAndListed() throws Exception {
        StartPatrolActivity patrol = startPatrol(TestSupport.login("KH001", "zhangsan", "123456").get());
        // The progress text counts patrolled places out of the plan's four.
        assertEquals("巡检进度 0/4", text(patrol, R.id.tv_taskName));
        scanQr(patrol, "0A0B0C0D03");
        // The read is uploaded in the background, so progress is polled instead of asserted at
        // once.
        TestSupport.await(() -> "巡检进度 1/4".equals(text(patrol, R.id.tv_taskName)));
        patrol.findViewById(R.id.tabRecords).performClick();
        idle();
        View row = records(patrol).getChildAt(0);
        assertEquals("配电房", text(row, R.id.tv_place_name));
        assertEquals("0A0B0C0D03", text(row, R.id.tv_card_id));
        // The first record is the one just read, marked uploaded once the server accepted it.
        assertTrue(patrol.mViewModel.recordsLiveData.getValue().get(0).getUploadSuccess());
    }

    @Test
    public void aReadWhoseUploadFailsStaysOnThePhone() throws Exception {
        StartPatrolActivity patrol = startPatrol(TestSupport.login("KH001", "zhangsan", "123456").get());
        // Stopping the server before the read makes its upload fail.
        backend.server.stop();
        scanQr(patrol, "0A0B0C0D03");
        // Any toast is accepted as the sign of failure, since its wording is not fixed here.
        TestSupport.await(() -> !TestSupport.toastText().isEmpty()); // the failed upload
        // The failed read must remain in the local database as a not-yet-uploaded record.
        List<DbPatrolRecordBean> stored = PatrolController.getInstance(patrol).searchAllUnUploadRecord();
        assertEquals(1, stored.size());
        assertEquals("0A0B0C0D03", stored.get(0).getPlaceCard());
    }

    @Test
    public void refusedReadsShowTheAppsReactions() throws Exception {
        StartPatrolActivity patrol = startPatrol(TestSupport.login("KH001", "zhangsan", "123456").get());
        scanQr(patrol, "0A0B0C0D03");
        TestSupport.await(() -> "巡检进度 1/4".equals(text(patrol, R.id.tv_taskName)));
        // the same card again within 3 minutes is refused on the phone
        scanQr(patrol, "0A0B0C0D03");
        // Asserted without waiting: the repeat check happens on the phone before any request.
        assertEquals("重复巡检", patrol.mViewModel.readCardPromptText.get());
        // the place's NFC card: the server answers 4009, the pending read is dropped
        patrol.mViewModel.onReadCard(2, "04A1B2C5", null, null);
        TestSupport.await(() -> TestSupport.toastText().equals("配电房 本时段已巡检,请勿重复读卡"));
        // Still one record: the refused read was not added.
        TestSupport.await(() -> patrol.mViewModel.recordsLiveData.getValue().size() == 1);
        // a QR read far from place 101: the server answers 403 and the location dialog shows it
        patrol.mViewModel.onReadCard(3, "0A0B0C0D01", 121.0, 31.0);
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        // Passes the message as the failure text, so a mismatch shows the dialog's actual wording.
        assertTrue(message, message.startsWith("巡检点:1号楼大堂\n原因: 未在允许的读卡范围内"));
    }

    @Test
    public void afterAPhoneRestartTheDutyPickerRenewsTheBootTimeSoAReadIsAccepted() throws Exception {
        NavigationActivity nav = TestSupport.login("KH001", "zhangsan", "123456").get();
        // the phone restarted since the login: the boot time kept then is an hour behind
        SpKeyUtils.saveSystemStartTime(SpKeyUtils.getSystemStartTime() - 3600000L);
        StartPatrolActivity patrol = startPatrol(nav);
        scanQr(patrol, "0A0B0C0D03");
        TestSupport.await(() -> "巡检进度 1/4".equals(text(patrol, R.id.tv_taskName)));
    }

    @Test
    public void bleWithLocationOffShowsTheError() throws Exception {
        StartPatrolActivity patrol = startPatrol(TestSupport.login("KH001", "zhangsan", "123456").get());
        shadowOf(patrol.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Permission is granted but GPS is off, so the error reached is the disabled location
        // service, not a missing permission.
        shadowOf(patrol.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ((View) patrol.findViewById(R.id.tvBle).getParent()).performClick();
        TestSupport.awaitToast("请先开启定位服务");
    }

    @Test
    public void leavingBleStopsWatchingTheBluetoothSwitch() throws Exception {
        StartPatrolActivity patrol = startPatrol(TestSupport.login("KH001", "zhangsan", "123456").get());
        shadowOf(patrol.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ((View) patrol.findViewById(R.id.tvBle).getParent()).performClick();
        // Choosing BLE registers one receiver for Bluetooth state changes; switching to QR must
        // unregister it.
        assertEquals(1, bluetoothSwitchWatchers(patrol));
        qrButton(patrol);
        assertEquals(0, bluetoothSwitchWatchers(patrol));
    }

    private static long bluetoothSwitchWatchers(Activity activity) {
        // Counts receivers on the application whose filter includes the Bluetooth state-change
        // action.
        return shadowOf(activity.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.getIntentFilter().hasAction(BluetoothAdapter.ACTION_STATE_CHANGED)).count();
    }

    @Test
    public void offlinePatrolKeepsTheReadOnThePhone() {
        NavigationActivity nav = TestSupport.login("KH001", "zhangsan", "123456").get();
        nav.findViewById(R.id.btn_profiles).performClick();
        // Lets the tab switch settle so the settings button is in place.
        idle();
        nav.findViewById(R.id.btn_settings).performClick();
        Intent settingsIntent = shadowOf(nav).getNextStartedActivity();
        // Settings is built by hand from the intent the main screen started, then finished, and
        // its result is passed back with receiveResult so the main screen reacts as it would to a
        // real return.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, settingsIntent).setup().get();
        settings.switchOfflinePatrolEnable.performClick();
        settings.finish();
        shadowOf(nav).receiveResult(settingsIntent, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        // Enabling offline patrol makes the app store today's plans locally; polling waits until
        // they exist.
        TestSupport.await(() -> !com.cn.briretix.greendao.controller.OfflineController.getInstance(nav).searchTodayAllPlan().isEmpty());
        nav.findViewById(R.id.btn_logout).performClick();
        // Logout is done once the last login user is cleared.
        TestSupport.await(() -> com.cn.briretix.utils.SpKeyUtils.getLastLoginUser() == null);

        LoginActivity login = TestSupport.open(LoginActivity.class, null);
        // The checkbox is visible because offline patrol was enabled above.
        login.findViewById(R.id.cb_offline_mode).performClick();
        ((TextView) login.findViewById(R.id.et_company)).setText("KH001");
        ((TextView) login.findViewById(R.id.et_user)).setText("zhangsan");
        ((TextView) login.findViewById(R.id.et_pwd)).setText("123456");
        login.findViewById(R.id.btn_confirm).performClick();
        // Offline login opens the duty picker itself, so startPatrol skips the main screen's
        // button.
        StartPatrolActivity patrol = startPatrol(login);
        patrol.mViewModel.onReadCard(2, "04A1B2C5", null, null);
        TestSupport.await(() -> "巡检进度 1/4".equals(text(patrol, R.id.tv_taskName)));
        List<DbPatrolRecordBean> stored = PatrolController.getInstance(patrol).searchAllUnUploadRecord();
        assertEquals(1, stored.size());
        assertEquals("配电房", stored.get(0).getPlaceName());
        assertFalse(stored.get(0).getUploadSuccess());
        // with the server in reach, today's duties' upload button logs in again and sends the read into its duty;
        // the phone keeps the password for the next offline login
        SelectDutyActivity select = (SelectDutyActivity) com.blankj.utilcode.util.ActivityUtils.getActivityList().stream()
                .filter(a -> a instanceof SelectDutyActivity).findFirst().get();
        select.btnOfflineUpload.performClick();
        TestSupport.await(() -> PatrolController.getInstance(patrol).searchAllUnUploadRecord().isEmpty());
        // Checks through the signed API that plan 501's duty now counts one patrolled place,
        // proving the offline read reached its duty.
        assertTrue(PatrolApiUtils.getSignedApi().getTodayDuty().blockingFirst().getContent().stream()
                .anyMatch(duty -> "501".equals(duty.getPlanId()) && duty.getPatroledCount() == 1));
        // The locally saved user keeps the password, so a later offline login still works.
        assertEquals("123456", LoginController.getInstance(patrol).searchUser("KH001", "zhangsan").getPassword());
        // leave as an offline user does: Back twice on today's duties
        select.onBackPressed();
        select.onBackPressed();
        assertTrue(select.isFinishing());
    }

    @Test
    public void recordDetailShowsTheReadSendsATextAndAnswersTheCheckItems() throws Exception {
        StartPatrolActivity patrol = startPatrol(TestSupport.login("KH001", "zhangsan", "123456").get());
        scanQr(patrol, "0A0B0C0D03");
        TestSupport.await(() -> patrol.mViewModel.recordsLiveData.getValue().get(0).getUploadSuccess());
        patrol.findViewById(R.id.tabRecords).performClick();
        idle();
        records(patrol).getChildAt(0).performClick();
        // Storage permissions are granted before the detail screen opens.
        shadowOf(patrol.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Peeked, not consumed, so the same intent can open a second detail screen later while
        // next() consumes it now.
        Intent detailIntent = shadowOf(patrol).peekNextStartedActivity();
        PatrolDetailActivity detail = next(patrol, PatrolDetailActivity.class);
        TestSupport.await(() -> detail.layoutLoading.getVisibility() == View.GONE);
        assertEquals("配电房", detail.tvPlaceName.getText().toString());
        // A record starts with zero attachments.
        assertEquals("（0）", detail.tvAttachmentsCount.getText().toString());
        detail.layoutAttachmentsHeader.performClick();
        detail.editInput.setText("门已锁好");
        // The send action on the input sends the text as an attachment, raising the count to one.
        detail.editInput.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestSupport.await(() -> "（1）".equals(detail.tvAttachmentsCount.getText().toString()));
        // the place's check items, expanded under their group header, answered and uploaded
        detail.layoutCheckResultsHeader.performClick();
        // Advances the main looper clock by one second so delayed posts from expanding the section
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The group header shows its item count, two here, and must be expanded before its items
        // are rows.
        TestSupport.click(TestSupport.row(detail, "电气 (2)"));
        TestSupport.row(detail, "设备运行是否正常").findViewById(R.id.item_patrol_detail_check_result_true_or_false_container).performClick();
        // The true-or-false control opens a popup list; picking position 0 gives the TRUE answer
        // checked later.
        ListView answers = (ListView) shadowOf(patrol.getApplication()).getLatestPopupWindow().getContentView();
        answers.performItemClick(null, 0, 0);
        EditText reading = TestSupport.row(detail, "总表读数").findViewById(R.id.item_patrol_detail_check_result_input_et);
        reading.requestFocus();
        // The value is set between gaining and losing focus, as a user's edit would be.
        reading.setText("1520");
        reading.clearFocus();
        TestSupport.click(detail.btnUploadCheckResults);
        TestSupport.awaitToast("巡检事项提交成功");
        // opened again, the text and the answers come back from the server
        PatrolDetailActivity again = Robolectric.buildActivity(PatrolDetailActivity.class, detailIntent).setup().get();
        TestSupport.await(() -> "（1）".equals(again.tvAttachmentsCount.getText().toString()));
        assertEquals(Boolean.TRUE, again.mViewModel.getCheckResults().get(0).getIsTrue());
        assertEquals("1520", again.mViewModel.getCheckResults().get(1).getText());
        // a text deleted while it is still being sent: the server's answer has no item left to replace
        again.editInput.setText("草稿");
        again.editInput.onEditorAction(EditorInfo.IME_ACTION_SEND);
        List<AttachmentDetailBean> attachments = again.mViewModel.getAttachments();
        // Deletes the draft, which is the last attachment, while its send is still in flight.
        again.mViewModel.deleteAttachment(attachments.get(attachments.size() - 1));
        AtomicInteger published = new AtomicInteger();
        again.mViewModel.getAttachmentsLiveData().observeForever(list -> published.incrementAndGet());
        // Waits for two publications of the attachment list after the observer is attached, so the
        // late server answer has been handled.
        TestSupport.await(() -> published.get() == 2);
        // The count is back to one: the answer had no item left to replace, so the draft does not
        // reappear.
        assertEquals("（1）", again.tvAttachmentsCount.getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // 16:9 as the camera's streams: a cropped video stream needs OpenGL, which Robolectric lacks
    public void cameraScreensOpenFromTheirCallers() throws Exception {
        StartPatrolActivity patrol = startPatrol(TestSupport.login("KH001", "zhangsan", "123456").get());
        shadowOf(patrol.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // the QR button: the scan screen binds the back camera to its preview and QR analysis
        ScanQRCodeActivity scan = TestSupport.open(ScanQRCodeActivity.class, qrButton(patrol));
        // The camera field is set once the back camera is bound.
        TestSupport.await(() -> scan.camera != null);
        assertTrue(scan.findViewById(R.id.btnScanFlash).isShown());
        scan.findViewById(R.id.btnScanClose).performClick();
        assertTrue(scan.isFinishing());

        // the record detail's camera button: photo and video
        scanQr(patrol, "0A0B0C0D03");
        TestSupport.await(() -> patrol.mViewModel.recordsLiveData.getValue().get(0).getUploadSuccess());
        patrol.findViewById(R.id.tabRecords).performClick();
        idle();
        records(patrol).getChildAt(0).performClick();
        PatrolDetailActivity detail = next(patrol, PatrolDetailActivity.class);
        TestSupport.await(() -> detail.layoutLoading.getVisibility() == View.GONE);
        detail.btnCamera.performClick();
        CameraActivity camera = next(detail, CameraActivity.class);
        PreviewView preview = camera.findViewById(R.id.camera_preview);
        // The preview controller has camera info only after binding.
        TestSupport.await(() -> preview.getController().getCameraInfo() != null);
        assertEquals("轻触拍照，长按录像", text(camera, R.id.camera_tip));
        camera.findViewById(R.id.camera_close).performClick();
        assertTrue(camera.isFinishing());

        // a station that asks for a face check: its server answers a card read with 4020
        Path data = Files.createTempFile("patrol-data", ".json");
        // Writes a copy of the server data with the first RequireFaceRecognition flag switched to
        // true.
        Files.write(data, new String(Files.readAllBytes(Paths.get("stubs/server/patrol-data.json")), StandardCharsets.UTF_8)
                .replaceFirst("\"RequireFaceRecognition\": false", "\"RequireFaceRecognition\": true").getBytes(StandardCharsets.UTF_8));
        backend.server.stop();
        // Restarts the server on the changed data and points the app at its URL.
        backend.server = PatrolServer.start(0, data);
        TestSupport.pointAt(backend.server.url());
        TestSupport.logout();
        while (shadowOf(patrol.getApplication()).getNextStartedActivity() != null) ; // the first patrol's screens are past
        StartPatrolActivity facePatrol = startPatrol(TestSupport.login("KH001", "zhangsan", "123456").get());
        scanQr(facePatrol, "0A0B0C0D01");
        Intent faceIntent = new Intent(facePatrol, FaceRecognizerActivity.class);
        // filterEquals compares the target class and ignores extras, so any launch of the face
        // screen matches.
        TestSupport.await(() -> faceIntent.filterEquals(shadowOf(facePatrol).peekNextStartedActivity()));
        FaceRecognizerActivity face = TestSupport.open(FaceRecognizerActivity.class, shadowOf(facePatrol).getNextStartedActivity());
        TestSupport.await(() -> face.btnRecognizer.hasOnClickListeners()); // set once the camera is bound
        face.defaultTitleBar.getChildAt(0).performClick(); // the title bar's back arrow
        // The title bar's back arrow closes with this result code; the default of true makes a
        // missing extra fail the check.
        assertEquals(296, shadowOf(face).getResultCode());
        assertFalse(shadowOf(face).getResultIntent().getBooleanExtra(FaceRecognizerActivity.FACE_RECOGNIZER_KEY, true));
    }

    /** From the screen that opens today's duties (the home tab's button, or offline login), starts the current duty. */
    private static StartPatrolActivity startPatrol(Activity from) {
        // Only the main screen needs its button pressed; offline login has already opened the duty
        // picker.
        if (from instanceof NavigationActivity) from.findViewById(R.id.btn_start_patrol).performClick();
        SelectDutyActivity select = next(from, SelectDutyActivity.class);
        RecyclerView rv = select.loadingRecycleView.getRecycleView();
        // The duty under test sits at position 1, so more than one item must be loaded.
        TestSupport.await(() -> rv.getAdapter().getItemCount() > 1);
        rv.measure(0, 0);
        // Measured and laid out by hand so the rows exist as child views before getChildAt.
        rv.layout(0, 0, 1000, 2000);
        View row = rv.getChildAt(1);
        assertEquals("南区日常巡更", text(row, R.id.tvPlanName));
        assertEquals("0/4", text(row, R.id.tvProgress));
        assertEquals("开始", text(row, R.id.btnSubmit));
        row.findViewById(R.id.btnSubmit).performClick();
        StartPatrolActivity patrol = next(select, StartPatrolActivity.class);
        // The duty detail must be loaded before reads or progress can be checked.
        TestSupport.await(() -> patrol.mViewModel.dutyDetailLiveData.getValue() != null);
        return patrol;
    }

    /** A QR card read as the app receives it: the scan screen's result for the QR button's request. */
    private static void scanQr(StartPatrolActivity patrol, String card) throws Exception {
        Intent scanIntent = qrButton(patrol);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("FZKHDZ2020FZKHDZ".getBytes(), "AES"));
        // Encrypts "KH" plus the card with AES/ECB/PKCS5Padding under the fixed key and
        // Base64-encodes it, giving the text a scanned QR code would hold.
        String qr = Base64.getEncoder().encodeToString(cipher.doFinal(("KH" + card).getBytes()));
        // Delivers that text as the scan screen's OK result for the request made by qrButton.
        shadowOf(patrol).receiveResult(scanIntent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT_KEY", qr));
        idle();
    }

    /** Taps the QR button (choosing QR first if need be); returns the scan screen's intent. */
    private static Intent qrButton(StartPatrolActivity patrol) throws Exception {
        shadowOf(patrol.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        View scan = (View) patrol.findViewById(R.id.tvScan).getParent();
        // When another read mode is selected, the first tap switches to QR and the second opens
        // the scanner.
        if (patrol.mViewModel.currentScanType.get() != com.cn.briretix.common.PatrolScanType.QrCode) {
            scan.performClick();
            Thread.sleep(600); // the app ignores a second tap within its click interval
        }
        scan.performClick();
        idle();
        Thread.sleep(600); // so that a following tap on the QR button counts
        // The launch for result is also queued as a plain start; it is drained so next() and later
        // checks do not see it.
        shadowOf(patrol).getNextStartedActivity(); // listed as started too
        return shadowOf(patrol).getNextStartedActivityForResult().intent;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        TestSupport.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checks the started class before building the screen, so a stray intent fails here.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static RecyclerView records(StartPatrolActivity patrol) {
        // rv_records wraps the list's RecyclerView two view levels down.
        return (RecyclerView) ((ViewGroup) ((ViewGroup) patrol.findViewById(R.id.rv_records)).getChildAt(0)).getChildAt(0);
    }

    private static void idle() {
        // Runs every task queued on the main looper so far, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
