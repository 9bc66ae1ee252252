/*
 * Tests DialogUtil's rate dialog. Closing it stores RATE_CLOSE with the time, and the dialog is
 * not shown again in the same process. Tapping the rate button records the click and opens the
 * app's store page through a market URI.
 */
package com.dorvalia.prompter.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.dorvalia.prompter.AppConfig;
import com.dorvalia.prompter.Constant;
import com.dorvalia.prompter.R;
import com.dorvalia.prompter.db.bean.RateBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {

    /**
     * A plain Activity to host the dialog.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void newProcess() {
        // Clears the once-a-process flag so each test can show the dialog.
        AppConfig.setIsHasShowRateInProcess(false);
    }

    @Test
    public void closingTheRateDialogIsRecordedAndItAsksOnceAProcess() {
        long before = System.currentTimeMillis();
        DialogUtil.showRateDialog(activity);
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.tvClose).performClick();

        RateBean record = AppConfig.getLastRateShow();
        assertEquals(Constant.Define.RATE_CLOSE, record.getClickType());
        // The stored time is no earlier than the time taken just before the dialog was shown.
        assertTrue(record.getLastRateTime() >= before);
        DialogUtil.showRateDialog(activity);
        // The latest dialog is still the closed one, so the second call showed nothing new.
        assertSame(rate, ShadowDialog.getLatestDialog());
    }

    @Test
    public void rateOpensTheStorePage() {
        DialogUtil.showRateDialog(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        assertTrue(AppConfig.isHasClickRate());
        // The store page is chosen by the package name.
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
