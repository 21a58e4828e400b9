/*
 * Reduced item view with one style, 0, which uses the same two-text layout as ListItem's style 5
 * and binds itemDetail and itemDescription into its two text views, without ListItem's gravity
 * option or reading itemType from XML.
 */
package com.gardara.benefit.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.gardara.benefit.R;
import com.xycode.xylibrary.base.BaseItemView;

/**
 * <p>供操作的ListItem>
 */
public class OperationalItemView extends BaseItemView{

    private final static int two_text_last_text_click_able = 0;

    @Override
    protected int getLayoutId(int style) {
        // Any other style leaves the inherited layoutId as it was, and setViews binds nothing for
        // it.
        switch (style){
            case two_text_last_text_click_able:
                layoutId = R.layout.two_text_last_text_click_able;
                break;
        }
        return layoutId;
    }

    public OperationalItemView(Context context) {
        super(context);
    }

    public OperationalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setViews(int style) {
        switch (style){
            case two_text_last_text_click_able:
                setText(R.id.first_tv, itemDetail).setText(R.id.second_tv, itemDescription);
                break;
        }
    }
}
