// Stand-in for the multi-image-selector library's image loader: shows a file decoded at about the given size.
package me.nereo.multi_image_selector.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

public class ImageUtils {

    public static void display(File file, ImageView view, Context context, int width, int height) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), o);
        o.inSampleSize = 1;
        while (o.outWidth / (o.inSampleSize * 2) >= width && o.outHeight / (o.inSampleSize * 2) >= height) {
            o.inSampleSize *= 2;
        }
        o.inJustDecodeBounds = false;
        view.setImageBitmap(BitmapFactory.decodeFile(file.getPath(), o));
    }
}
