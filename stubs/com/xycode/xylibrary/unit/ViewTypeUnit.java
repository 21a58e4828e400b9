// Stands in for the xylibrary toolkit: a list item's view type and its layout.
package com.xycode.xylibrary.unit;

public class ViewTypeUnit {
    private final int viewType;
    private final int layoutId;

    public ViewTypeUnit(int viewType, int layoutId) {
        this.viewType = viewType;
        this.layoutId = layoutId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ViewTypeUnit && ((ViewTypeUnit) o).viewType == viewType && ((ViewTypeUnit) o).layoutId == layoutId;
    }

    @Override
    public int hashCode() {
        return viewType * 31 + layoutId;
    }
}
