/*
 * Shows one square image in a Fresco SimpleDraweeView, loaded from a fixed remote address.
 * ButterKnife injects the view before it is used, and the activity supplies no loading dialog to
 * the base class.
 */
package com.gardara.benefit.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardara.benefit.R;
import com.xycode.xylibrary.base.BaseActivity;

public class QRCodeActivity extends BaseActivity {

    @BindView(R.id.qr_code)
    SimpleDraweeView QRCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_qr_code);
        ButterKnife.bind(this);
        // Aspect ratio 1 makes the view's height follow its width, so the image area stays square
        // at any layout width.
        QRCode.setAspectRatio(1);
        QRCode.setImageURI(Uri.parse("http://g.hiphotos.baidu.com/image/h%3D200/sign=c493b482b47eca800d053ee7a1229712/8cb1cb1349540923abd671df9658d109b2de49d7.jpg"));
    }

    @Override
    protected AlertDialog setLoadingDialog() {
        return null;
    }
}
