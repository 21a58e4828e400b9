/*
 * XAdapter subclass that only forwards its context and data list to the XAdapter constructor.
 */
package com.gardara.benefit.ui.adapter;

import android.content.Context;

import com.xycode.xylibrary.adapter.XAdapter;

import java.util.List;

public class WinningRecordAdapter extends XAdapter {
    private static final String fontPath = "fonts/money.ttf";
    public WinningRecordAdapter(Context context, List dataList) {
        super(context, dataList);
    }
}
