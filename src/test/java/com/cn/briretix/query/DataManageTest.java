/*
 * Logs in as admin and opens the data-management screen. It checks that the screen's web view
 * loads the server's page for station 1 and has a JavaScript interface named NativeBridge. It then
 * delivers an NFC tag intent that carries no tag and checks the script that the page is given to
 * report the unreadable card. The page is opened through an ActivityController, which lets the
 * test send that intent to the running activity.
 */
package com.cn.briretix.query;

import static com.cn.briretix.TestSupport.await;
import static com.cn.briretix.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.webkit.WebView;

import com.cn.briretix.R;
import com.cn.briretix.TestSupport;
import com.cn.briretix.models.dataManage.DataManageWebViewActivity;
import com.cn.briretix.models.navigation.NavigationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class DataManageTest {

    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void opensTheServersPageWithTheCardBridge_andReportsAnUnreadableCard() {
        NavigationActivity nav = TestSupport.login("KH001", "admin", "admin123").get();
        click(nav.findViewById(R.id.btn_profiles));
        click(nav.findViewById(R.id.menu_data_manage));
        ActivityController<DataManageWebViewActivity> page = TestSupport.startNextController();
        ShadowWebView web = shadowOf((WebView) page.get().findViewById(R.id.web_view));
        // The page URL is set asynchronously after the screen starts, so the test waits until a
        // URL has been loaded.
        await(() -> web.getLastLoadedUrl() != null);
        // The expected URL is built from the backend rule's own server address, with the station
        // id passed as a query parameter.
        assertEquals(backend.server.url() + "/api/v2/static/dataManage?stationId=1", web.getLastLoadedUrl());
        assertNotNull(web.getJavascriptInterface("NativeBridge"));

        // newIntent hands the tag intent to the activity that is already running, in the same way
        // a tag read reaches an open screen.
        page.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED)); // a tag the reader cannot read
        await(() -> web.getLastEvaluatedJavascript() != null);
        // The failure reaches the page as a call to window.onReadCardResult with the message as
        // its first argument, followed by an empty string and 0.
        assertEquals("window.onReadCardResult('无效的卡片', '', 0);", web.getLastEvaluatedJavascript());
    }
}
