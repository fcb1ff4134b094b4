/*
 * Checks feedback posting from the profiles menu. A commit with content but no title shows a toast
 * and keeps the screen open. A second commit with a title finishes the screen and shows a success
 * toast.
 */
package com.cn.briretix.query;

import static com.cn.briretix.TestSupport.await;
import static com.cn.briretix.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.cn.briretix.R;
import com.cn.briretix.TestSupport;
import com.cn.briretix.models.navigation.NavigationActivity;
import com.cn.briretix.models.settings.feedback.PostFeedbackActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void feedbackNeedsATitle_thenIsSent() throws Exception {
        NavigationActivity nav = TestSupport.login("KH001", "zhangsan", "123456").get();
        click(nav.findViewById(R.id.btn_profiles));
        click(nav.findViewById(R.id.menu_feedback));
        PostFeedbackActivity feedback = TestSupport.startNext();
        ((EditText) feedback.findViewById(R.id.et_content)).setText("巡检点二维码褪色");
        click(feedback.findViewById(R.id.btn_commit));
        assertEquals("标题不能为空", TestSupport.toastText());
        // The screen is not finishing, so the missing title stopped the submit.
        assertFalse(feedback.isFinishing());

        Thread.sleep(500); // ClickUtils drops a second tap on the same button within 500 ms
        ((EditText) feedback.findViewById(R.id.et_title)).setText("二维码");
        click(feedback.findViewById(R.id.btn_commit));
        // The submit goes through the Backend rule, so the test waits for the finish instead of
        // checking it at once.
        await(feedback::isFinishing);
        assertEquals("提交成功,感谢您的反馈!", TestSupport.toastText());
    }
}
