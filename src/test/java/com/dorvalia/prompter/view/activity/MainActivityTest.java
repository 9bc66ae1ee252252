/*
 * Exercises MainActivity end to end: the tab pages, the add button, double-back exit, web pages
 * opened from the discover and mine tabs, and the overlay grant flow up to a floating script
 * window. It also covers the copied-text offer and the full-screen video ad on returning after the
 * hot interval. Each test binds the float service first. Teardown ends all screens and resets the
 * shared SMHolder switches, so ad settings do not leak between tests. nextBundle checks the next
 * started activity's target class and returns its BUNDLE extra.
 */
package com.dorvalia.prompter.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.startup.InitializationProvider;

import com.dotools.switchmodel.SMHolder;
import com.dorvalia.prompter.AppConfig;
import com.dorvalia.prompter.Constant;
import com.dorvalia.prompter.R;
import com.dorvalia.prompter.Screens;
import com.dorvalia.prompter.db.helper.DocDbQuery;
import com.dorvalia.prompter.service.FloatService;
import com.dorvalia.prompter.view.fragment.Fragment1;
import com.dorvalia.prompter.view.fragment.Fragment2;
import com.dorvalia.prompter.view.fragment.Fragment3;
import com.dorvalia.prompter.view.fragment.Fragment4;
import com.vallelia.ruler.adv.ADVConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept so the overlay test can read the windows this service adds through its own window
     * manager.
     */
    private FloatService service;
    private MainActivity main;
    private View root;

    @Before
    public void setUp() {
        service = Screens.bindFloatService();
    }

    @After
    public void tearDown() {
        Screens.endAll();
        // SMHolder is a shared instance, so the full-screen video switch and hot interval set by
        // one test are put back here.
        SMHolder.Companion.getInstance().setOpen(ADVConstant.FULLVIDEO_ADV_TYPE, false);
        SMHolder.Companion.getInstance().getHot().setHotIntervalTime(0);
    }

    private void startMain() {
        main = Screens.start(MainActivity.class, null);
        root = main.getWindow().getDecorView();
    }

    /**
     * Pops the next started activity from the application's shadow, asserts its target class, and
     * returns its BUNDLE extra for URL and title checks.
     */
    private static Bundle nextBundle(Class<?> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent.getBundleExtra(Constant.IntentKeys.BUNDLE);
    }

    @Test
    public void tabsSwitchPagesAddOpensTheEditorAndBackTwiceExits() throws InterruptedException {
        startMain();
        // The tabs are visited in this order so the loop ends back on the first page; pages[i] is
        // the fragment expected in mainContent after tapping tabs[i].
        int[] tabs = {R.id.mt2, R.id.mt3, R.id.mt4, R.id.mt1};
        Class<?>[] pages = {Fragment2.class, Fragment3.class, Fragment4.class, Fragment1.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            Screens.idle(0);
            assertTrue(pages[i].isInstance(main.getSupportFragmentManager().findFragmentById(R.id.mainContent)));
            assertTrue(main.findViewById(tabs[i]).isSelected());
        }

        Screens.tapAfterPause(main.findViewById(R.id.rlAdd));
        // The add button must start ActivityDocOperate.
        nextBundle(ActivityDocOperate.class);

        // The first back press only warns with the confirm-exit toast; a second press right after
        // it finishes the screen.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.confirm_exit_notice), ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void discoverAndMinePagesOpenInTheWebScreen() throws Exception {
        startMain();
        main.findViewById(R.id.mt3).performClick();
        Screens.idle(0);
        ((ListView) main.findViewById(R.id.lvNews)).performItemClick(null, 1, 1);
        assertEquals(Constant.SETTING_ABOUT, nextBundle(ActivityWeb.class).getString(Constant.IntentKeys.WEB_URL));

        main.findViewById(R.id.mt4).performClick();
        Screens.idle(0);
        Screens.click(root, "意见反馈");
        Bundle page = nextBundle(ActivityWeb.class);
        assertEquals(Constant.SETTING_SUGGEST, page.getString(Constant.IntentKeys.WEB_URL));
        assertEquals("意见反馈", page.getString(Constant.IntentKeys.TITLE));
    }

    @Test
    public void windowButtonAsksForTheOverlayGrantThenFloatsTheScript() {
        // ViewOutMain lays its background out again after each layout: one frame each 16 ms.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // Overlays start out denied, so the first tap on "悬浮窗" must send the user to the overlay
        // settings screen with REQUEST_FLOAT_WINDOW_OPEN.
        ShadowSettings.setCanDrawOverlays(false);
        startMain();
        Screens.idle(100);
        Screens.click(root, "悬浮窗");
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
        assertEquals(Constant.IntentKeys.IntentRequest.REQUEST_FLOAT_WINDOW_OPEN, asked.requestCode);

        ShadowSettings.setCanDrawOverlays(true);
        // The result code is 0, yet the overlay flag ends up set. This shows the grant is read
        // from the settings check rather than from the result code.
        shadowOf(main).receiveResult(asked.intent, 0, null);
        assertTrue(AppConfig.getOverlay());
        Screens.click(root, "悬浮窗");
        Screens.idle(100);

        // The floating window is added through the service's window manager; the first view it
        // holds must show the first script's content.
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        List<String> texts = new ArrayList<>();
        Screens.texts(windows.getViews().get(0), texts);
        assertTrue(texts.contains(DocDbQuery.getInstance().getAllDoc(null).get(0).getDContent()));
    }

    @Test
    public void newCopiedTextOffersAScriptFromIt() throws Exception {
        // The stored last clipboard text differs from the new clip, so starting the main screen
        // should offer to make a script from it.
        AppConfig.setLastClipBoardContent("上次的文字");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "新复制的台词"));
        startMain();

        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        // Confirming the offer starts the editor with the copied text as its content.
        ActivityDocOperate editor = (ActivityDocOperate) Screens.startNext();
        assertEquals("新复制的台词", ((EditText) editor.findViewById(R.id.edContent)).getText().toString());
    }

    @Test
    public void comingBackAfterTheHotIntervalShowsTheFullScreenVideo() throws Exception {
        SMHolder.Companion.getInstance().setOpen(ADVConstant.FULLVIDEO_ADV_TYPE, true);
        // Full-screen video on, with a hot interval of 1 second: a return after more than that
        // should start the ad screen.
        SMHolder.Companion.getInstance().getHot().setHotIntervalTime(1);
        // Android creates the manifest's providers as the process starts; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(InitializationProvider.class);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The process counts as stopped 700 ms after its last screen stops.
        controller.pause().stop();
        // Idles past the 700 ms mark so the process counts as stopped.
        Screens.idle(1000);
        controller.restart().resume();
        // Under a second of real time has passed, so this return must not start the ad screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        controller.pause().stop();
        Screens.idle(1000);
        // The time away is read from the real clock, in whole seconds.
        Thread.sleep(2100);
        controller.restart().resume();
        // This return must start FetchADActivity.
        nextBundle(FetchADActivity.class);
        controller.pause().stop().destroy();
    }
}
