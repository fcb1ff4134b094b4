package com.cn.briretix.query;

import static com.cn.briretix.TestSupport.await;
import static com.cn.briretix.TestSupport.click;
import static com.cn.briretix.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cn.briretix.R;
import com.cn.briretix.TestSupport;
import com.cn.briretix.models.navigation.NavigationActivity;
import com.cn.briretix.models.query.places.PlaceListActivity;
import com.cn.briretix.models.query.places.edit.PlaceEditActivity;
import com.cn.briretix.widget.LoadingRecycleView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp") // a long screen shows every row of an opened station
public class PlacesTest {

    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /** Saves the edit screen with the given name; the list reloads when it comes back. */
    private static void save(ActivityController<PlaceListActivity> list, PlaceEditActivity edit, String name) throws Exception {
        Thread.sleep(500); // ClickUtils drops a second tap on the same button id within 500 ms
        ((EditText) edit.findViewById(R.id.et_name)).setText(name);
        click(edit.findViewById(R.id.btn_save));
        await(edit::isFinishing);
        assertEquals("操作成功", TestSupport.toastText());
        RecyclerView rv = ((LoadingRecycleView) list.get().findViewById(R.id.loadingRv)).getRecycleView();
        Object shown = rv.getAdapter();
        list.pause().resume();
        await(() -> rv.getAdapter() != shown); // reloaded: a new adapter, every station closed
    }

    @Test
    public void managerAddsEditsAndDeletesAPlace() throws Exception {
        NavigationActivity nav = TestSupport.login("KH001", "admin", "admin123").get();
        click(nav.findViewById(R.id.btn_profiles));
        click(nav.findViewById(R.id.menu_places));
        ActivityController<PlaceListActivity> list = TestSupport.startNextController();
        row(list.get(), "阳光花园物业 (4)");

        TestSupport.clickText(list.get(), "添加");
        PlaceEditActivity add = TestSupport.startNext();
        await(() -> ((Spinner) add.findViewById(R.id.sp_station)).getSelectedItem() != null);
        ((EditText) add.findViewById(R.id.et_nfc)).setText("04A1B2C9");
        save(list, add, "2号楼大堂");
        // a place goes to a final station: KH001 has the child station 北区, which the spinner offers
        click(row(list.get(), "阳光花园北区 (4)"));

        click(row(list.get(), "2号楼大堂"));
        PlaceEditActivity edit = TestSupport.startNext();
        assertEquals("04A1B2C9", ((EditText) edit.findViewById(R.id.et_nfc)).getText().toString());
        // the QR button with the camera refused: the scan is skipped and the screen stays
        click(edit.findViewById(R.id.btn_qrCode_read));
        Activity ask = TestSupport.startNext(); // the permission request's screen
        ask.onRequestPermissionsResult(shadowOf(ask).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(edit.isFinishing());
        // a longitude of only a sign is refused with a message, and the screen stays
        ((EditText) edit.findViewById(R.id.et_place_lng)).setText("-");
        Thread.sleep(500);
        click(edit.findViewById(R.id.btn_save));
        assertEquals("请输入有效的数字!", TestSupport.toastText());
        ((EditText) edit.findViewById(R.id.et_place_lng)).setText("");
        save(list, edit, "2号楼门厅");
        click(row(list.get(), "阳光花园北区 (4)"));

        row(list.get(), "2号楼门厅").performLongClick();
        ListView menu = (ListView) shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, 0, 0);
        await(() -> "巡检点删除成功!".equals(TestSupport.toastText()));
        row(list.get(), "阳光花园北区 (3)");
    }
}
