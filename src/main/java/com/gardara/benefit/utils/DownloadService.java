/*
 * Background APK download: each start registers a receiver for the system download-complete
 * broadcast, then enqueues a DownloadManager request for the uri extra appended to a fixed https
 * base, saved as 示例应用.apk in the public Downloads folder. When a completion broadcast arrives, the
 * receiver opens the package installer for 示例应用.apk under external storage in a new task and stops
 * the service. onDestroy then unregisters the receiver.
 */
package com.gardara.benefit.utils;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;

import java.io.File;

public class DownloadService extends Service {

    private DownloadManager dm;
    private long enqueue;

    private BroadcastReceiver receiver;
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Dropping the previous receiver keeps repeated starts down to one receiver, so one
        // completion does not open the installer several times.
        if (receiver != null) unregisterReceiver(receiver);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    //安装
                    i.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/download/示例应用.apk")),
                            "application/vnd.android.package-archive");
                    startActivity(i);
                // The service ends after the first completion it handles, and stopping it runs
                // onDestroy, which unregisters the receiver.
                stopSelf();
            }
        };
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // 系统重启服务时intent为空，已在进行的下载由DownloadManager继续，完成后照常安装
        if (intent == null) return Service.START_STICKY;
        String uri = intent.getStringExtra("uri");
        // A missing uri extra is joined to the base as the text null, so the request URL then ends
        // in null.
        startDownload(uri);
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);

        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {

        super.onStart(intent, startId);
    }

    private void startDownload(String uri) {
        dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse("https://www.download-host.example/" + uri));

        request.setMimeType("application/vnd.android.package-archive");
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "示例应用.apk");

        // The system download manager runs the transfer outside this service; enqueue returns the
        // request's id.
        enqueue = dm.enqueue(request);
    }
}
