/*
 * Checks that ActivityManager can close a tracked screen by its class name, and that closing by
 * name after everything is closed does not throw and leaves no current activity.
 */
package com.dorvalia.prompter.view;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorvalia.prompter.Screens;
import com.dorvalia.prompter.view.activity.ActivityDocSearch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityManagerTest {

    @After
    public void tearDown() {
        // Ends every screen Screens started, so tracked activities do not carry over into the next
        // test.
        Screens.endAll();
    }

    @Test
    public void closeByNameFinishesTheNamedScreenAndDoesNothingWhenNoneIsTracked() {
        ActivityDocSearch search = Screens.start(ActivityDocSearch.class, null);
        // The lookup uses the fully qualified class name, so the search screen started above is
        // the one that should finish.
        ActivityManager.closeActivityByName(ActivityDocSearch.class.getName());
        assertTrue(search.isFinishing());

        ActivityManager.closeAllActivity();
        // At this point no screen is tracked, so this call must be a harmless no-op.
        ActivityManager.closeActivityByName(ActivityDocSearch.class.getName());
        assertNull(ActivityManager.currentActivity());
    }
}
