/*
 * Full-screen viewer for one image: startThis passes its Uri as the intent data, onCreate loads it
 * through Fresco into a zoomable TouchImageView, and tapping the close view finishes the activity.
 */
package com.gardara.benefit.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardara.benefit.R;
import com.xycode.xylibrary.base.BaseActivity;
import com.xycode.xylibrary.uiKit.views.TouchImageView;
import com.xycode.xylibrary.utils.ImageUtils;

public class PhotoActivity extends BaseActivity {

    @BindView(R.id.ivPhoto)
    TouchImageView mIvPhoto;

    public static void startThis(Activity activity, Uri uri) {
        activity.startActivity(new Intent(activity, PhotoActivity.class)
                .setData(uri));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);

        ButterKnife.bind(this);

        Uri uri = getIntent().getData();
        // Without a Uri nothing is loaded and the view stays empty.
        if (uri != null) {
            ImageUtils.loadBitmapFromFresco(this, uri, new ImageUtils.IGetFrescoBitmap() {
                @Override
                public void afterGotBitmap(Bitmap bitmap) {
                    // The Fresco callback's thread is not fixed here, so the bitmap is set through
                    // runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mIvPhoto.setImageBitmap(bitmap);
                        }
                    });
                }
            });
        }
    }

    @Override
    protected AlertDialog setLoadingDialog() {
        // No loading dialog is supplied for this screen.
        return null;
    }

    @OnClick(R.id.ivClose)
    public void onClick() {
        finish();
    }
}
