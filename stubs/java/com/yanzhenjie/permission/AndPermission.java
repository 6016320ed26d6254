/*
 * Stand-in for AndPermission (not served): checks and requests runtime permissions through the
 * framework, and hands the result to the listener.
 */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndPermission {

    public static boolean hasPermission(Context context, String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static Request with(Fragment fragment) {
        return new Request(fragment);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, PermissionListener listener) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        if (denied.isEmpty()) {
            listener.onSucceed(requestCode, granted);
        } else {
            listener.onFailed(requestCode, denied);
        }
    }

    /** Denied without a rationale to show: the user chose never to be asked again. */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
        for (String p : deniedPermissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                return true;
            }
        }
        return false;
    }

    /** A dialog that sends the user to this app's settings page. */
    public static AlertDialog.Builder defaultSettingDialog(final Activity activity, final int requestCode) {
        // This returns a plain framework dialog builder with fixed Chinese texts, whereas
        // AndPermission gives its own SettingDialog.
        return new AlertDialog.Builder(activity).setMessage("请在设置中打开所需权限").setNegativeButton("取消", null)
                .setPositiveButton("设置", (dialog, which) -> activity.startActivityForResult(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)),
                        requestCode));
    }

    /** A permission request from a fragment. */
    public static class Request {
        private final Fragment fragment;
        private int requestCode;
        private String[] permissions = new String[0];

        Request(Fragment fragment) {
            this.fragment = fragment;
        }

        public Request requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Request permission(String... permissions) {
            this.permissions = Arrays.copyOf(permissions, permissions.length);
            return this;
        }

        public void send() {
            // This asks the framework even when every permission is already granted, so the answer
            // always comes back through onRequestPermissionsResult. AndPermission itself reports
            // such permissions at once, without a prompt.
            fragment.requestPermissions(permissions, requestCode);
        }
    }
}
