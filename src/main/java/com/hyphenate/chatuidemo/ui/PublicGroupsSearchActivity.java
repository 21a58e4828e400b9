/*
 * Lets the user type part of a group name, fetches the public group list from the Hyphenate server
 * on a pool thread, keeps the groups whose names contain that text, and shows them in a
 * pull-to-refresh list. The search button and a pull-down both start this search, and only when
 * the trimmed input is non-empty. Tapping a row opens GroupSimpleDetailActivity with that
 * EMGroupInfo as the "item" extra. searchGroup instead looks up one group by exact ID on a plain
 * thread and shows it in a separate container, storing it in the static searchedGroup.
 */
package com.hyphenate.chatuidemo.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupInfo;
import com.hyphenate.exceptions.HyphenateException;
import com.gardara.benefit.R;
import com.gardara.benefit.manager.ThreadPoolManager;
import com.xycode.xylibrary.adapter.XAdapter;
import com.xycode.xylibrary.unit.ViewTypeUnit;
import com.xycode.xylibrary.utils.TS;
import com.xycode.xylibrary.xRefresher.XRefresher;

import java.util.List;

public class PublicGroupsSearchActivity extends BaseActivity {
    private RelativeLayout containerLayout;
    private TextView nameText;
    private EditText idET;
    /**
     * Static, so the value outlives this activity instance; searchGroup sets it and initialize
     * resets it.
     */
    public static EMGroup searchedGroup;
    private Button btnSearch;
    private XRefresher refresher;
    private XAdapter<EMGroupInfo> adapter;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.em_activity_public_groups_search);

        // 界面控件初始化
        initialize();
    }

    /**
     * 界面控件初始化
     */
    private void initialize() {
        containerLayout = (RelativeLayout) findViewById(R.id.rl_searched_group);
        idET = (EditText) findViewById(R.id.et_search_id);
        nameText = (TextView) findViewById(R.id.name);
        btnSearch = (Button)findViewById(R.id.search);
        refresher = (XRefresher)findViewById(R.id.refresher);

        // Clears any group left over from an earlier instance, since the static field is not tied
        // to this screen.
        searchedGroup = null;
        // btnSearch 搜索按钮 监听
        btnSearch.setOnClickListener(v -> {
            // Whitespace-only input counts as empty, so no server call is made.
            if(!TextUtils.isEmpty(idET.getText().toString().trim())){
                searchAllGroup();
            }else {
                TS.show(getString(R.string.text_input_group_name));
            }
        });

        // Starts with no data; searchAllGroup fills it later through setDataList.
        adapter = new XAdapter<EMGroupInfo>(getThis(), null) {
            @Override
            public void creatingHolder(CustomHolder holder, List<EMGroupInfo> dataList, ViewTypeUnit viewTypeUnit) {
                // Registers the row container as clickable so taps reach handleItemViewClick with
                // viewId rl_searched_group.
                holder.setClick(R.id.rl_searched_group);
            }
            @Override
            public void bindingHolder(CustomHolder holder, List<EMGroupInfo> dataList, int pos) {
                holder.setText(R.id.name, dataList.get(pos).getGroupName());
            }

            @Override
            protected void handleItemViewClick(CustomHolder holder, EMGroupInfo item, int viewId, ViewTypeUnit viewTypeUnit) {
                switch (viewId) {
                    case R.id.rl_searched_group:
                        //详情
                         start(GroupSimpleDetailActivity.class, intent -> intent.putExtra("item",item));
                        break;
                }
            }
            @Override
            protected ViewTypeUnit getViewTypeUnitForLayout(EMGroupInfo item) {
                // Every item uses the same view type 0 and the em_item_group layout.
                return new ViewTypeUnit(0, R.layout.em_item_group);
            }
        };
        // On empty input the refresh spinner is stopped here, because searchAllGroup, which
        // normally stops it, never runs.
        refresher.setup(getThis(), adapter, false, () -> {
            if(!TextUtils.isEmpty(idET.getText().toString().trim())){
                searchAllGroup();
            }else {
                refresher.setRefreshing(false);
                TS.show(getString(R.string.text_input_group_name));
            }
        },null);
    }

    private void searchAllGroup() {
        // The server call runs off the main thread. The typed text is read here, on the main
        // thread; results reach the adapter only through runOnUiThread.
        String name = idET.getText().toString().trim();
        ThreadPoolManager.getInstance().addTask(()->{
            try {
               // Each search downloads the server list again and filters it locally. The match is
               // a case-sensitive substring test: "chat" matches "mychat" but not "Chat". A null
               // group name or a null data list throws NullPointerException, which the catch below
               // turns into the failure toast.
               List<EMGroupInfo> groups = Stream.of(EMClient.getInstance().groupManager().getPublicGroupsFromServer(-1,null).getData())
                        .filter(r-> r.getGroupName().contains(name))
                        .collect(Collectors.toList());
                runOnUiThread(() -> {
                    // The whole list is replaced, so a search with no matches shows an empty list.
                    refresher.setRefreshing(false);
                    adapter.setDataList(groups);
                });
            }catch (HyphenateException | NullPointerException e) {
                e.printStackTrace();
                runOnUiThread(() -> {
                    refresher.setRefreshing(false);
                    TS.show(getString(R.string.group_search_failed) + " : " + getString(R.string.connect_failuer_toast));
                });
            }
        });
    }

    /**
     * 点击搜索按钮
     *
     * @param v
     */
    public void searchGroup(View v) {
        // Unlike searchAllGroup, the text is not trimmed, so whitespace passes this check and is
        // sent as part of the ID.
        if (!TextUtils.isEmpty(idET.getText())) {
            final ProgressDialog pd = new ProgressDialog(this);
            pd.setMessage(getResources().getString(R.string.searching));
            // Not cancelable, so the user stays on this screen until the server call returns.
            pd.setCancelable(false);
            pd.show();

            new Thread(() -> {
                try {
                    searchedGroup = EMClient.getInstance().groupManager().getGroupFromServer(idET.getText().toString());
                    runOnUiThread(() -> {
                        pd.dismiss();
                        containerLayout.setVisibility(View.VISIBLE);
                        nameText.setText(searchedGroup.getGroupName());
                    });
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        pd.dismiss();
                        // Resets the shared result so a group from an earlier lookup is not kept
                        // after a failed one.
                        searchedGroup = null;
                        containerLayout.setVisibility(View.GONE);
                        // An invalid-ID error means the group does not exist; any other error code
                        // is reported as a connection failure.
                        if (e.getErrorCode() == EMError.GROUP_INVALID_ID) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.group_not_existed), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.group_search_failed)
                                    + " : " + getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }).start();
        }
    }

}
