/*
 * Sets up process-wide state when the app process starts. It stores itself as the static context,
 * registers with the default EventBus, seeds the database on a first start and caches the screen
 * size. When AppConfig.isFirstStart() is false, it also listens for clipboard changes and
 * initializes every SDK through SdkUtil. It feeds the ProcessLifecycleObserver the name of the
 * most recently created or resumed activity, so the observer can decide on a return from
 * background whether to open FetchADActivity. Companion fields hold the screen size, the
 * full-video flag and the last clipboard text, all shared across the process.
 */
package com.dorvalia.prompter

import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.WindowManager

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex

import com.dotools.umlibrary.UMPostUtils
import com.dorvalia.prompter.constants.UMConstants
import com.dorvalia.prompter.db.bean.DocBean
import com.dorvalia.prompter.db.bean.DocTypeBean
import com.dorvalia.prompter.db.gen.DaoManager
import com.dorvalia.prompter.db.gen.DocBeanDao
import com.dorvalia.prompter.db.gen.DocTypeBeanDao
import com.dorvalia.prompter.event.EventClipboard
import com.dorvalia.prompter.event.EventEmpty
import com.dorvalia.prompter.util.ToastUtil
import com.dorvalia.prompter.util.UMUtil
import com.dorvalia.prompter.util.SdkUtil
import com.dorvalia.prompter.view.ActivityManager

import java.util.UUID

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MyApplication : Application() {
    /**
     * Built lazily on first access in initSplashProcessLife. limitName holds activity simple
     * names; when the app comes back to the foreground on one of these, no ad screen is launched.
     */
    private val lifecycleObserver by lazy {
        ProcessLifecycleObserver(this).apply {
            limitName = arrayOf(
                "SplashActivity",
                "FullVideoActivity",
                "TTFsEpVkActivity",
                "TTFsVkActivity",
                "TTDelegateActivity",
                "TTLPActivity",
                "Stub_Standard_Portrait_Activity",
                "WXEntryActivity")
        }
    }

    /**
     * Two sources update nowShowActivityName on every activity create and resume, so check() sees
     * the foreground activity. localClassName is relative to the package and can contain dots,
     * which is why the observer keeps only the last segment.
     */
    fun initSplashProcessLife() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                Log.e("onActivityCreated", activity.localClassName)
                lifecycleObserver.nowShowActivityName = activity.localClassName
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {
                Log.e("onActivityResumed", activity.localClassName)
                lifecycleObserver.nowShowActivityName = activity.localClassName

            }

            override fun onActivityPaused(activity: Activity) {

            }

            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}

        })
    }

    /**
     * appContext is set first so the companion context getter works for everything called after
     * it. Clipboard listening and SDK init are both gated on the same first-start check.
     */
    override fun onCreate() {
        super.onCreate()
        appContext = this
        EventBus.getDefault().register(this)
        ToastUtil.init(this)
        initDbData()
        initScreen()
        if (!AppConfig.isFirstStart()) {
            registerClipEvents()
        }
        initSplashProcessLife()
        registerActivityLifecycleCallbacks(ActivityManager.getActivityLifecycleCallbacks(null))
        preInitUM()
        if (!AppConfig.isFirstStart()) {
            SdkUtil.getInstance(this).initAllSdks(null)
        }
    }


    /**
     * The listener fires on every primary clip change and reads only the first item's text. Text
     * equal to the last seen value is dropped, so copying the same text twice posts a single
     * EventClipboard. Any exception inside the listener is caught and ignored.
     */
    fun registerClipEvents() {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.addPrimaryClipChangedListener {
            try {
                if (clipboard.hasPrimaryClip()
                    && clipboard.primaryClip!!.itemCount > 0
                ) {
                    val addedText = clipboard.primaryClip!!.getItemAt(0).text
                    if (addedText == clipboardContent) return@addPrimaryClipChangedListener
                    clipboardContent = addedText.toString()
                    EventBus.getDefault().post(EventClipboard(addedText.toString()))
                }
            } catch (e: Exception) {
            }

        }
    }

    /**
     * Runs only on a first start. Both tables are cleared before inserting, so plain insert cannot
     * collide with leftover rows. It writes a default group with id "1", a "+" entry with id "-1",
     * and one sample document filed under group "1".
     */
    private fun initDbData() {
        if (AppConfig.isFirstStart()) {
            val typeBeanDao: DocTypeBeanDao = DaoManager.getInstance().getmDaoSession().docTypeBeanDao
            typeBeanDao.deleteAll()
            val typeBean = DocTypeBean(
                "1",
                resources.getString(R.string.default_type1), 1,
                System.currentTimeMillis().toString()
            )
            val addType = DocTypeBean("-1", "+", -1, "99999999999999999")
            typeBeanDao.insert(typeBean)
            typeBeanDao.insert(addType)

            val docDao: DocBeanDao = DaoManager.getInstance().getmDaoSession().docBeanDao
            docDao.deleteAll()
            val docBean = DocBean()
            docBean.setDId(UUID.randomUUID().toString())
            docBean.setTypeId("1") //分组ID
            docBean.setDCreateTime(System.currentTimeMillis().toString())
            docBean.setDUpdateTime(System.currentTimeMillis().toString())
            docBean.setDContent(resources.getString(R.string.default_doc_content))
            docBean.setDTitle(resources.getString(R.string.default_doc_title))
            docBean.setDStatus(1)
            docDao.insertOrReplace(docBean)
        }
    }

    /**
     * MultiDex.install has to run here, before any class from a secondary dex file is loaded.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }


    /**
     * The display size is read once at startup and is never refreshed, so later rotation or
     * resizing does not change these values.
     */
    private fun initScreen() {
        val windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        screenWidth = windowManager.defaultDisplay.width
        screenHeight = windowManager.defaultDisplay.height
    }

    override fun onTerminate() {
        super.onTerminate()
        EventBus.getDefault().unregister(this)
    }

    fun preInitUM() {
        val channel = UMUtil.getUmengChannel(this)
        UMPostUtils.preInit(this, UMConstants.UM_KEY, channel)
    }

    @Subscribe
    fun onEvent(event: EventEmpty) {
    }

    companion object {
        private const val TAG = "MyApplication"
        var screenWidth = 0
        var screenHeight = 0
        /**
         * Read by ProcessLifecycleObserver.check; while it is true, no ad screen is launched on a
         * return to the foreground.
         */
        var isFullVideoIng = false

        private var appContext: Context? = null
        /**
         * The cast fails if this is read before onCreate has set appContext.
         */
        val context: MyApplication
            get() = appContext as MyApplication
        /**
         * Holds the last clipboard text seen and is used only to drop repeated clipboard events.
         */
        private var clipboardContent: String? = null
    }
}
