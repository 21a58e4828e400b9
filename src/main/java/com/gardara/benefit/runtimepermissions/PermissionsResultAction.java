/*
 * Defines the callback for a permission request: one method for when all are granted, and one that
 * names the first permission refused.
 */
package com.gardara.benefit.runtimepermissions;

/**
 * 权限请求的结果回调
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
