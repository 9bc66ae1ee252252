/*
 * Decides, each time the whole app returns to the foreground, whether to open FetchADActivity.
 * onStop records when the process went to the background, and every onStart except the first runs
 * check(). check() compares the seconds spent away with the full-video hot interval from SMHolder.
 * The ad screen opens only if full video is switched on, the time away exceeds a positive
 * interval, the current activity is not listed in limitName, and MyApplication.isFullVideoIng is
 * false.
 */
package com.dorvalia.prompter

import android.os.Handler
import android.util.Log

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.dotools.switchmodel.SMHolder
import com.dorvalia.prompter.view.activity.FetchADActivity
import com.vallelia.ruler.adv.ADVConstant

class ProcessLifecycleObserver(val application: MyApplication) : DefaultLifecycleObserver  {

    private var lastTime: Long = 0
    var nowShowActivityName:String? = null
    /**
     * The first onStart is the cold launch, and it is skipped. As a result, lastTime has always
     * been set by onStop before check() reads it.
     */
    private var isOnCreate = true
    var limitName = arrayOf("SplashActivity");
    /**
     * The interval is in seconds and is reloaded on each check; a value of zero or less turns the
     * launch off.
     */
    private var limitTime = 1
    var mHandler: Handler = Handler()


    override fun onCreate(owner: LifecycleOwner) {
        Log.e("AppObserver", "onCreate")
    }

    override fun onStart(owner: LifecycleOwner) {
        if(isOnCreate) {
            isOnCreate = false
        } else {
            check()
        }
        Log.e("AppObserver", "onStart")
    }

    override fun onResume(owner: LifecycleOwner) {
        Log.e("AppObserver", "onResume")
    }

    override fun onPause(owner: LifecycleOwner) {
        Log.e("AppObserver", "onPause")

    }

    override fun onStop(owner: LifecycleOwner) {
        Log.e("AppObserver", "onStop")
        lastTime = System.currentTimeMillis()
    }

    private fun check() {
        try {
            if(!ADVConstant.getFullVideoOpen(application)) return
            limitTime = SMHolder.getInstance().hot.getHotIntervalTime(application, ADVConstant.FULLVIDEO_ADV_TYPE)
            val time = System.currentTimeMillis() - lastTime
            // Whole seconds away: 90000 ms gives 90.
            val second = time / 1000
            // The comparison is strict: with an interval of 30, being away 45 s launches the ad,
            // but being away exactly 30 s does not.
            if(second > limitTime && limitTime > 0) {
                val nowName = nowShowActivityName
                if(nowName.isNullOrEmpty()) return
                // "view.SplashActivity" becomes "SplashActivity", and a name without dots is kept
                // whole. split always returns at least one element, so fullName is set here.
                val nowSplitName = nowName.split(".")
                var fullName:String? = null
                if(nowSplitName != null && nowSplitName.isNotEmpty()) {
                    if(nowSplitName.size > 1) fullName = nowSplitName[nowSplitName.size-1]
                    else fullName = nowSplitName[0]
                }
                if(fullName == null) return
                var findLimitName = false
                for (name in limitName) {
                    if(fullName == name) {
                        findLimitName = true
                        break
                    }
                }
                if(!findLimitName) {
                    if(!MyApplication.isFullVideoIng) { // 代表不是全屏广告
                        FetchADActivity.actionStart(application)
                    }
                }
            }
        } catch (e: Exception) {
            // A failure from SMHolder or from the launch only prints a stack trace, and that
            // foreground return shows no ad.
            e.printStackTrace()
        }
    }
}
