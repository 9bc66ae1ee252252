package com.dorvalia.prompter.util;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.dorvalia.prompter.Constant;
import com.dorvalia.prompter.MyApplication;
import com.dorvalia.prompter.R;
import com.dorvalia.prompter.view.ActivityManager;
import com.dorvalia.prompter.view.dialog.ICommonDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 运行时权限、悬浮窗权限与后台弹出界面权限
 */
public class PermissionUtil {

    public static String[] cameraPermission = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    public static String[] cardPermission = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * MIUI's app-op for starting screens from the background; other systems have no such switch.
     */
    private static final int OP_BACKGROUND_START_ACTIVITY = 10021;

    public interface IPermission {
        void onSuccess();

        void onFail(List<String> failPermission);
    }

    /**
     * Reports onSuccess at once when every permission is granted. Otherwise the current activity
     * asks for the missing ones, and the user's answer is reported.
     */
    public static void getPermission(String[] permissions, final IPermission iPermission) {
        Context context = MyApplication.Companion.getContext();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            iPermission.onSuccess();
            return;
        }
        ComponentActivity activity = (ComponentActivity) ActivityManager.currentActivity();
        final List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>();
        launcher.add(activity.getActivityResultRegistry().register("permission_" + System.nanoTime(),
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    launcher.get(0).unregister();
                    List<String> fail = new ArrayList<>();
                    for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                        if (!entry.getValue()) {
                            fail.add(entry.getKey());
                        }
                    }
                    if (fail.isEmpty()) {
                        iPermission.onSuccess();
                    } else {
                        iPermission.onFail(fail);
                    }
                }));
        launcher.get(0).launch(missing.toArray(new String[0]));
    }

    /**
     * Opens the system setting for drawing over other apps; the answer comes back to the activity
     * as REQUEST_FLOAT_WINDOW_OPEN.
     */
    public static void checkOverlayPermission(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, Constant.IntentKeys.IntentRequest.REQUEST_FLOAT_WINDOW_OPEN);
    }

    /**
     * Whether the app may bring its screens forward from the background. True where the system
     * has no such switch.
     */
    public static boolean checkPhoneBackstagePop(Context context) {
        if (!"Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int mode = (int) AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class)
                    .invoke(ops, OP_BACKGROUND_START_ACTIVITY, Process.myUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Explains why the app needs to start screens from the background; sure opens the app's page
     * in the system settings, where that switch is.
     */
    public static void showCheckBgActivityOpenDialog(final Activity activity) {
        DialogUtil.showCommonNotice(activity, activity.getString(R.string.dialog_bg_activity_notice), new ICommonDialog() {
            @Override
            public void onSurePressed() {
                activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + activity.getPackageName())));
            }

            @Override
            public void onCancelPressed() {
            }

            @Override
            public void onClosePressed() {
            }
        });
    }
}
