/*
 * Full-screen activity that loads one TT_FullVideo ad as soon as it is created and finishes when
 * the ad closes or fails. actionStart adds FLAG_ACTIVITY_NEW_TASK, so the activity can be started
 * from a context that is not an Activity. onCreate sets the layout, finds the container and gets
 * the Firebase instance before calling loadAD, so mFirebaseAnalytics is set before any ad callback
 * can log. Each callback reports its event to Logcat, to FirebaseUtils.logEvent under the key
 * FetchAD, and to UMUtil.functionAction with FetchAD and the event name.
 */
package com.dorvalia.prompter.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import api.ttfullvideo.FullVideo_API_TT;

import com.dotools.toutiaolibrary.TT_FullVideo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorvalia.prompter.BuildConfig;
import com.dorvalia.prompter.Constant;
import com.dorvalia.prompter.R;
import com.dorvalia.prompter.util.FirebaseUtils;
import com.dorvalia.prompter.util.UMUtil;

public class FetchADActivity extends AppCompatActivity {
    private static final String TAG = "FetchADActivity";
    private RelativeLayout mRlContainer;
    private FirebaseAnalytics mFirebaseAnalytics;
    private TT_FullVideo mAD;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, FetchADActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetch_ad);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad object when the activity is destroyed, whether it ended through
        // onObClose, through onError or because the system destroyed it.
        if (mAD != null)
            mAD.onDestroy();
    }

    private void initViews() {
        mRlContainer = findViewById(R.id.rl_afa_container);
    }

    private void initData() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        loadAD();
    }

    private void loadAD() {
        // The guard keeps a second call from replacing an ad that is already loading or showing.
        if (mAD != null)
            return;

        mAD = new TT_FullVideo();
        // Only onObClose and onError finish the activity. Show, bar-click, complete and skip
        // events only log, so the screen stays until the ad closes.
        mAD.LoadTTFullVideo(FetchADActivity.this, BuildConfig.TT_APPID, Constant.TT_FETCH_ID, 1, false, 1, new FullVideo_API_TT.TTFullVideoListener() {
            @Override
            public void onObShow() {
                Log.d(TAG, "onObShow: ");
                FirebaseUtils.logEvent(mFirebaseAnalytics, "FetchAD", "onObShow");
                UMUtil.getInstance(FetchADActivity.this).functionAction("FetchAD", "onObShow");
            }

            @Override
            public void onObVideoBarClick() {
                Log.d(TAG, "onObVideoBarClick: ");
                FirebaseUtils.logEvent(mFirebaseAnalytics, "FetchAD", "onObVideoBarClick");
                UMUtil.getInstance(FetchADActivity.this).functionAction("FetchAD", "onObVideoBarClick");

            }

            @Override
            public void onObClose() {
                Log.d(TAG, "onObClose: ");
                FirebaseUtils.logEvent(mFirebaseAnalytics, "FetchAD", "onObClose");
                UMUtil.getInstance(FetchADActivity.this).functionAction("FetchAD", "onObClose");
                finish();
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete: ");
                FirebaseUtils.logEvent(mFirebaseAnalytics, "FetchAD", "onVideoComplete");
                UMUtil.getInstance(FetchADActivity.this).functionAction("FetchAD", "onVideoComplete");

            }

            @Override
            public void onSkippedVideo() {
                Log.d(TAG, "onSkippedVideo: ");
                FirebaseUtils.logEvent(mFirebaseAnalytics, "FetchAD", "onSkippedVideo");
                UMUtil.getInstance(FetchADActivity.this).functionAction("FetchAD", "onSkippedVideo");

            }

            @Override
            public void onError(int code, String msg) {
                Log.e(TAG, "onError: code: " + code + " msg: " + msg);
                // The message is appended with no separator, so msg "timeout" is logged as the
                // value "onErrortimeout". The numeric code goes only to Logcat.
                FirebaseUtils.logEvent(mFirebaseAnalytics, "FetchAD", "onError" + msg);
                UMUtil.getInstance(FetchADActivity.this).functionAction("FetchAD", "onError" + msg);
                finish();
            }
        });
    }
}
