/*
 * Starts the in-app web screen with a bundle of title and address packed under the BUNDLE extra.
 */
package com.dorvalia.prompter.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorvalia.prompter.Constant;
import com.dorvalia.prompter.view.activity.ActivityWeb;

public class WebUtil {

    /**
     * Opens the web screen; the bundle carries Constant.IntentKeys.TITLE and WEB_URL.
     */
    public static void redirect2WebX5(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ActivityWeb.class);
        intent.putExtra(Constant.IntentKeys.BUNDLE, bundle);
        // Starting an activity from a non-activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK, or the platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
