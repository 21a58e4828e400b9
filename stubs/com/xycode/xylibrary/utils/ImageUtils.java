// Stands in for the xylibrary toolkit: image decoding, scaling and saving.
package com.xycode.xylibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class ImageUtils {

    public interface IGetFrescoBitmap {
        void afterGotBitmap(Bitmap bitmap);
    }

    /** A Fresco address (res:///id) of a drawable or mipmap. */
    public static Uri getResUri(int resId) {
        return Uri.parse("res:///" + resId);
    }

    /** Decodes the file so its long side is at most maxSide, keeping the short side at least minSide. */
    public static Bitmap resizeToBitmap(String path, int maxSide, int minSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int max = Math.max(options.outWidth, options.outHeight), min = Math.min(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        while (max / (options.inSampleSize * 2) >= maxSide && min / (options.inSampleSize * 2) >= minSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return null;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        float scale = Math.min(1f, Math.max((float) maxSide / Math.max(w, h), (float) minSide / Math.min(w, h)));
        return scale < 1f ? Bitmap.createScaledBitmap(bitmap, Math.round(w * scale), Math.round(h * scale), true) : bitmap;
    }

    public static boolean saveBitmapToFile(Context context, File file, Bitmap bitmap) {
        if (bitmap == null) return false;
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            L.e(e.getMessage());
            return false;
        }
    }

    /** Decodes the image file the Uri names (the app shows only picked photos, which are file Uris). */
    public static void loadBitmapFromFresco(Context context, Uri uri, IGetFrescoBitmap callback) {
        callback.afterGotBitmap(BitmapFactory.decodeFile(uri.getPath()));
    }
}
