/*
 * Lets the user choose an image source: the camera and album buttons hand off to onCamera and
 * onAlbum in PhotoSelectBaseActivity, while cancel or a tap on the root layout closes the screen.
 * startForResult launches this subclass with a CropParam through the base class, which returns the
 * result to the caller.
 */
package com.gardara.benefit.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardara.benefit.R;
import com.xycode.xylibrary.base.BaseActivity;
import com.xycode.xylibrary.base.PhotoSelectBaseActivity;
import com.yalantis.ucrop.UCrop;

public class PhotoSelectActivity extends PhotoSelectBaseActivity {

    @BindView(R.id.rlMain)
    RelativeLayout rlMain;
    @BindView(R.id.btnAlbum)
    Button btnAlbum;
    @BindView(R.id.btnCamera)
    Button btnCamera;
    @BindView(R.id.btnCancel)
    Button btnCancel;

    public static void startForResult(BaseActivity activity, CropParam cropParam) {
        startForResult(activity, PhotoSelectActivity.class, cropParam);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_select);
        ButterKnife.bind(this);
    }

    @Override
    protected void permissionOnDenied(String permission) {

    }

    @OnClick({R.id.btnCamera, R.id.btnAlbum, R.id.btnCancel, R.id.rlMain})
    public void onClick(View view) {
        switch (view.getId()) {
            // A tap on the root layout closes the screen just as cancel does.
            case R.id.rlMain:
            case R.id.btnCancel:
                finish();
                break;
            case R.id.btnCamera:
                onCamera();
                break;
            case R.id.btnAlbum:
                onAlbum();
                break;
        }
    }

    @Override
    protected UCrop.Options getCropOptions() {
        return null;
    }
}
