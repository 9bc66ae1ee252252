/*
 * Checks how PermissionUtil.getPermission reports results. When every requested permission is
 * already granted, the listener hears success at once. When some are missing, it stays silent
 * until the activity receives the permission result, then reports only the denied permissions.
 * Each test records listener callbacks as strings in the calls list and compares that list with
 * the expected calls.
 */
package com.dorvalia.prompter.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {

    /**
     * Collects listener callbacks in the order they arrive, so one assertion checks both which
     * callbacks ran and how many.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * The failure callback records the denied list through its toString, so a single denial reads
     * like "fail [name]".
     */
    private final PermissionUtil.IPermission listener = new PermissionUtil.IPermission() {
        public void onSuccess() { calls.add("success"); }
        public void onFail(List<String> failPermission) { calls.add("fail " + failPermission); }
    };

    @Test
    public void grantedPermissionsSucceedAtOnce() {
        // Granting the camera permissions on the application beforehand means nothing has to be
        // requested, so success should be reported synchronously.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtil.cameraPermission);
        PermissionUtil.getPermission(PermissionUtil.cameraPermission, listener);
        assertEquals(Arrays.asList("success"), calls);
    }

    @Test
    public void missingPermissionsAreAskedForAndTheDeniedReported() {
        // The request is expected to land on this activity, although getPermission is never given
        // it; the test then reads it back through the activity's shadow.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PermissionUtil.getPermission(PermissionUtil.cardPermission, listener);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(PermissionUtil.cardPermission, request.requestedPermissions);
        // No callback may run before the user answers the request.
        assertEquals(0, calls.size());

        // The results line up by index with requestedPermissions: the first entry is granted and
        // the second denied. The assertion below shows that the second entry of cardPermission is
        // WRITE_EXTERNAL_STORAGE and that it is the only one reported.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.asList("fail [" + Manifest.permission.WRITE_EXTERNAL_STORAGE + "]"), calls);
    }
}
