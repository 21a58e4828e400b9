// Stands in for the xylibrary toolkit: a text view that opens a drop-down list to pick one item.
package com.xycode.xylibrary.uiKit.views.nicespinner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.xycode.xylibrary.interfaces.Interfaces;

import java.util.ArrayList;
import java.util.List;

public class NiceSpinner<T> extends TextView {
    private final ListPopupWindow popup;
    private List<T> dataList = new ArrayList<>();
    private Interfaces.OnStringData<T> onStringData;
    private int selected;
    private AdapterView.OnItemSelectedListener listener;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        popup = new ListPopupWindow(context);
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setOnItemClickListener((parent, view, position, id) -> {
            popup.dismiss();
            select(position);
            if (listener != null) listener.onItemSelected(parent, view, position, id);
        });
        setOnClickListener(v -> {
            if (!dataList.isEmpty()) popup.show();
        });
    }

    /** Shows the list with its texts from onStringData; the first item is selected. */
    public void setDataList(List<T> list, Interfaces.OnStringData<T> onStringData) {
        dataList = list;
        this.onStringData = onStringData;
        List<String> texts = new ArrayList<>();
        for (T item : list) texts.add(onStringData.getDataString(item));
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, texts));
        select(0);
    }

    private void select(int position) {
        selected = position;
        setText(dataList.isEmpty() ? "" : onStringData.getDataString(dataList.get(position)));
    }

    public T getSelectedData() {
        return dataList.get(selected);
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.listener = listener;
    }
}
