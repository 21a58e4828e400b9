/*
 * Runtime permission check for any permission. It returns true when the permission is already
 * granted. Otherwise it may show a rationale toast, asks the system for the permission under the
 * given requestCode and returns false, so the caller continues in the activity's permission-result
 * callback for that code.
 */
package com.gardara.benefit.utils;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.gardara.benefit.R;
import com.xycode.xylibrary.base.BaseActivity;
import com.xycode.xylibrary.utils.TS;

public class PermissionHelper {

    public static boolean checkPermission(@NonNull BaseActivity activity, String permission, int requestCode) {
        boolean hasPermission = true;
        if (ContextCompat.checkSelfPermission(activity,
                permission) != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    permission)) {
                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response!
                TS.show(R.string.permission_denied);
            }
            ActivityCompat.requestPermissions(activity,
                    new String[]{permission},
                    requestCode);
            // False means only that a request was sent, not that the user refused.
            hasPermission = false;
        }
        return hasPermission;
    }
}
