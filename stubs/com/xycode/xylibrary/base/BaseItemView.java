// Stands in for the xylibrary toolkit: a compound view that inflates the layout of its style and fills it from XML attributes.
package com.xycode.xylibrary.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class BaseItemView extends FrameLayout {
    protected int itemType, layoutId, itemVisible, itemRes, itemIndex, itemNum, itemMax;
    protected String itemTitle, itemDetail, itemDescription;

    public BaseItemView(Context context) {
        this(context, null);
    }

    public BaseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int[] styleable = setExtendEnumStyle();
        if (styleable != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, styleable);
            // Attributes are matched by name (itemType, itemTitle, ... as the fields), whatever their order.
            for (int i = 0; i < styleable.length; i++) {
                switch (getResources().getResourceEntryName(styleable[i])) {
                    case "itemType": itemType = a.getInt(i, 0); break;
                    case "itemVisible": itemVisible = a.getInt(i, 0); break;
                    case "itemRes": itemRes = a.getResourceId(i, 0); break;
                    case "itemIndex": itemIndex = a.getInt(i, 0); break;
                    case "itemNum": itemNum = a.getInt(i, 0); break;
                    case "itemMax": itemMax = a.getInt(i, 0); break;
                    case "itemTitle": itemTitle = a.getString(i); break;
                    case "itemDetail": itemDetail = a.getString(i); break;
                    case "itemDescription": itemDescription = a.getString(i); break;
                }
            }
            a.recycle();
        }
        inflate(context, getLayoutId(itemType), this);
        setViews(itemType);
    }

    /** The styleable whose attributes this view reads, or null for none. */
    protected int[] setExtendEnumStyle() {
        return null;
    }

    protected abstract int getLayoutId(int style);

    public abstract void setViews(int style);

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        return (V) findViewById(id);
    }

    public String getText(int id) {
        return ((TextView) getView(id)).getText().toString();
    }

    public BaseItemView setText(int id, String text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public BaseItemView setText(int id, int resId) {
        ((TextView) getView(id)).setText(resId);
        return this;
    }

    public BaseItemView setVisibility(int id, int visibility) {
        getView(id).setVisibility(visibility);
        return this;
    }

    public BaseItemView setClick(int id, OnClickListener listener) {
        getView(id).setOnClickListener(listener);
        return this;
    }
}
