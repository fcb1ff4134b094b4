package com.cn.briretix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cn.briretix.app.AppState;
import com.cn.briretix.models.login.LoginActivity;
import com.cn.briretix.models.navigation.NavigationActivity;
import com.cn.briretix.server.PatrolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private PatrolServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.logout();
        server.stop();
    }

    @Test
    public void accountLoginOpensTheMainScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((android.widget.EditText) login.findViewById(R.id.et_company)).setText("KH001");
        ((android.widget.EditText) login.findViewById(R.id.et_user)).setText("zhangsan");
        ((android.widget.EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        login.findViewById(R.id.btn_confirm).performClick();
        TestSupport.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("zhangsan", AppState.getUser().getUsername());
    }
}
