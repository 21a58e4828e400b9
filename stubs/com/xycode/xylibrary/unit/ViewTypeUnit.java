// Stands in for the xylibrary toolkit: the layout of a list item; rows of one layout share a view type.
package com.xycode.xylibrary.unit;

public class ViewTypeUnit {
    private final int layoutId;

    public ViewTypeUnit(int viewType, int layoutId) {
        this.layoutId = layoutId;
    }

    public int getLayoutId() {
        return layoutId;
    }
}
