/*
 * Activity that adds no layout or behaviour and supplies no loading dialog to its base class.
 */
package com.gardara.benefit.ui.activity;

import android.support.v7.app.AlertDialog;

import com.xycode.xylibrary.base.BaseActivity;

public class ScanActivity extends BaseActivity {
    @Override
    protected AlertDialog setLoadingDialog() {
        return null;
    }
}
