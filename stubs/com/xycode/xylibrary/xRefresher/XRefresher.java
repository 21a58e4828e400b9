// Stands in for the xylibrary toolkit: a pull-to-refresh list that loads its rows by a form post.
package com.xycode.xylibrary.xRefresher;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.xycode.xylibrary.adapter.XAdapter;
import com.xycode.xylibrary.okHttp.OkHttp;
import com.xycode.xylibrary.okHttp.Param;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Wraps a SwipeRefreshLayout around a vertical RecyclerView, with a centred hint that shows while
 * the adapter's list is null or empty. The hint is rechecked on a full adapter change and when new
 * hint text is set. setup must run before any refresh. refreshList asks the request for params and
 * a URL and form-posts them. Each of its three callbacks stops the spinner, and only JSON success
 * passes rows to the adapter.
 */
public class XRefresher<T> extends FrameLayout {
    private final SwipeRefreshLayout swipe;
    private final RecyclerView recyclerView;
    private final TextView hint;
    private XAdapter<T> adapter;
    private RefreshRequest<T> request;

    public interface RefreshRequest<T> {
        /** Fills the params and returns the URL to post them to. */
        String setRequestParamsReturnUrl(Param params);

        List<T> setListData(JSONObject json);
    }

    public XRefresher(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipe = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        swipe.addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(swipe, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        hint = new TextView(context);
        hint.setVisibility(GONE);
        addView(hint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setup(Activity activity, XAdapter<T> adapter, boolean loadMore, RefreshRequest<T> request) {
        setup(activity, adapter, loadMore, this::refreshList, request);
    }

    public void setup(Activity activity, XAdapter<T> adapter, boolean loadMore, SwipeRefreshLayout.OnRefreshListener onRefresh, RefreshRequest<T> request) {
        this.adapter = adapter;
        this.request = request;
        recyclerView.setAdapter(adapter);
        swipe.setOnRefreshListener(onRefresh);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateHint();
            }
        });
    }

    public void refresh() {
        swipe.setRefreshing(true);
        refreshList();
    }

    public void refreshList() {
        Param params = new Param();
        String url = request.setRequestParamsReturnUrl(params);
        OkHttp.postForm(null, url, OkHttp.setFormBody(params), new OkHttp.OkResponseListener() {
            @Override
            public void handleJsonSuccess(Call call, Response response, JSONObject json) {
                swipe.setRefreshing(false);
                adapter.setDataList(request.setListData(json));
            }

            @Override
            public void handleJsonError(Call call, Response response, JSONObject json) {
                swipe.setRefreshing(false);
            }

            @Override
            protected void handleAllFailureSituation(Call call, int resultCode) {
                swipe.setRefreshing(false);
            }
        });
    }

    public void setRefreshing(boolean refreshing) {
        swipe.setRefreshing(refreshing);
    }

    /** Text shown while the list has no rows. */
    public void setNoDataHint(String text) {
        hint.setText(text);
        updateHint();
    }

    private void updateHint() {
        List<T> data = adapter.getDataList();
        hint.setVisibility(data == null || data.isEmpty() ? VISIBLE : GONE);
    }

    public XAdapter<T> getAdapter() {
        return adapter;
    }
}
