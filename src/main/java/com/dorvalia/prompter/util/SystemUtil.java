package com.dorvalia.prompter.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.dotools.utils.PackageUtils;
import com.dorvalia.prompter.Constant;

public class SystemUtil {

    public static String getUMChannelName(Context context) {
        return PackageUtils.getUmengChannel(context);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static int getVersionCode(Context context) {
        return PackageUtils.getVersionCode(context);
    }

    public static boolean ExistSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 回到桌面
     */
    public static void jumpHome(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the system file picker for the document types the app imports; the pick comes back
     * to the activity as REQUEST_SYSTEM_PATH_OPEN. The system picker chooses its own starting
     * folder, so path and rootPath only say where the files are expected.
     */
    public static void openAssignFolder(Activity activity, String path, String rootPath) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"text/plain", "application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document"});
        activity.startActivityForResult(intent, Constant.IntentKeys.IntentRequest.REQUEST_SYSTEM_PATH_OPEN);
    }
}
