package com.dorvalia.prompter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvalia.prompter.service.FloatService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What the screen tests share: the service binding Android would do, time, and finding views by
 * the text a user sees.
 */
public final class Screens {

    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Starts the screen with the intent (null for none) and keeps it to be ended by endAll. */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        idle(0);
        return controller.get();
    }

    /** The screen the last one started, as Android would start it. */
    public static Activity startNext() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Ends the started screens, so they hear no more events: EventBus outlives a test. */
    public static void endAll() {
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        started.clear();
    }

    /** Lets MainActivity's bindService get FloatService's binder, as on a device. */
    public static FloatService bindFloatService() {
        Application app = RuntimeEnvironment.getApplication();
        FloatService service = Robolectric.setupService(FloatService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FloatService.class), service.onBind(null));
        return service;
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The first shown view under root whose text is text, or null. */
    public static View find(View root, String text) {
        if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps a view whose listener is an OnMultiClickListener, which drops a tap that comes within
     * 300 ms (by the real clock) of the last one anywhere in the app.
     */
    public static void tapAfterPause(View view) throws InterruptedException {
        Thread.sleep(300);
        view.performClick();
        idle(0);
    }

    /** Taps the text: the click goes to the nearest clickable view holding it. */
    public static void click(View root, String text) {
        View view = find(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle(0);
    }

    /** The texts a user sees under root, in drawing order. */
    public static void texts(View root, List<String> out) {
        if (!root.isShown()) {
            return;
        }
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts(((ViewGroup) root).getChildAt(i), out);
            }
        }
    }
}
