package com.cn.briretix.query;

import static com.cn.briretix.TestSupport.await;
import static com.cn.briretix.TestSupport.click;
import static com.cn.briretix.TestSupport.findText;
import static com.cn.briretix.TestSupport.row;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.cn.briretix.R;
import com.cn.briretix.TestSupport;
import com.cn.briretix.models.navigation.NavigationActivity;
import com.cn.briretix.models.query.notifications.NoticeDetailActivity;
import com.cn.briretix.models.query.notifications.NoticeListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    private static void send(NoticeDetailActivity detail, String title) {
        ((EditText) detail.findViewById(R.id.et_title)).setText(title);
        click(detail.findViewById(R.id.btn_send_notice));
        await(detail::isFinishing);
        assertEquals("发布成功", TestSupport.toastText());
    }

    @Test
    public void managerPublishesEditsAndDeletesANotice_andReadsOne() {
        NavigationActivity nav = TestSupport.login("KH001", "admin", "admin123").get();
        click(nav.findViewById(R.id.btn_profiles));
        click(nav.findViewById(R.id.menu_notices));
        NoticeListActivity list = TestSupport.startNext();

        click(row(list, "关于加强夜间巡逻的通知"));
        NoticeDetailActivity read = TestSupport.startNext();
        await(() -> "近期夜间车辆较多,请各班组按时巡更并做好记录。".equals(((EditText) read.findViewById(R.id.et_content)).getText().toString()));
        assertEquals(View.INVISIBLE, read.findViewById(R.id.btn_send_notice).getVisibility());

        TestSupport.clickText(list, "发布");
        NoticeDetailActivity create = TestSupport.startNext();
        ((EditText) create.findViewById(R.id.et_content)).setText("今晚停电检修");
        send(create, "停电通知");

        click(row(list, "停电通知").findViewById(R.id.btn_open));
        click(row(list, "停电通知").findViewById(R.id.btn_edited));
        NoticeDetailActivity edit = TestSupport.startNext();
        assertEquals("修改消息", findText(edit.getWindow().getDecorView(), "修改消息").getText().toString());
        await(() -> "今晚停电检修".equals(((EditText) edit.findViewById(R.id.et_content)).getText().toString()));
        send(edit, "停电通知(改)");

        click(row(list, "停电通知(改)").findViewById(R.id.btn_open));
        click(row(list, "停电通知(改)").findViewById(R.id.btn_delete));
        await(() -> findText(list.getWindow().getDecorView(), "停电通知(改)") == null);
    }
}
