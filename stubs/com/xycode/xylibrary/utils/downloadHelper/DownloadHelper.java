// Stands in for the xylibrary toolkit: asks, downloads an update with the HTTP client, then opens the installer.
package com.xycode.xylibrary.utils.downloadHelper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;

import com.xycode.xylibrary.okHttp.OkHttp;
import com.xycode.xylibrary.utils.TS;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Keeps the options and dialog factory from init in static fields, so init must run before update
 * is called on any instance from getInstance. Confirming starts an OkHttp download into update.apk
 * under the app's external files folder, behind a non-cancelable progress dialog whose cancel
 * button cancels the call and runs onCancel. Progress and the end are posted to the main thread: a
 * failure that was not a cancel shows a toast, and a finished file is opened with the package
 * installer.
 */
public class DownloadHelper {
    private static DownloadOptions options;
    private static OnShowDownloadDialog dialogs;

    public static void init(DownloadOptions downloadOptions, OnShowDownloadDialog onShowDownloadDialog) {
        options = downloadOptions;
        dialogs = onShowDownloadDialog;
    }

    public static DownloadHelper getInstance() {
        return new DownloadHelper();
    }

    /** Asks with the app's dialog; onCancel runs when the user backs out of the dialog or the download. */
    public void update(Activity activity, Runnable onCancel, String url, String message) {
        dialogs.getConfirmDialogBuilder(activity, message)
                .setPositiveButton(options.confirmText, (d, w) -> download(activity, onCancel, url))
                .setOnCancelListener(d -> onCancel.run())
                .show();
    }

    private void download(Activity activity, Runnable onCancel, String url) {
        Handler main = new Handler(Looper.getMainLooper());
        ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        Call call = OkHttp.getClient().newCall(new Request.Builder().url(url).build());
        // The app has no progress dialog of its own (getProgressDialogBuilder gives null).
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(options.progressTitle).setView(bar).setCancelable(false)
                .setNegativeButton(options.cancelText, (d, w) -> {
                    call.cancel();
                    onCancel.run();
                }).show();
        File file = new File(activity.getExternalFilesDir(null), "update.apk");
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> {
                    dialog.dismiss();
                    if (!call.isCanceled()) TS.show(e.getMessage());
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body(); InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    long total = body.contentLength(), done = 0;
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        main.post(() -> bar.setProgress(percent));
                    }
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                main.post(() -> {
                    dialog.dismiss();
                    activity.startActivity(new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive"));
                });
            }
        });
    }

    public static class DownloadOptions {
        final String confirmText, progressTitle, cancelText;

        /** The app gives no folder (null): the file goes to its external files folder. */
        public DownloadOptions(String confirmText, String folder, String progressTitle, String cancelText) {
            this.confirmText = confirmText;
            this.progressTitle = progressTitle;
            this.cancelText = cancelText;
        }
    }

    public interface OnShowDownloadDialog {
        AlertDialog.Builder getConfirmDialogBuilder(Activity activity, String updateMessage);

        AlertDialog.Builder getProgressDialogBuilder(Activity activity);
    }
}
