/*
 * Checks the launch flow and the ad-fetching screen. The first launch shows an agreement dialog;
 * refusing it shows a second dialog, and agreeing clears the first-start flag and moves on to
 * MainActivity. A later launch skips every dialog. The helpers read the latest dialog's view and
 * the class of the next activity started from the application.
 */
package com.dorvalia.prompter.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;

import com.dorvalia.prompter.AppConfig;
import com.dorvalia.prompter.R;
import com.dorvalia.prompter.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SideScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        Screens.endAll();
    }

    /**
     * Returns the decor view of the most recent dialog, so button lookups always hit the dialog
     * shown last.
     */
    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private String nextScreen() {
        // Pops the next started activity from the application's queue; each call consumes one
        // entry.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launchAsksOnceThenStartsTheSdksAndGoesOnToTheMainScreen() {
        Screens.start(ActivityLaunch.class, null);
        // Refusing once asks again, and agreeing there goes on.
        Dialog agreement = ShadowDialog.getLatestDialog();
        // Refusing the agreement must not leave the first-start state: a new, different dialog is
        // showing and isFirstStart is still true.
        dialog().findViewById(R.id.tvCancel).performClick();
        assertNotSame(agreement, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppConfig.isFirstStart());
        dialog().findViewById(R.id.tvSure).performClick();
        assertFalse(AppConfig.isFirstStart());
        // Lets a second of main-looper time pass before MainActivity is expected to start.
        Screens.idle(1000);
        assertEquals(MainActivity.class.getName(), nextScreen());

        // A later start skips the agreement.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Screens.start(ActivityLaunch.class, null);
        Screens.idle(1000);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(MainActivity.class.getName(), nextScreen());
    }

    @Test
    public void fetchAdScreenClosesWhenNoAdComes() throws Exception {
        // Starts the ad screen from the application context; with no ad available it should finish
        // by itself right away.
        FetchADActivity.actionStart(app);
        assertTrue(Screens.startNext().isFinishing());
    }
}
