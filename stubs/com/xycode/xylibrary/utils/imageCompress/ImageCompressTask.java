// Stands in for the xylibrary toolkit: shrinks a picked image into a folder on a worker thread.
package com.xycode.xylibrary.utils.imageCompress;

import android.content.Context;
import android.net.Uri;

import com.xycode.xylibrary.utils.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Resizes the image at the Uri's path into a timestamped .jpg in folder, then reports it, or the
 * source as a failure, to the listener.
 */
public class ImageCompressTask implements Runnable {
    private final Context context;
    private final Uri uri;
    private final String folder;
    private final CompressListener listener;

    public interface CompressListener {
        void done(List<File> files, List<File> fails, boolean allSuccess);

        void error(Exception e);
    }

    public ImageCompressTask(Context context, Uri uri, String folder, CompressListener listener) {
        this.context = context;
        this.uri = uri;
        this.folder = folder;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            File target = new File(folder, System.currentTimeMillis() + ".jpg");
            List<File> files = new ArrayList<>(), fails = new ArrayList<>();
            if (ImageUtils.saveBitmapToFile(context, target, ImageUtils.resizeToBitmap(uri.getPath(), 1600, 512))) {
                files.add(target);
            } else {
                fails.add(new File(uri.getPath()));
            }
            listener.done(files, fails, fails.isEmpty());
        } catch (Exception e) {
            listener.error(e);
        }
    }
}
