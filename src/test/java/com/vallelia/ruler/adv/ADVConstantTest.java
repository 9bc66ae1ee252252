/*
 * Checks that ADVConstant.getADFeedOpen follows only the AD_FEED_ADV_TYPE switch on SMHolder:
 * opening the list-video switch alone leaves it false. tearDown closes both switches, because
 * SMHolder keeps them in one shared instance that outlives a single test.
 */
package com.vallelia.ruler.adv;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dotools.switchmodel.SMHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ADVConstantTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        SMHolder.Companion.getInstance().setOpen(ADVConstant.LIST_VIDEO_ADV_TYPE, false);
        SMHolder.Companion.getInstance().setOpen(ADVConstant.AD_FEED_ADV_TYPE, false);
    }

    @Test
    public void adFeedFollowsTheAdFeedSwitchNotTheListVideoOne() {
        SMHolder.Companion.getInstance().setOpen(ADVConstant.LIST_VIDEO_ADV_TYPE, true);
        // Only the list-video switch is open at this point, so the feed must still read closed.
        assertFalse(ADVConstant.INSTANCE.getADFeedOpen(app));

        SMHolder.Companion.getInstance().setOpen(ADVConstant.AD_FEED_ADV_TYPE, true);
        assertTrue(ADVConstant.INSTANCE.getADFeedOpen(app));
    }
}
