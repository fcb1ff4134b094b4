/*
 * Robolectric tests for the records tab, run against a local server started through TestSupport.
 * Each test logs in, opens the tab, waits for the view model to load, and compares the list rows
 * as text. The first test shows that the default range holds no record from today, that the filter
 * dialog can widen the range to yesterday, that the option toggles narrow the list, and that a row
 * opens the detail screen with its record id. The second test shows that a query-days value
 * entered in settings takes effect when the tab is shown again.
 */
package com.cn.briretix.navigation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.brisarex.utils.UploadUtils;
import com.cn.briretix.R;
import com.cn.briretix.TestSupport;
import com.cn.briretix.api.PatrolApiUtils;
import com.cn.briretix.bean.StationPatrolRecordBean;
import com.cn.briretix.bean.requestbean.UploadRepairBean;
import com.cn.briretix.greendao.bean.DbPatrolRecordBean;
import com.cn.briretix.models.base.filter.FilterDialog;
import com.cn.briretix.models.navigation.NavigationActivity;
import com.cn.briretix.models.navigation.records.PatrolRecordsFragment;
import com.cn.briretix.models.patrolDetail.PatrolDetailActivity;
import com.cn.briretix.models.settings.SettingActivity;
import com.cn.briretix.server.PatrolServer;
import com.cn.briretix.utils.PatrolRecordUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordsTabTest {

    /**
     * Created inside each test; tearDown stops it after logging out, so every test must start it
     * first.
     */
    private PatrolServer server;
    private PatrolRecordsFragment records;

    @After
    public void tearDown() {
        TestSupport.logout();
        server.stop();
    }

    @Test
    public void todayByDefault_filterWidensTheRange_togglesNarrowIt_rowOpensDetail() throws Exception {
        server = TestSupport.startServer();
        NavigationActivity nav = TestSupport.login("KH001", "zhangsan", "123456").get();
        nav.findViewById(R.id.btn_records).performClick();
        records = nav.findFragment(PatrolRecordsFragment.class);
        // The view model loads off the main thread, so the test waits for its loaded flag before
        // reading rows.
        TestSupport.await(() -> records.mViewModel.isLoaded());
        assertEquals("the starting data has no record today", "[]", rows());

        // filter: begin yesterday 00:00, through the common filter dialog
        click(R.id.ivOption);
        click(R.id.btnFilter);
        // Robolectric only records started activities, so the test builds the filter dialog itself
        // from the recorded intent.
        ShadowActivity.IntentForResult open = shadowOf(nav).getNextStartedActivityForResult();
        assertEquals(FilterDialog.class.getName(), open.intent.getComponent().getClassName());
        FilterDialog filter = Robolectric.buildActivity(FilterDialog.class, open.intent).setup().get();
        RecyclerView stations = filter.findViewById(R.id.rvStation);
        // Stations in the dialog load on their own; the begin-time button is pressed only after at
        // least one station appears.
        TestSupport.await(() -> stations.getAdapter().getItemCount() > 0);
        filter.findViewById(R.id.btnFilterBeginTime).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // find walks the dialog's view tree to reach the DatePicker, which the dialog does not
        // expose.
        find(picker.getWindow().getDecorView(), DatePicker.class)
                .updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the positive-button handler write the picked date before the filter is
        // confirmed.
        shadowOf(Looper.getMainLooper()).idle();
        filter.findViewById(R.id.btnFilterConfirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        // The dialog's result is handed back to the navigation activity by hand, since Robolectric
        // does not deliver it.
        shadowOf(nav).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        awaitReload();
        // Rows alternate between a station header and its place rows, as rows() renders them.
        assertEquals("[阳光花园物业, 地下车库入口, 1号楼大堂, 阳光花园北区, 北区水泵房]", rows());

        // a repair asked for on one of zhangsan's records
        String lobby = records.mViewModel.getAllHistory().get(2).getId();
        UploadRepairBean repair = new UploadRepairBean();
        repair.setPatrolRecordId(lobby);
        repair.setDepartmentId("2");
        // blockingFirst waits until the server has stored the repair before the tab reloads.
        PatrolApiUtils.getSignedApi().postRepair(UploadUtils.objectToRequestBody(repair)).blockingFirst();

        click(R.id.ivOption);
        click(R.id.btnMy);
        awaitReload();
        assertEquals("[阳光花园物业, 地下车库入口, 1号楼大堂]", rows());
        click(R.id.ivOption);
        click(R.id.btnHasRepairs);
        awaitReload();
        assertEquals("[]", rows());
        click(R.id.ivOption);
        click(R.id.btnUnRepairs);
        awaitReload();
        assertEquals("[阳光花园物业, 1号楼大堂]", rows());

        // Adapter position 1 is the 1号楼大堂 row in the two-row list, so the adapter positions must
        // match the view model list with no header in front.
        records.loadingRv.getRecycleView().findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(nav).getNextStartedActivity();
        assertEquals(PatrolDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(lobby, detail.getStringExtra("RECORD_ID"));
    }

    @Test
    public void queryDaysSetInTheSettingsApplyTheNextTimeTheTabShows() throws Exception {
        server = TestSupport.startServer();
        NavigationActivity nav = TestSupport.login("KH001", "zhangsan", "123456").get();
        // zhangsan read place 103's card two days ago
        Calendar twoDaysAgo = Calendar.getInstance();
        twoDaysAgo.add(Calendar.DAY_OF_MONTH, -2);
        // Setting the hour to noon keeps the record well inside that day, away from both midnight
        // edges.
        twoDaysAgo.set(Calendar.HOUR_OF_DAY, 12);
        DbPatrolRecordBean read = new DbPatrolRecordBean();
        read.setPlaceCard("04A1B2C5");
        read.setCardType(2);
        read.setPlanId("");
        read.setPatrolTime(twoDaysAgo.getTimeInMillis());
        PatrolApiUtils.getSignedApi().uploadRecord(31, false, UploadUtils.objectToRequestBody(
                Collections.singletonList(PatrolRecordUtils.dbRecord2UploadRecord(read)))).blockingFirst();
        nav.findViewById(R.id.btn_records).performClick();
        records = nav.findFragment(PatrolRecordsFragment.class);
        TestSupport.await(() -> records.mViewModel.isLoaded());
        // The default range does not reach two days back, so the upload does not appear yet.
        assertEquals("[]", rows());

        TestSupport.click(nav.findViewById(R.id.btn_profiles));
        TestSupport.click(nav.findViewById(R.id.btn_settings));
        SettingActivity settings = TestSupport.startNext();
        ((EditText) settings.findViewById(R.id.et_records_query_days)).setText("3");
        // The value is entered and the screen closed; the tab only picks it up when it is shown
        // again below.
        settings.finish();
        TestSupport.click(nav.findViewById(R.id.btn_records));
        // Waits until a row with the expected place name appears under the wider range.
        TestSupport.await(() -> rows().contains("配电房"));
    }

    private void click(int id) {
        records.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void awaitReload() {
        // The test treats child 1 of loadingRv as the loading view and waits for it to hide.
        View loading = ((ViewGroup) records.loadingRv).getChildAt(1);
        TestSupport.await(() -> loading.getVisibility() == View.GONE);
    }

    /** Station names of the header rows and place names of the record rows, in list order. */
    private String rows() {
        List<String> out = new ArrayList<>();
        for (StationPatrolRecordBean row : records.mViewModel.getAllHistory()) {
            // Header rows (type 1) are shown by station name; all other rows by place name.
            out.add(row.getType() == 1 ? row.getStationName() : row.getPlaceName());
        }
        return out.toString();
    }

    /**
     * Depth-first search that returns the first view of the given class, or null if none is found.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
