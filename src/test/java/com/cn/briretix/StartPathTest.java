/*
 * Robolectric tests of the first launch, in which the launcher intent must open IndexActivity and
 * that screen shows a privacy dialog. Accepting opens LoginActivity and is remembered for the next
 * launch. Declining closes the screen without starting another one and is not remembered. Each
 * test starts from TestSupport.freshInstall and ends with closeAll.
 */
package com.cn.briretix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.cn.briretix.model.login.ui.IndexActivity;
import com.cn.briretix.models.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app from its launcher as a new user would. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @Before
    public void setUp() {
        // Empties preferences and database tables, so a privacy choice stored by an earlier test
        // cannot skip the dialog.
        TestSupport.freshInstall();
    }

    @After
    public void tearDown() {
        TestSupport.closeAll();
    }

    private ActivityController<IndexActivity> launch() {
        android.app.Application app = ApplicationProvider.getApplicationContext();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checks that the manifest's launcher entry points at IndexActivity before building the
        // activity with that same intent.
        assertEquals(IndexActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(IndexActivity.class, intent).setup();
    }

    @Test
    public void newUserAcceptsPrivacyThenSeesLoginFields_andIsNotAskedAgain() {
        IndexActivity index = launch().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("privacy dialog", dialog);
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.web_view));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's handler may post its work, so the main looper is drained before checking
        // what was started.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(index.isFinishing());
        LoginActivity login = TestSupport.open(LoginActivity.class, next);
        for (int id : new int[]{R.id.et_company, R.id.et_user, R.id.et_pwd, R.id.btn_confirm}) {
            assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
        }

        // Forgets the first dialog so that the next getLatestDialog call reflects only the second
        // launch.
        ShadowDialog.reset();
        IndexActivity again = launch().get();
        // The acceptance stored by the first run makes the second launch go straight to
        // LoginActivity.
        assertNull("no privacy dialog the second time", ShadowDialog.getLatestDialog());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void declinedPrivacyClosesTheApp() {
        IndexActivity index = launch().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(index.isFinishing());
        // No next activity, because declining only finishes IndexActivity.
        assertNull(shadowOf(index).getNextStartedActivity());
        ShadowDialog.reset();
        launch();
        // The dialog appears again, so declining left no stored choice.
        assertNotNull("asked again after declining", ShadowDialog.getLatestDialog());
    }
}
