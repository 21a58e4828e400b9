/*
 * Asks for runtime permissions. If every permission is already granted, the action runs at once.
 * Otherwise a fragment with no view is attached to the activity and sends the request. When the
 * answer comes back, it removes itself and calls onGranted, or calls onDenied with the first
 * permission refused. The action is called once for each request.
 */
package com.gardara.benefit.runtimepermissions;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限：都已授予时立即回调，否则由一个不可见的 Fragment 申请并回调结果
 */
public class PermissionsManager {

    private static final PermissionsManager instance = new PermissionsManager();

    public static PermissionsManager getInstance() {
        return instance;
    }

    /**
     * Stops at the first permission not yet granted and then asks for the whole array, not just
     * the missing ones. Only when none are missing does onGranted run at once.
     */
    public void requestPermissionsIfNecessaryForResult(FragmentActivity activity, String[] permissions, PermissionsResultAction action) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                RequestFragment fragment = new RequestFragment();
                fragment.requested = permissions;
                fragment.action = action;
                // commitNow attaches the fragment right away. The next line needs this, because
                // requestPermissions only works on a fragment that is already attached.
                activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
                fragment.requestPermissions(permissions, 1);
                return;
            }
        }
        action.onGranted();
    }

    /**
     * Finds this permission's slot in the returned arrays. NOT_FOUND covers a permission that
     * comes back missing from the result, such as after a cancelled dialog with empty arrays.
     */
    private static Permissions getResult(String permission, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(permission)) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED ? Permissions.GRANTED : Permissions.DENIED;
            }
        }
        return Permissions.NOT_FOUND;
    }

    public static class RequestFragment extends Fragment {

        /**
         * Set directly by the manager before the request. A fragment that the system rebuilds gets
         * none of these fields.
         */
        String[] requested;
        PermissionsResultAction action;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Removes itself first, so the fragment does not stay attached whichever branch runs
            // below.
            getFragmentManager().beginTransaction().remove(this).commit();
            // Fragment 被系统重建时没有回调
            if (action == null) {
                return;
            }
            // Checks in the order of the original request. Anything short of GRANTED, including
            // NOT_FOUND, counts as refused for that permission.
            for (String permission : requested) {
                if (getResult(permission, permissions, grantResults) != Permissions.GRANTED) {
                    action.onDenied(permission);
                    return;
                }
            }
            action.onGranted();
        }
    }
}
