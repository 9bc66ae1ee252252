/*
 * Drives SplashActivity's agreement dialog by tapping its visible button texts through Screens.
 * Accepting clears the first-start flag and opens MainActivity a little later. Refusing keeps the
 * dialog open and starts nothing. A later start with the flag already set skips the dialog.
 * tearDown ends the started screens after each test.
 */
package com.dorvalia.prompter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.dorvalia.prompter.util.SharedPreferenceUtil;
import com.dorvalia.prompter.view.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void tearDown() {
        Screens.endAll();
    }

    private static String nextScreen() {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call sees a
        // newer start, and it fails if nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstStartAgreementLeadsToTheMainScreen() {
        Screens.start(SplashActivity.class, null);
        // Gives the dialog time to appear before it is searched for.
        Screens.idle(300);
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意");

        // The flag is cleared at the tap itself, before the wait below.
        assertFalse(AppConfig.isFirstStart());
        // MainActivity is started only after this extra second of main-looper time.
        Screens.idle(1000);
        assertEquals(MainActivity.class.getName(), nextScreen());
    }

    @Test
    public void refusalStaysAndALaterStartSkipsTheAgreement() {
        Screens.start(SplashActivity.class, null);
        Screens.idle(300);
        Dialog agreement = ShadowDialog.getLatestDialog();
        Screens.click(agreement.getWindow().getDecorView(), "不同意");
        // Twice the wait that acceptance needs, so a delayed start would have happened by now.
        Screens.idle(2000);

        assertTrue(agreement.isShowing());
        assertTrue(AppConfig.isFirstStart());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Setting sp_first_launch to 1 stands for an agreement accepted earlier.
        SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_first_launch, 1);
        Screens.start(SplashActivity.class, null);
        Screens.idle(1000);
        // The latest dialog is still the old one, so the second start showed none.
        assertSame(agreement, ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), nextScreen());
    }
}
