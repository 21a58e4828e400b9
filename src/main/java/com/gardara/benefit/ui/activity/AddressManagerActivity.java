/*
 * Lists the user's delivery addresses and lets them add, edit, delete or choose a default one,
 * each as a form POST carrying the session id. The XRefresher makes the first load through its
 * RefreshRequest. Later reloads, deletes and default changes put the list the server returns
 * straight into the adapter. Add and edit open EditAddressActivity with REQUEST_EDIT_ADDRESS, and
 * any result for that code reloads the list. When the screen is started with extra type 1, tapping
 * a row hands that address back as JSON and closes the screen.
 */
package com.gardara.benefit.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gardara.benefit.R;
import com.gardara.benefit.bean.AddressBean;
import com.gardara.benefit.manager.UserManager;
import com.xycode.xylibrary.adapter.XAdapter;
import com.xycode.xylibrary.base.BaseActivity;
import com.xycode.xylibrary.okHttp.OkHttp;
import com.xycode.xylibrary.okHttp.Param;
import com.xycode.xylibrary.unit.ViewTypeUnit;
import com.xycode.xylibrary.utils.TS;
import com.xycode.xylibrary.xRefresher.XRefresher;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AddressManagerActivity extends BaseActivity {

    @BindView(R.id.address_list)    XRefresher mAddressViews;
    @BindView(R.id.btn_address)     Button mBtnAddress;


    /**
     * Outcome of the last default-address request. It is set true only for a status "1" answer and
     * false on each error path.
     */
    private boolean defaultSet = false;
    /**
     * Request code for the edit screen; onActivityResult reloads the list for it.
     */
    int REQUEST_EDIT_ADDRESS = 1000;
    private AddressBean mAddressBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addressmanager);
        // Binding must happen before initViews and the click listener, since both use the bound
        // fields.
        ButterKnife.bind(this);

        initViews();

        // Type 1 opens the edit screen for a new address. The shared request code makes
        // onActivityResult reload the list afterwards.
        mBtnAddress.setOnClickListener(view -> {
            start(EditAddressActivity.class, intent -> {
                intent.putExtra("type", 1);
            },REQUEST_EDIT_ADDRESS);
        });

        // Triggers the first load through the RefreshRequest below, which fills the adapter.
        mAddressViews.refresh();
    }

    private void initViews() {
        // The adapter starts empty, and rows appear once setListData returns data.
        mAddressViews.setup(getThis(), new XAdapter<AddressBean.ContentBean.ListBean>(getThis(), new ArrayList<>()) {
            @Override
            public void bindingHolder(CustomHolder holder, List<AddressBean.ContentBean.ListBean> dataList, int pos) {
                // These four views are registered for clicks so that taps on them reach
                // handleItemViewClick with their ids.
                holder.setClick(R.id.btn_address_edit);
                holder.setClick(R.id.btn_delete_address);
                holder.setClick(R.id.choose);
                holder.setClick(R.id.click);
                holder .setText(R.id.name, dataList.get(pos).getUserName())
                        .setText(R.id.phone, dataList.get(pos).getMobile())
                        .setText(R.id.address, dataList.get(pos).getAliasAddr());


                //找到这个控件
                CheckBox choose = (CheckBox) holder.getView(R.id.choose);
                // A row is checked only when commonAddr is "1". Disabling a checked box means the
                // default cannot be unticked, only replaced by ticking another row.
                choose.setChecked(dataList.get(pos).getCommonAddr().equals("1"));
                choose.setEnabled(!choose.isChecked());
            }

            @Override
            protected ViewTypeUnit getViewTypeUnitForLayout(AddressBean.ContentBean.ListBean item) {
                // Every row uses view type 0 and the same layout.
                return new ViewTypeUnit(0, R.layout.address_item);
            }

            @Override
            protected void handleItemViewClick(CustomHolder holder, AddressBean.ContentBean.ListBean item, int viewId, ViewTypeUnit viewTypeUnit) {
                super.handleItemViewClick(holder, item, viewId, viewTypeUnit);

                switch (viewId) {
                    case R.id.click:
                        // Only a screen started with type 1 returns the row. With no extra,
                        // getIntExtra gives 0 and a tap does nothing. The caller gets result code
                        // 1500 and the "addressInfo" JSON string.
                        if (getIntent().getIntExtra("type",0) == 1){
                            setResult(1500,new Intent().putExtra("addressInfo", JSON.toJSONString(item)));
                            finish();
                        }
                        break;

                    case R.id.choose:
                        ((CheckBox) holder.getView(R.id.choose)).setChecked(setModifyDefault(String.valueOf(item.getAddrId())));
                        break;

                    case R.id.btn_address_edit:
                        item.getAddrId();
                        // Type 2, with the row's bean under "address", opens the edit screen for
                        // that address under the same reload request code.
                        start(EditAddressActivity.class, intent -> {
                            intent.putExtra("type", 2);
                            intent.putExtra("address",item);
                        }, REQUEST_EDIT_ADDRESS);
                        break;

                    case R.id.btn_delete_address:
                        removeAddress(String.valueOf(item.getAddrId()));
                        break;
                }
            }

        }, false, new XRefresher.RefreshRequest<AddressBean.ContentBean.ListBean>() {
            @Override
            public String setRequestParamsReturnUrl(Param params) {
                // Only the session id identifies the list. The page and pageSize entries are
                // removed so the request is not paged.
                params.add("sessionId", UserManager.getSessionId());
                params.remove("page");
                params.remove("pageSize");
                return "https://www.shop.example/mobile/addressManger/list";
            }

            @Override
            public List<AddressBean.ContentBean.ListBean> setListData(JSONObject json) {
                // The whole response parses into AddressBean, and the rows come from content.list.
                mAddressBean = JSONObject.parseObject(json.toString(),AddressBean.class);
                return JSON.parseObject(json.toString(), AddressBean.class).getContent().getList();
            }
        });
    }

    //删除收货地址
    final void removeAddress(String addrId) {
        // The dialog is closed in both the success and the error callback.
        showLoadingDialog();
        OkHttp.getInstance().postForm(getThis(), "https://www.shop.example/mobile/addressManger/delAddr", OkHttp.setFormBody(new Param().add("sessionId", UserManager.getSessionId()).add("addrId", addrId)), false, new OkHttp.OkResponseListener() {
            @Override
            public void handleJsonSuccess(Call call, Response response, JSONObject json) {
                dismissLoadingDialog();
                AddressBean addressBean = JSONObject.parseObject(json.toString(), AddressBean.class);
                // On status "1" the response holds the addresses that remain, and they replace the
                // adapter data. Other statuses leave the list as it was, but the server message is
                // shown either way.
                switch (addressBean.getStatus()){
                    case "1":
                        mAddressViews.getAdapter().setDataList(addressBean.getContent().getList());
                        break;
                }
                TS.show(addressBean.getMessage());
            }

            @Override
            public void handleJsonError(Call call, Response response, JSONObject json) {
                dismissLoadingDialog();
                TS.show(json.getString("message"));
            }
        });
    }

    //设置加载弹窗
    @Override
    protected AlertDialog setLoadingDialog() {
        // The loading dialog shows the submit text and is displayed at once by show().
        return new AlertDialog.Builder(this).setMessage(R.string.submit).show();
    }

    /**
     * Asks the server to make addrId the default address. It returns false at once, before the
     * answer: the row shows as default only when the list of a status "1" answer marks it so.
     */
    final boolean setModifyDefault(String addrId) {
        showLoadingDialog();
        defaultSet = false;
        postForm("https://www.shop.example/mobile/addressManger/consigneeAddress", new Param()
                .add("sessionId", UserManager.getSessionId())
                .add("addrId", addrId), false, new OkHttp.OkResponseListener() {
            @Override
            public void handleJsonSuccess(Call call, Response response, JSONObject json) {
                dismissLoadingDialog();
                //进行解析 然后更新UI
                switch (JSONObject.parseObject(json.toString(), AddressBean.class).getStatus()) {
                    case "1":
                        mAddressViews.getAdapter().setDataList(JSONObject.parseObject(json.toString(), AddressBean.class).getContent().getList());
                        TS.show(JSONObject.parseObject(json.toString(), AddressBean.class).getMessage());
                        defaultSet = true;
                        break;
                    default:
                        TS.show(JSONObject.parseObject(json.toString(), AddressBean.class).getMessage());
                        defaultSet = false;
                }
            }

            @Override
            protected void handleAllFailureSituation(Call call, int resultCode) {
                // Each failure path closes the dialog and clears defaultSet.
                dismissLoadingDialog();
                defaultSet = false;
            }

            @Override
            protected void handleResponseFailure(Call call, Response response) {
                // Only non-200 responses close the dialog and report a network error here. A 200
                // response leaves the dialog to the other callbacks.
                if (response.code() != 200) {
                    dismissLoadingDialog();
                    defaultSet = false;
                    TS.show(R.string.network_error);
                }
            }

            @Override
            public void handleJsonError(Call call, Response response, JSONObject json) {
                dismissLoadingDialog();
                defaultSet = false;
            }
        });

        return defaultSet;
    }

    //接受添加 编辑地址页面的返回码
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for REQUEST_EDIT_ADDRESS reloads the list, whatever the result code is.
        if (requestCode == REQUEST_EDIT_ADDRESS) {
            getAddressList();
        }
    }

    /**
     * Reloads the whole list for the session. Adapter data is replaced only on status "1", and
     * errors only close the loading dialog.
     */
    private void getAddressList() {
        showLoadingDialog();
        // Uses the same list endpoint as the refresher, but it sends no page parameters and writes
        // the result to the adapter directly.
        postForm("https://www.shop.example/mobile/addressManger/list", new Param()
                .add("sessionId", UserManager.getSessionId()), false, new OkHttp.OkResponseListener() {
            @Override
            public void handleJsonSuccess(Call call, Response response, JSONObject json) {
                dismissLoadingDialog();
                AddressBean addressBean = JSONObject.parseObject(json.toString(), AddressBean.class);
                switch (addressBean.getStatus()) {
                    case "1":
                        mAddressViews.getAdapter().setDataList(addressBean.getContent().getList());
                        break;
                }
            }

            @Override
            public void handleJsonError(Call call, Response response, JSONObject json) {
                dismissLoadingDialog();
            }
        });
    }
}
