// Stands in for the xylibrary toolkit: a RecyclerView adapter over a data list, with headers and click hand-off.
package com.xycode.xylibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.xycode.xylibrary.unit.ViewTypeUnit;

import java.util.List;

public class XAdapter<T> extends RecyclerView.Adapter<XAdapter.CustomHolder> {
    private List<T> dataList;
    private int headerKey, headerLayout;
    // A row's view type is its layout id.
    private final SparseArray<ViewTypeUnit> units = new SparseArray<>();

    public XAdapter(Context context, List<T> dataList) {
        this.dataList = dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public List<T> getDataList() {
        return dataList;
    }

    /** Puts one header row above the data, bound in bindingHeader with its key. */
    public void addHeader(int key, int layoutId) {
        headerKey = key;
        headerLayout = layoutId;
        notifyDataSetChanged();
    }

    private int headers() {
        return headerLayout == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return headers() + (dataList == null ? 0 : dataList.size());
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers()) return -1;
        ViewTypeUnit unit = getViewTypeUnitForLayout(dataList.get(position - headers()));
        units.put(unit.getLayoutId(), unit);
        return unit.getLayoutId();
    }

    @Override
    public CustomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewTypeUnit unit = units.get(viewType);
        CustomHolder holder = new CustomHolder(this, LayoutInflater.from(parent.getContext()).inflate(unit == null ? headerLayout : viewType, parent, false), unit);
        if (unit != null) creatingHolder(holder, dataList, unit);
        return holder;
    }

    @Override
    public void onBindViewHolder(CustomHolder holder, int position) {
        if (position < headers()) bindingHeader(holder, headerKey);
        else bindingHolder(holder, dataList, position - headers());
    }

    public void creatingHolder(CustomHolder holder, List<T> dataList, ViewTypeUnit viewTypeUnit) {
    }

    public void bindingHolder(CustomHolder holder, List<T> dataList, int pos) {
    }

    protected void bindingHeader(CustomHolder holder, int headerKey) {
    }

    protected ViewTypeUnit getViewTypeUnitForLayout(T item) {
        return null;
    }

    protected void handleItemViewClick(CustomHolder holder, T item, int viewId, ViewTypeUnit viewTypeUnit) {
    }

    private void onItemClick(CustomHolder holder, int viewId) {
        handleItemViewClick(holder, dataList.get(holder.getAdapterPosition() - headers()), viewId, holder.unit);
    }

    public static class CustomHolder extends RecyclerView.ViewHolder {
        private final XAdapter<?> adapter;
        private final ViewTypeUnit unit;

        CustomHolder(XAdapter<?> adapter, View itemView, ViewTypeUnit unit) {
            super(itemView);
            this.adapter = adapter;
            this.unit = unit;
        }

        public View getView(int id) {
            return itemView.findViewById(id);
        }

        public CustomHolder setText(int id, String text) {
            ((TextView) getView(id)).setText(text);
            return this;
        }

        public CustomHolder setText(int id, int resId) {
            ((TextView) getView(id)).setText(resId);
            return this;
        }

        public void setImageURI(int id, String url) {
            ((SimpleDraweeView) getView(id)).setImageURI(url);
        }

        public void setImageUrl(int id, String url) {
            setImageURI(id, url);
        }

        /** Clicks on the view reach handleItemViewClick with this row's item. */
        public void setClick(int id) {
            getView(id).setOnClickListener(v -> adapter.onItemClick(this, id));
        }

        public void setEnable(int id, boolean enabled) {
            getView(id).setEnabled(enabled);
        }

        public void setVisibility(int id, int visibility) {
            getView(id).setVisibility(visibility);
        }
    }
}
