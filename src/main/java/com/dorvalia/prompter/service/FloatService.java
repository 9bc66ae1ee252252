package com.dorvalia.prompter.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.dorvalia.prompter.AppConfig;
import com.dorvalia.prompter.weight.ViewOutMain;

/**
 * Shows the floating prompter over other apps. MainActivity binds it and opens the window
 * through FloatBinder.showWindow; one window is open at a time.
 */
public class FloatService extends Service {

    private final FloatBinder mBinder = new FloatBinder();
    private Context mMainContext;
    private ViewOutMain mWindow;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class FloatBinder extends Binder {

        // 主界面
        public void setMainContext(Context context) {
            mMainContext = context;
        }

        /**
         * Closes the open window, with its ball, and opens one for the script docId.
         */
        public void showWindow(String docId) {
            if (mWindow != null) {
                mWindow.removeBall();
                mWindow.remove();
            }
            mWindow = new ViewOutMain(FloatService.this).setDocId(docId).create();
            mWindow.show();
            AppConfig.setShowWindow(true);
        }
    }
}
