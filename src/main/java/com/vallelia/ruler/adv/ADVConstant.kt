/*
 * Gathers ad placement keys and ad unit id constants, plus small getters that query SMHolder's
 * switch configuration. Each type string is passed as the key to SMHolder.isOpen or
 * getADVModeOrder. Several placements have a plain key and a "more" variant. The combined open
 * getters count a placement as open if either key is on, and the order getters prefer the "more"
 * variant's order, falling back to the plain key when that result is null.
 */
package com.vallelia.ruler.adv

import android.content.Context

import com.dotools.switchmodel.SMADVTypeEnum
import com.dotools.switchmodel.SMHolder

object ADVConstant {
    /**
     * These string values are the exact keys handed to SMHolder, so changing one changes which
     * configuration entry is read.
     */
    const val SPLASH_ADV_TYPE = "splash"
    const val HALFSCREEN_ADV_TYPE = "half_screen"
    const val SPLASH_MORE_ADV_TYPE = "splash_more"
    const val FULLVIDEO_ADV_TYPE = "full_video"
    const val FULLVIDEO_MORE_ADV_TYPE = "full_video_more"
    const val HALFSCREEN_MORE_ADV_TYPE = "half_screen_gromore"
    const val MAIN_INTERACTION_ADV_TYPE = "interaction"
    const val MAIN_INTERACTION_MORE_ADV_TYPE = "interaction_more"
    const val MAIN_GIFT_ADV_TYPE = "gif"
    const val LIST_IMG_ADV_TYPE = "list_img"
    const val LIST_IMG_MORE_ADV_TYPE = "list_more_img"
    const val LIST_VIDEO_ADV_TYPE = "list_video"
    const val LIST_VIDEO_MORE_ADV_TYPE = "list_more_video"
    const val SHARE_ADV_TYPE = "share"
    const val SHARE_ADV_MORE_TYPE = "share_more"
    const val EDIT_ADV_TYPE = "edit"
    const val EDIT_MORE_ADV_TYPE = "edit_more"
    const val AD_FEED_ADV_TYPE = "ad_feed"
    const val AD_FEED_MORE_ADV_TYPE = "ad_feed_gromore"
    const val APP_WALL_ADV_TYPE = "app_wall"
    // adv feed
    const val JRTT_AD_FEED_ID = ""

    /**
     * This is an Int, unlike the other id constants, which are all Strings.
     */
    const val KS_SPLASH_ID = -1
    const val HW_SPLASH_ID = ""
    const val JRTT_SPLASH_ID = ""
    const val GDT_SPLASH_ID = ""
    const val JRTT_SPLASH_HW_ID = ""


    const val JRTT_HALF_SCREEN_ID = ""
    const val JRTT_HALF_SCREEN_HW_ID = ""

    // for full video
    const val GDT_FULLVIDEO_INFO_ID = ""
    const val KS_FULLVIDEO_INFO_ID = ""
    const val HW_FULLVIDEO_INFO_ID = ""
    // for full video hot
    const val JRTT_FULLVIDEO_HOT_ID = ""
    const val JRTT_FULLVIDEO_HOT_HW_ID = ""
    // main info
    const val HW_VIDEO_INFO_ID = ""
    const val KS_VIDEO_INFO_ID = ""
    const val HW_IMG_INFO_ID = ""
    const val KS_IMG_INFO_ID = ""
    // share
    const val HWS_SHARE_INFO_ID = ""
    const val KS_SHARE_INFO_ID = ""
    // edit
    const val HW_EDIT_INFO_ID = ""
    const val KS_EDIT_INFO_ID = ""



    /**
     * Only the plain splash key is consulted here; SPLASH_MORE_ADV_TYPE plays no part.
     */
    fun getSpOpen(context: Context): Boolean {
        return SMHolder.getInstance().isOpen(context, SPLASH_ADV_TYPE)
    }

    fun getSpOrder(context: Context): Array<SMADVTypeEnum>? {
        return SMHolder.getInstance().getADVModeOrder(context, SPLASH_ADV_TYPE)
    }

    /**
     * The "more" key is checked first, and because of short-circuiting the plain key is queried
     * only when the "more" key is off.
     */
    fun getMainInteractionOpen(context: Context): Boolean {
        return SMHolder.getInstance().isOpen(context, MAIN_INTERACTION_MORE_ADV_TYPE)
                || SMHolder.getInstance().isOpen(context, MAIN_INTERACTION_ADV_TYPE)
    }

    /**
     * The return inside the elvis hands back the plain key's order directly, with the same result
     * as an ordinary elvis fallback.
     */
    fun getMainInteractionOrder(context: Context): Array<SMADVTypeEnum>? {
        return SMHolder.getInstance().getADVModeOrder(context, MAIN_INTERACTION_MORE_ADV_TYPE)
            ?: return SMHolder.getInstance().getADVModeOrder(context, MAIN_INTERACTION_ADV_TYPE)
    }

    /**
     * ProcessLifecycleObserver.check uses this to decide whether a hot-start ad can be shown at
     * all.
     */
    fun getFullVideoOpen(context: Context): Boolean {
        return SMHolder.getInstance().isOpen(context, FULLVIDEO_ADV_TYPE)
    }

    fun getFullVideoOrder(context: Context): Array<SMADVTypeEnum>? {
        return SMHolder.getInstance().getADVModeOrder(context, FULLVIDEO_ADV_TYPE)
    }

    /**
     * This follows the same preference as the interaction order: the "gromore" variant first, then
     * the plain half-screen key when that result is null.
     */
    fun getHalfScreenOrder(context: Context): Array<SMADVTypeEnum>? {
        return SMHolder.getInstance().getADVModeOrder(context, HALFSCREEN_MORE_ADV_TYPE)
            ?: SMHolder.getInstance().getADVModeOrder(context, HALFSCREEN_ADV_TYPE)
    }

    /**
     * Reads the ad-feed keys, either of which being on counts as open.
     */
    fun getADFeedOpen(context: Context): Boolean {
        // The "gromore" key is queried first, so the plain key is read only when that one is off.
        return SMHolder.getInstance().isOpen(context, AD_FEED_MORE_ADV_TYPE)
                || SMHolder.getInstance().isOpen(context, AD_FEED_ADV_TYPE)
    }
}
