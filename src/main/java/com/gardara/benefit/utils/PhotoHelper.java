/*
 * Helpers for choosing photos: checkPermission follows the same grant-or-request pattern as
 * PermissionHelper but is fixed to READ_EXTERNAL_STORAGE and the STORAGE code. The two
 * startForResult overloads open MultiImageSelectorActivity with the camera option on and a cap of
 * MAX_NUM images. The picked images come back through the activity's result callback under the
 * caller's requestCode. The overloads differ only in the selection mode they send.
 */
package com.gardara.benefit.utils;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.gardara.benefit.R;
import com.xycode.xylibrary.base.BaseActivity;
import com.xycode.xylibrary.utils.TS;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class PhotoHelper {

    /**
     * Cap of 3 images, sent as max_select_count by both overloads.
     */
    private static final int MAX_NUM = 3;

    public static boolean checkPermission(@NonNull BaseActivity activity) {
        boolean hasPermission = true;
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response!
                TS.show(R.string.storage_permission_rationale);
            }
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    ActivityHelper.PermissionResult.STORAGE);
            // The request goes out with STORAGE (0x1000), so the result callback must check that
            // code.
            hasPermission = false;
        }
        return hasPermission;
    }

    /**
     * Always sends select_count_mode 1; the other overload lets the caller choose the mode.
     */
    public static void startForResult(@NonNull BaseActivity activity, int requestCode, @Nullable ArrayList<String> oldList) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        // whether show camera
        intent.putExtra("show_camera", true);
        // default select images (support array list)
        if (null != oldList && 0 < oldList.size()) {
            // A null or empty list sends no default_list extra, so no preselected images are
            // passed.
            intent.putStringArrayListExtra("default_list", oldList);
        }
        // max select image amount
        intent.putExtra("max_select_count", MAX_NUM);
        // select mode
        intent.putExtra("select_count_mode", 1);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * selectedMode 0 is sent as 0 and any other value as 1, so 2 becomes 1.
     */
    public static void startForResult(@NonNull BaseActivity activity, int requestCode, int selectedMode, @Nullable ArrayList<String> oldList) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        // whether show camera
        intent.putExtra("show_camera", true);
        // default select images (support array list)
        if (null != oldList && 0 < oldList.size()) {
            intent.putStringArrayListExtra("default_list", oldList);
        }
        // max select image amount
        intent.putExtra("max_select_count", MAX_NUM);
        // select mode
        intent.putExtra("select_count_mode", selectedMode == 0 ? 0 : 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
