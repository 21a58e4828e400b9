/*
 * Base for the chat screens; setLoadingDialog returns null, so these screens supply no loading
 * dialog.
 */
package com.hyphenate.chatuidemo.ui;

import android.support.v7.app.AlertDialog;

/**
 * 聊天界面的基类
 */
public class BaseActivity extends com.xycode.xylibrary.base.BaseActivity {

    @Override
    protected AlertDialog setLoadingDialog() {
        return null;
    }
}
