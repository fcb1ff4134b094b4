/*
 * Logs in against a local PatrolServer and checks the home tab: the latest notice text and the two
 * banners it loads, and then the screen that a tap on each of them starts, as well as the screen
 * started by the start-patrol button. Unlike other tests, this one starts the server inside the
 * test method. tearDown logs out and stops the server.
 */
package com.cn.briretix.navigation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.briretix.R;
import com.cn.briretix.TestSupport;
import com.cn.briretix.bean.BannerBean;
import com.cn.briretix.models.base.InsideWebViewActivity;
import com.cn.briretix.models.navigation.NavigationActivity;
import com.cn.briretix.models.query.notifications.NoticeDetailActivity;
import com.cn.briretix.models.startPatrol.selectDuty.SelectDutyActivity;
import com.cn.briretix.server.PatrolServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    private PatrolServer server;

    @After
    public void tearDown() {
        TestSupport.logout();
        server.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void showsBannersAndLatestNotice_andOpensThemAndStartPatrol() throws Exception {
        server = TestSupport.startServer();
        NavigationActivity nav = TestSupport.login("KH001", "zhangsan", "123456").get();
        TextView notice = nav.findViewById(R.id.tv_notice);
        RecyclerView banners = nav.findViewById(R.id.rv_banner);
        // All three conditions have to hold. The click on getChildAt(0) later needs a banner row
        // that has been laid out, not just the adapter's data.
        TestSupport.await(() -> notice.length() > 0 && banners.getAdapter().getItemCount() == 2 && banners.getChildCount() > 0);
        assertEquals("北区水泵房检修", notice.getText().toString());
        assertEquals(2, banners.getAdapter().getItemCount());
        BannerBean first = ((CommonAdapter<BannerBean>) banners.getAdapter()).getDatas().get(0);
        // The expected URL is built from server.url(), so it matches whatever address the local
        // server got.
        assertEquals(server.url() + "/api/v2/static/banner-safety.png", first.getUrl());

        notice.performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each later check
        // sees only the start caused by its own click.
        Intent detail = shadowOf(nav).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("NOTICE_ID"));

        banners.getChildAt(0).performClick();
        Intent web = shadowOf(nav).getNextStartedActivity();
        assertEquals(InsideWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The banner opens a link of its own, which is a different path from its image URL.
        assertEquals(server.url() + "/api/v2/static/aboutUs", web.getStringExtra("WEB_URL"));

        nav.findViewById(R.id.btn_start_patrol).performClick();
        assertEquals(SelectDutyActivity.class.getName(), shadowOf(nav).getNextStartedActivity().getComponent().getClassName());
    }
}
