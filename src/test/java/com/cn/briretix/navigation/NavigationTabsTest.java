package com.cn.briretix.navigation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.cn.briretix.R;
import com.cn.briretix.TestSupport;
import com.cn.briretix.models.navigation.NavigationActivity;
import com.cn.briretix.models.navigation.home.HomeFragment;
import com.cn.briretix.models.navigation.profiles.UserProfilesFragment;
import com.cn.briretix.models.navigation.records.PatrolRecordsFragment;
import com.cn.briretix.server.PatrolServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NavigationTabsTest {

    private static final List<Class<? extends Fragment>> TABS =
            Arrays.asList(HomeFragment.class, PatrolRecordsFragment.class, UserProfilesFragment.class);
    private PatrolServer server;

    @After
    public void tearDown() {
        TestSupport.logout();
        server.stop();
    }

    @Test
    public void theThreeTabsSwitchOnClick() throws Exception {
        server = TestSupport.startServer();
        NavigationActivity nav = TestSupport.loginToMain("zhangsan", "123456").get();
        assertShown(nav, HomeFragment.class, R.id.btn_home);
        int[] buttons = {R.id.btn_records, R.id.btn_profiles, R.id.btn_home};
        for (int i = 0; i < buttons.length; i++) {
            nav.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertShown(nav, TABS.get((i + 1) % 3), buttons[i]);
        }
    }

    private static void assertShown(NavigationActivity nav, Class<?> tab, int button) {
        for (Class<? extends Fragment> each : TABS) {
            Fragment f = nav.findFragment(each);
            assertEquals(R.id.fl_container, f.getId());
            assertEquals(each.getSimpleName(), each == tab, f.isVisible());
        }
        for (int other : new int[]{R.id.btn_home, R.id.btn_records, R.id.btn_profiles}) {
            assertEquals(other == button, nav.findViewById(other).isSelected());
        }
    }
}
