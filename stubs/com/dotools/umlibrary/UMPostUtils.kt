// Stand-in for the UM analytics SDK (not served by any registry): each call writes a log line
// instead of reporting.
package com.dotools.umlibrary

import android.content.Context
import android.util.Log

object UMPostUtils {
    private const val TAG = "UMPostUtils"

    fun preInit(context: Context, appKey: String, channel: String?) = log("preInit channel=$channel")

    fun initAuto(context: Context) = log("initAuto")

    fun submitPolicyGrant(context: Context, granted: Boolean) = log("submitPolicyGrant $granted")

    fun onEvent(context: Context, eventId: String) = log(eventId)

    fun onEventMap(context: Context, eventId: String, map: Map<String, String>) = log("$eventId $map")

    fun onFragmentResume(context: Context, page: String) = log("resume $page")

    fun onFragmentPause(context: Context, page: String) = log("pause $page")

    private fun log(msg: String) {
        Log.i(TAG, msg)
    }
}
