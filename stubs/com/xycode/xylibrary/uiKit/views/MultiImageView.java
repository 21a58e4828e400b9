// Stands in for the xylibrary toolkit: a three-column grid of square images.
package com.xycode.xylibrary.uiKit.views;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.xycode.xylibrary.unit.UrlData;

import java.util.List;

public class MultiImageView extends ViewGroup {
    private static final int COLUMNS = 3, GAP = 4;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, UrlData urlData);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows the images; an address without scheme is a resource id path ("/123"). */
    public void setList(List<UrlData> list) {
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            UrlData data = list.get(i);
            Uri uri = Uri.parse(data.getUrl());
            if (uri.getScheme() == null) uri = Uri.parse("res://" + data.getUrl());
            SimpleDraweeView view = new SimpleDraweeView(getContext());
            view.setImageURI(uri);
            final int position = i;
            view.setOnClickListener(v -> {
                if (listener != null) listener.onItemClick(v, position, data);
            });
            addView(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec), side = width / COLUMNS;
        int spec = MeasureSpec.makeMeasureSpec(Math.max(0, side - 2 * GAP), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(spec, spec);
        setMeasuredDimension(width, (getChildCount() + COLUMNS - 1) / COLUMNS * side);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int side = (r - l) / COLUMNS;
        for (int i = 0; i < getChildCount(); i++) {
            int x = i % COLUMNS * side + GAP, y = i / COLUMNS * side + GAP;
            getChildAt(i).layout(x, y, x + side - 2 * GAP, y + side - 2 * GAP);
        }
    }
}
