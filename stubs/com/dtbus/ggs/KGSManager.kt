// Stand-in for the remote switch service (not served by any registry): it asks no server and
// every switch reads closed.
package com.dtbus.ggs

import android.content.Context

class KGSManager(context: Context, packageName: String, channel: String, versionCode: Int) {

    fun initSwitchState() {}

    companion object {
        val FULLSCREEN_VIDEO = "fullscreen_video"

        fun getKGStatus(key: String, context: Context): Boolean = false
    }
}
