/*
 * Robolectric tests of FloatService's overlay windows, driven through the binder that a
 * bindService call returns, as MainActivity gets it. The Choreographer is paused with a 16 ms
 * frame delay, and idle() steps the main looper in 16 ms slices, so layout passes and animations
 * move forward as time passes. windows() lists the views in WindowManager in the order they were
 * added: the script window first, then the countdown or the ball. The tests cover showing and the
 * countdown, hiding behind a draggable ball, closing with the size and position saved, and the
 * settings panel.
 */
package com.dorvalia.prompter.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvalia.prompter.AppConfig;
import com.dorvalia.prompter.R;
import com.dorvalia.prompter.db.bean.DocBean;
import com.dorvalia.prompter.db.bean.DocSettingBean;
import com.dorvalia.prompter.db.helper.DocDbQuery;
import com.dorvalia.prompter.weight.ViewOutSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatServiceTest {

    private FloatService service;
    private FloatService.FloatBinder binder;
    private DocBean doc;

    @Before
    public void setUp() {
        // Grants the overlay permission, so the service may add windows.
        ShadowSettings.setCanDrawOverlays(true);
        // ViewOutMain lays vBg out again after every layout: one frame each 16 ms, as on a device.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // Bound as MainActivity binds it.
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.setupService(FloatService.class);
        // Makes the bindService below deliver this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FloatService.class), service.onBind(null));
        FloatServiceConnection connection = new FloatServiceConnection(null);
        // The connection hands over the binder through this callback, which keeps it for the
        // tests.
        connection.setiConnection(b -> binder = b);
        app.bindService(new Intent(app, FloatService.class), connection, Context.BIND_AUTO_CREATE);
        // Lets the connection callback run before the binder is used.
        idle(0);
        // The script seeded on the first start.
        doc = DocDbQuery.getInstance().getAllDoc(null).get(0);
    }

    /** Frame by frame, so view animations step too. */
    private static void idle(long ms) {
        // Inclusive loop: idle(0) is one 16 ms step, and idle(100) is seven steps, or 112 ms.
        for (long t = 0; t <= ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private List<View> windows() {
        ShadowWindowManagerImpl wm = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    private View showWindow() {
        binder.showWindow(doc.getDId());
        idle(100);
        // The script window is the first one added.
        return windows().get(0);
    }

    private static String text(View window) {
        return ((TextView) window.findViewById(R.id.tvText)).getText().toString();
    }

    private static void touch(View v, int action, int x, int y) {
        // Down time, event time and meta state are all 0; only the action and the point matter
        // here.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void showWindowPutsOneWindowWithTheScriptUpAndGoScrollsItAfterTheCountdown() {
        binder.showWindow(doc.getDId());
        // showWindow runs a second time here, and the next check shows there is still only one
        // window.
        View window = showWindow();
        assertEquals(List.of(window), windows());
        assertEquals(doc.getDContent(), text(window));
        assertTrue(AppConfig.isShowWindow());

        DocSettingBean setting = AppConfig.getSetting();
        // Saved after the window is open, so the countdown length is read when ivGo is tapped.
        setting.setDelayWindow(2);
        AppConfig.setSetting(setting);
        View scroll = window.findViewById(R.id.svText);
        window.findViewById(R.id.ivGo).performClick();
        idle(1500);
        // After about 1.5 s of a 2 s countdown, a second window, a TextView, shows "1".
        assertEquals("1", ((TextView) windows().get(1)).getText().toString());
        assertEquals(0, scroll.getScrollY());

        // At about 3 s the countdown window is gone and the text has scrolled.
        idle(1500);
        assertEquals(List.of(window), windows());
        assertTrue(scroll.getScrollY() > 0);
    }

    @Test
    public void hideLeavesTheBallWhichMovesWhenDraggedAndBringsTheWindowBackWhenTapped() {
        View window = showWindow();
        window.findViewById(R.id.ivHide).performClick();
        idle(300);
        assertEquals(View.GONE, window.getVisibility());
        View ball = windows().get(1);

        DocSettingBean before = AppConfig.getSetting();
        touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
        // A move of (50, 30) from the down point.
        touch(ball, MotionEvent.ACTION_MOVE, 60, 40);
        touch(ball, MotionEvent.ACTION_UP, 60, 40);
        // The saved ball position shifts by exactly the drag distance.
        assertEquals(before.getBallX() + 50, AppConfig.getSetting().getBallX());
        assertEquals(before.getBallY() + 30, AppConfig.getSetting().getBallY());
        // A drag does not bring the window back.
        assertEquals(View.GONE, window.getVisibility());

        touch(ball, MotionEvent.ACTION_DOWN, 60, 40);
        // Down and up at the same point count as a tap.
        touch(ball, MotionEvent.ACTION_UP, 60, 40);
        assertEquals(View.VISIBLE, window.getVisibility());
        // The ball is removed when the window comes back.
        assertEquals(List.of(window), windows());
    }

    @Test
    public void closeRemovesTheWindowAndSavesItsHeightAndPosition() {
        View window = showWindow();
        float y = AppConfig.getSetting().getWindowY();
        int height = window.findViewById(R.id.vScroll).getHeight();

        // Dragging the frame moves the window down, dragging ivScale makes the text taller.
        View frame = window.findViewById(R.id.llAll);
        // The frame is dragged 30 px down.
        touch(frame, MotionEvent.ACTION_DOWN, -1, 0);
        touch(frame, MotionEvent.ACTION_MOVE, -1, 30);
        View scale = window.findViewById(R.id.ivScale);
        touch(scale, MotionEvent.ACTION_DOWN, 0, 0);
        touch(scale, MotionEvent.ACTION_MOVE, 0, 40);
        // Gives the resized window a few frames to lay out again.
        idle(100);

        window.findViewById(R.id.ivClose).performClick();
        assertTrue(windows().isEmpty());
        assertFalse(AppConfig.isShowWindow());
        assertEquals(y + 30, AppConfig.getSetting().getWindowY(), 0);
        // Both saved values change by exactly the drag distances, 30 and 40.
        assertEquals(height + 40, AppConfig.getSetting().getWindowHeight());
    }

    @Test
    public void theSettingsPanelChangesTheWindowsTransparencyAndScript() {
        // A created value of "99999" is newer than the seeded script, and the panel lists this
        // script first.
        DocDbQuery.getInstance().saveDoc(new DocBean("2", "第二篇", "第二篇的台词", 1, "99999", "99999", "1"));
        View window = showWindow();
        ViewOutSetting panel = new ViewOutSetting(service).create();
        panel.show();

        // One tap lowers the default 0.85 to 0.75.
        panel.getView().findViewById(R.id.tvTransMinus).performClick();
        assertEquals(0.75f, AppConfig.getSetting().getWindowTrans(), 0.001f);
        // The window's background follows the new value at once.
        assertEquals(0.75f, window.findViewById(R.id.vBg).getAlpha(), 0.001f);

        LinearLayout scripts = panel.getView().findViewById(R.id.llDoc);
        assertEquals("第二篇", ((TextView) scripts.getChildAt(0)).getText().toString());
        // Tapping an entry loads that script into the open window.
        scripts.getChildAt(0).performClick();
        assertEquals("第二篇的台词", text(window));
    }
}
