/*
 * A FrameLayout that inflates its own layout, then on request builds a SplashView from the splash
 * library inside that layout's container and shows it. Ad position IDs come from Constant and
 * BuildConfig, and events go to the caller's callback.
 */
package com.dorvalia.prompter.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.vallelia.news.splashlibrary.callback.SplashCallBack;
import com.vallelia.news.splashlibrary.view.SplashView;
import com.vallelia.news.splashlibrary.view.SplashViewBuilder;
import com.dorvalia.prompter.BuildConfig;
import com.dorvalia.prompter.Constant;
import com.dorvalia.prompter.R;

public class ViewSplash extends FrameLayout{

    private FrameLayout splashContainer;
    /**
     * Static, so one reference is shared by every instance, and each showSplash call replaces it.
     */
    private static SplashView idoSplash;
    private Context context;

    public ViewSplash(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ViewSplash(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        // With attachToRoot true, the inflated views become children of this layout, and the
        // returned view is this layout itself.
        View view = LayoutInflater.from(context).inflate(R.layout.view_splash, this, true);
        splashContainer = view.findViewById(R.id.splash_container);
    }

    public void showSplash(SplashCallBack splashCallBack) {
        // The cast throws ClassCastException unless this view was built with a FragmentActivity
        // context.
        idoSplash = new SplashViewBuilder((FragmentActivity) context)
                .setViewGroup(splashContainer)
                .setTxNativePosID(Constant.GDT_SPLASH_ID)
                .setTtAppId(BuildConfig.TT_APPID)
                .setTtNativePosID(Constant.TT_SPLASH_ID)
                .setIsFullShow(false)
                .setCallBack(splashCallBack)
                .creat();
        idoSplash.show();
    }
}
