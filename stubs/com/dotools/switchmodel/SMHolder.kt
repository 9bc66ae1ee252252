// Stand-in for the ad switch SDK (not served by any registry): every switch reads closed and no
// ad placement opens, so the app goes on without ads. Only a test's own call opens a switch
// (setOpen) or sets the hot interval (hot.setHotIntervalTime); nothing under src/main calls them.
package com.dotools.switchmodel

import android.content.Context

import com.dotools.switchmodel.splash.SplashViewBuilder

class SMHolder private constructor() {

    val splash = Splash()
    val hot = Hot()
    val hotSplash = HotSplash()
    private val opened = HashSet<String>()

    fun isOpen(context: Context?, key: String): Boolean = opened.contains(key)

    /** For tests only: opens or closes the switch of key. */
    fun setOpen(key: String, open: Boolean) {
        if (open) opened.add(key) else opened.remove(key)
    }

    fun getADVModeOrder(context: Context?, key: String): Array<SMADVTypeEnum>? = null

    class Splash {
        /** The splash switch is closed: no splash view is made and the screen's own timer goes on. */
        fun createSplashView(builder: SplashViewBuilder) {}
    }

    class Hot {
        private var seconds = 0

        /** Seconds between splashes on returning to the app; 0 (until a test sets it) turns that check off. */
        fun getHotIntervalTime(context: Context, type: String): Int = seconds

        /** For tests only. */
        fun setHotIntervalTime(seconds: Int) {
            this.seconds = seconds
        }
    }

    class HotSplash {
        fun init(context: Context, packageName: String, versionCode: String, channel: String?, key: String) {}
    }

    companion object {
        private val holder = SMHolder()

        fun getInstance(): SMHolder = holder
    }
}
