// Stand-in for the ad switch SDK (not served by any registry): every switch reads closed and no
// ad placement opens, so the app goes on without ads.
package com.dotools.switchmodel

import android.content.Context

import com.dotools.switchmodel.splash.SplashViewBuilder

class SMHolder private constructor() {

    val splash = Splash()
    val hot = Hot()
    val hotSplash = HotSplash()

    fun isOpen(context: Context?, key: String): Boolean = false

    fun getADVModeOrder(context: Context?, key: String): Array<SMADVTypeEnum>? = null

    class Splash {
        /** The splash switch is closed: no splash view is made and the screen's own timer goes on. */
        fun createSplashView(builder: SplashViewBuilder) {}
    }

    class Hot {
        /** Seconds between splashes on returning to the app; 0 turns that check off. */
        fun getHotIntervalTime(context: Context, type: String): Int = 0
    }

    class HotSplash {
        fun init(context: Context, packageName: String, versionCode: String, channel: String?, key: String) {}
    }

    companion object {
        private val holder = SMHolder()

        fun getInstance(): SMHolder = holder
    }
}
