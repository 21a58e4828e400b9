// Stands in for the xylibrary toolkit: base screen with starting helpers, a loading dialog, the list of open screens and the "FinishBaseActivity" broadcast.
package com.xycode.xylibrary.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.xycode.xylibrary.okHttp.OkHttp;
import com.xycode.xylibrary.okHttp.Param;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {
    private static final List<Activity> activities = new LinkedList<>();
    private static AlertDialog loadingDialog;
    private static Activity loadingOwner;
    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    public interface IntentSetter {
        void setIntent(Intent intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities.add(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter("FinishBaseActivity"));
    }

    @Override
    protected void onDestroy() {
        activities.remove(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        if (loadingOwner == this) {
            dismissLoadingDialog();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    public BaseActivity getThis() {
        return this;
    }

    public void start(Class<?> cls) {
        start(cls, -1);
    }

    public void start(Class<?> cls, IntentSetter setter) {
        start(cls, setter, -1);
    }

    /** A requestCode below 0 asks for no result. */
    public void start(Class<?> cls, int requestCode) {
        start(cls, intent -> {}, requestCode);
    }

    public void start(Class<?> cls, IntentSetter setter, int requestCode) {
        Intent intent = new Intent(this, cls);
        setter.setIntent(intent);
        startActivityForResult(intent, requestCode);
    }

    /** The screen's loading dialog, or null for none. */
    protected abstract AlertDialog setLoadingDialog();

    public void showLoadingDialog() {
        showLoading(true);
    }

    /** A loading dialog that back and outside touches do not close. */
    public void showLoadingDialogManualDismiss() {
        showLoading(false);
    }

    private void showLoading(boolean cancelable) {
        AlertDialog dialog = setLoadingDialog();
        if (loadingDialog != null && loadingDialog != dialog) loadingDialog.dismiss();
        loadingDialog = dialog;
        loadingOwner = this;
        if (dialog == null) return;
        dialog.setCancelable(cancelable);
        if (!dialog.isShowing()) dialog.show();
    }

    public static void dismissLoadingDialog() {
        AlertDialog dialog = loadingDialog;
        if (dialog == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) dialog.dismiss();
        else new Handler(Looper.getMainLooper()).post(dialog::dismiss);
    }

    public void postForm(String url, Param param, boolean addDefaultHeader, OkHttp.OkResponseListener listener) {
        OkHttp.postForm(this, url, OkHttp.setFormBody(param), addDefaultHeader, listener);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) activity.finish();
        activities.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PhotoSelectBaseActivity.REQUEST_PHOTO) {
            onPhotoSelectResult(resultCode, data == null ? null : data.getData());
        }
    }

    /** The photo PhotoSelectBaseActivity returned, as a file Uri (null when nothing was picked). */
    protected void onPhotoSelectResult(int resultCode, Uri uri) {
    }
}
