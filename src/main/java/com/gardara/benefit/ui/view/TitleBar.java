/*
 * A title bar that inflates its own layout into itself, shows the titleText XML attribute as its
 * title, and finishes the hosting Activity when the back view is tapped. Because the back handler
 * casts getContext() to Activity, the bar must be inflated with an Activity context. setTitleText
 * can replace the title later.
 */
package com.gardara.benefit.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardara.benefit.R;

/**
 * 标题栏：左边返回，中间标题（XML 属性 app:titleText）
 */
public class TitleBar extends RelativeLayout {

    private TextView mTitle;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this);
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        // Only the TitleBar styleable is read; a missing titleText gives null, which leaves the
        // title empty.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        mTitle.setText(a.getString(R.styleable.TitleBar_titleText));
        a.recycle();
        // 返回：关闭所在的页面
        findViewById(R.id.title_bar_back).setOnClickListener(v -> ((Activity) getContext()).finish());
    }

    public void setTitleText(String title) {
        mTitle.setText(title);
    }
}
