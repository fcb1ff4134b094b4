/*
 * Acts as the manager. It reads an existing notice, whose send button is hidden, then publishes a
 * new notice with two photos. It edits that notice to remove both photos, reads it again, and
 * deletes it from the list. The list activity stays the same object throughout, and each row
 * lookup on it runs after a detail screen has finished. send and pickPhoto stand in for the
 * publish button and for the system photo picker.
 */
package com.cn.briretix.query;

import static com.cn.briretix.TestSupport.await;
import static com.cn.briretix.TestSupport.click;
import static com.cn.briretix.TestSupport.findText;
import static com.cn.briretix.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.briretix.R;
import com.cn.briretix.TestSupport;
import com.cn.briretix.models.navigation.NavigationActivity;
import com.cn.briretix.models.query.notifications.NoticeDetailActivity;
import com.cn.briretix.models.query.notifications.NoticeListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * The publish goes through the Backend, so the helper waits for the detail screen to finish
     * before it checks the success toast.
     */
    private static void send(NoticeDetailActivity detail, String title) {
        ((EditText) detail.findViewById(R.id.et_title)).setText(title);
        click(detail.findViewById(R.id.btn_send_notice));
        await(detail::isFinishing);
        assertEquals("发布成功", TestSupport.toastText());
    }

    /** Picks a photo as a user would: the add tile, then the system picker returns an image. */
    private static void pickPhoto(NoticeDetailActivity detail) throws Exception {
        RecyclerView grid = detail.findViewById(R.id.rv_img);
        // The grid's first child is the add tile, which starts the pick intent taken on the next
        // line.
        click(grid.getChildAt(0));
        Intent pick = TestSupport.nextStarted(detail);
        File photo = File.createTempFile("photo", ".jpg", detail.getCacheDir());
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // Answers the pick intent as the system picker would: RESULT_OK with the temp file's Uri
        // as the data.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Waiting until the child count equals the adapter's item count means every tile,
        // including the new photo, is a laid-out view. The later getChildAt indexes depend on
        // that.
        await(() -> grid.getChildCount() == grid.getAdapter().getItemCount()); // laid out with the photo
    }

    @Test
    public void managerPublishesEditsAndDeletesANotice_andReadsOne() throws Exception {
        NavigationActivity nav = TestSupport.login("KH001", "admin", "admin123").get();
        click(nav.findViewById(R.id.btn_profiles));
        click(nav.findViewById(R.id.menu_notices));
        NoticeListActivity list = TestSupport.startNext();

        click(row(list, "关于加强夜间巡逻的通知"));
        NoticeDetailActivity read = TestSupport.startNext();
        await(() -> "近期夜间车辆较多,请各班组按时巡更并做好记录。".equals(((EditText) read.findViewById(R.id.et_content)).getText().toString()));
        // An existing notice opens with its send button INVISIBLE, so this screen only reads the
        // notice.
        assertEquals(View.INVISIBLE, read.findViewById(R.id.btn_send_notice).getVisibility());

        TestSupport.clickText(list, "发布");
        NoticeDetailActivity create = TestSupport.startNext();
        ((EditText) create.findViewById(R.id.et_content)).setText("今晚停电检修");
        pickPhoto(create);
        pickPhoto(create);
        send(create, "停电通知");

        // The row's btn_open is clicked before each row action, here the edit button and later the
        // delete button.
        click(row(list, "停电通知").findViewById(R.id.btn_open));
        click(row(list, "停电通知").findViewById(R.id.btn_edited));
        NoticeDetailActivity edit = TestSupport.startNext();
        assertEquals("修改消息", findText(edit.getWindow().getDecorView(), "修改消息").getText().toString());
        await(() -> "今晚停电检修".equals(((EditText) edit.findViewById(R.id.et_content)).getText().toString()));
        RecyclerView photos = edit.findViewById(R.id.rv_img);
        // The add tile sits at index 0, so the two photos occupy indexes 1 and 2.
        assertEquals(3, photos.getAdapter().getItemCount()); // the add tile and the two photos
        click(photos.getChildAt(1).findViewById(R.id.delete_btn));
        // The same index 1 is clicked twice: after the first photo is removed, the second photo
        // moves into that slot.
        click(photos.getChildAt(1).findViewById(R.id.delete_btn));
        send(edit, "停电通知(改)");
        click(row(list, "停电通知(改)"));
        NoticeDetailActivity reread = TestSupport.startNext();
        await(() -> "今晚停电检修".equals(((EditText) reread.findViewById(R.id.et_content)).getText().toString()));
        // After both removals and the save, the reread notice shows no image items at all.
        assertEquals(0, ((RecyclerView) reread.findViewById(R.id.rv_img)).getAdapter().getItemCount());

        click(row(list, "停电通知(改)").findViewById(R.id.btn_open));
        click(row(list, "停电通知(改)").findViewById(R.id.btn_delete));
        // The deleted row is checked by searching the list's window for its label until nothing is
        // found.
        await(() -> findText(list.getWindow().getDecorView(), "停电通知(改)") == null);
    }
}
