/*
 * Tests ViewScrollText on its own, with no activity. The test measures it and lays it out at
 * 300×200 by hand, so its inner scroll view has a height to scroll within. Both listeners append
 * words to heard, and the last assert checks the whole order of callbacks. idle advances the main
 * looper's clock, so posted scroll steps and countdown ticks run without real waiting.
 */
package com.dorvalia.prompter.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorvalia.prompter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ViewScrollTextTest {

    private final StringBuilder heard = new StringBuilder();

    private static void idle(int seconds) {
        // Runs every main-looper task that falls due within the given number of seconds of
        // simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void scrollMovesTheTextPauseHoldsStopReturnsToTopAndTheEndIsReported() {
        ViewScrollText view = new ViewScrollText(RuntimeEnvironment.getApplication(), null);
        view.setText("台词\n".repeat(20));
        // Without an exact measure and layout, the view would have no size, so scrollY could not
        // move.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 200);
        View text = view.findViewById(R.id.svText);
        view.setIViewScroll(new ViewScrollText.IViewScroll() {
            @Override
            public void onStart() {
                heard.append("start ");
            }

            @Override
            public void onStop() {
                heard.append("stop ");
            }

            @Override
            public void onPause() {
                heard.append("pause ");
            }
        });
        view.setOnScrollListener(new ScrollViewAuto.ISmartScrollChangedListener() {
            @Override
            public void onScrolledToBottom() {
                heard.append("bottom ");
            }

            // Left empty, so reaching the top never adds to heard.
            @Override
            public void onScrolledToTop() {
            }
        });

        view.startScroll();
        idle(1);
        int y = text.getScrollY();
        assertTrue(y > 0);

        view.pauseScroll();
        idle(1);
        // Pausing must hold the position while time goes on.
        assertEquals(y, text.getScrollY());

        view.stopScroll();
        // Stopping returns to the top at once, with no idle needed.
        assertEquals(0, text.getScrollY());

        // With the delay on and none saved, the default countdown shows first.
        view.setDelay(true);
        view.startScroll();
        idle(2);
        // The countdown still holds the scroll at the top after two seconds.
        assertEquals(0, text.getScrollY());
        assertEquals(View.VISIBLE, view.findViewById(R.id.tvCountDown).getVisibility());
        assertEquals("1", ((TextView) view.findViewById(R.id.tvCountDown)).getText().toString());

        idle(60);
        int bottom = text.getScrollY();
        assertTrue(bottom > y);
        // Sixty seconds is enough to reach the end. canScrollVertically(1) being false shows there
        // is nothing further down.
        assertFalse(text.canScrollVertically(1));
        idle(5);
        assertEquals(bottom, text.getScrollY());
        // Stop and pause were each heard once. Reaching the end reports "bottom" and no further
        // stop.
        assertEquals("start pause stop start bottom ", heard.toString());
    }
}
