/*
 * Robolectric tests of AppConfig: the default settings until one is saved, that a saved setting is
 * read back, and that the once-a-day flag is true only on the first call of a new day.
 */
package com.dorvalia.prompter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvalia.prompter.db.bean.DocSettingBean;
import com.dorvalia.prompter.util.SharedPreferenceUtil;
import com.dorvalia.prompter.util.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void settingIsTheDefaultUntilOneIsSaved() {
        // Nothing has been saved yet, so every value here is a default.
        DocSettingBean setting = AppConfig.getSetting();
        assertEquals(60, setting.getSpeed());
        // The default text size is the y44 dimension in pixels, cast to int.
        assertEquals((int) RuntimeEnvironment.getApplication().getResources().getDimension(R.dimen.y44), setting.getTextSize());
        assertTrue(setting.isShowLine());
        assertEquals(0.85f, setting.getWindowTrans(), 0.001f);
        assertEquals(0xFF000000, setting.getBgColor());
        assertEquals(0, setting.getDelayScroll());

        setting.setSpeed(30);
        setting.setShowLine(false);
        // The changed bean is stored, and the checks below fetch it again to show it was
        // persisted.
        AppConfig.setSetting(setting);

        assertEquals(30, AppConfig.getSetting().getSpeed());
        assertFalse(AppConfig.getSetting().isShowLine());
    }

    @Test
    public void firstStartByDayIsTrueOnceOnANewDayOnly() {
        // The first call after install counts, and stores today.
        assertTrue(AppConfig.isFirstStartByDay());
        assertFalse(AppConfig.isFirstStartByDay());

        // A date 24 hours back, in the same yyyyMMdd form that is stored as the last launch date.
        String yesterday = TimeUtil.formatLong2yyyyMMdd(System.currentTimeMillis() - 24 * 60 * 60 * 1000L);
        SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_last_launch_date, yesterday);
        // A stored date that is not today gives true once, and that call stores today again.
        assertTrue(AppConfig.isFirstStartByDay());
        assertFalse(AppConfig.isFirstStartByDay());
    }
}
