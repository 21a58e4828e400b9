/*
 * Lists the user's status-0 phone-fare cards in a pull-to-refresh list and lets each one be
 * redeemed with its confirm button. A tap runs recharge only when a user id is held. recharge
 * shows the shared MultiplexDialog and posts the card number and password with the user's
 * credentials to the recharge service. It then posts that card's outcome back to the raffle server
 * and reloads the list. The second request starts only inside the first one's success callback,
 * and every error callback and the final success dismiss the dialog.
 */
package com.gardara.benefit.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gardara.benefit.R;
import com.gardara.benefit.base.Statics;
import com.gardara.benefit.bean.FareBean;
import com.gardara.benefit.manager.UserManager;
import com.gardara.benefit.ui.view.MultiplexDialog;
import com.xycode.xylibrary.adapter.XAdapter;
import com.xycode.xylibrary.base.BaseActivity;
import com.xycode.xylibrary.okHttp.OkHttp;
import com.xycode.xylibrary.okHttp.Param;
import com.xycode.xylibrary.unit.ViewTypeUnit;
import com.xycode.xylibrary.utils.L;
import com.xycode.xylibrary.utils.TS;
import com.xycode.xylibrary.xRefresher.XRefresher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UseableFareFragment extends Fragment {

    @BindView(R.id.refresher)
    XRefresher<FareBean.FarePager.Fare> mRefresher;
    XAdapter<FareBean.FarePager.Fare> mXAdapter;
    MultiplexDialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_telephone_fare, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Lazily builds the single MultiplexDialog that recharge shows and that its callbacks dismiss.
     */
    public AlertDialog get() {
        if (dialog == null) {
            synchronized (MultiplexDialog.class) {
                if (dialog == null) {
                    dialog = new MultiplexDialog(getActivity());
                }
            }
        }
        return dialog;
    }

    private void initView() {
        mXAdapter = new XAdapter<FareBean.FarePager.Fare>(getActivity(), new ArrayList()) {
            @Override
            public void bindingHolder(CustomHolder holder, List<FareBean.FarePager.Fare> dataList, int pos) {
                // The device's default time zone is used, so the date shown can differ by a day
                // across zones.
                SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                FareBean.FarePager.Fare fare = dataList.get(pos);
                holder.setText(R.id.money, String.valueOf(fare.getValue()))
                        .setText(R.id.card_num, fare.getRechargeId())
                        .setText(R.id.card_password, fare.getPassword());
                holder.setText(R.id.card_time, String.format(getString(R.string.expiry_date), dateFormat1.format(new Date(fare.getChangeTime()))));
                // Registers the confirm view for clicks, so taps on it reach handleItemViewClick
                // below.
                holder.setClick(R.id.confirm);
            }
            @Override
            protected ViewTypeUnit getViewTypeUnitForLayout(FareBean.FarePager.Fare fare) {
                return new ViewTypeUnit(fare.getStatus(), R.layout.item_winning_record);
            }
            @Override
            protected void handleItemViewClick(CustomHolder holder, FareBean.FarePager.Fare item, int viewId, ViewTypeUnit viewTypeUnit) {
                // Without a user id the tap is ignored with no message; the recharge request needs
                // uid, pwd and sign.
                if (UserManager.getUid() != null) {
                    recharge(item);
                }
            }
        };
        mRefresher.setup((BaseActivity) getActivity(), mXAdapter, true, new XRefresher.RefreshRequest() {

            @Override
            public String setRequestParamsReturnUrl(Param paramHelper) {
                paramHelper.remove("page");
                paramHelper.remove("pageSize");
                // Status 0 selects redeemable cards, and only page 1 is requested, since the
                // default paging keys are dropped.
                paramHelper.add("sessionId", UserManager.getSessionId()).add("curPageNO", "1").add("status", "0");
                return "https://www.benefit-app.example/mobile/raffle/record/list";
            }
            @Override
            public List setListData(JSONObject json) {
                FareBean fareBean = JSON.parseObject(json.toString(), FareBean.class);
                return fareBean.getContent().getResultList();
            }
        });
        mRefresher.refreshList();
        mRefresher.setNoDataHint(getString(R.string.no_data_hint));
    }

    /**
     * Redeems the card at the payment service, then reports the result back to the server.
     */
    private void recharge(FareBean.FarePager.Fare item) {
        get().show();
        // src, paytype, pv and goodstype are the same for every card; only cardno and cardpwd
        // change from row to row.
        OkHttp.postForm(getActivity(), Statics.RECHARGE, OkHttp.setFormBody(new Param()
                .add("uid", UserManager.getUid()).add("pwd", UserManager.getPwd())
                .add("sign", UserManager.getUsign())     //用户签名
                .add("src", "20")      //agent
                .add("paytype", "98")     //paySource
                .add("pv", "android")     //systemType
                .add("goodstype", "2")    //产品分类
                .add("cardno", item.getRechargeId())
                .add("cardpwd", item.getPassword())), new OkHttp.OkResponseListener() {
            @Override
            public void handleJsonSuccess(Call call, Response response, JSONObject json) throws Exception {
                // This inner request starts only after the recharge reply. state is 1 when result
                // is 0 and 0 otherwise; e.g. result 3 sends state 0, keyed by the card's recharge
                // id.
                OkHttp.postForm(getActivity(), "https://www.benefit-app.example/raffle/rechage/rechageReturn", OkHttp.setFormBody(new Param().add("id", item.getRechargeId()).add("state", String.valueOf(json.getInteger("result") == 0 ? 1 : 0))), new OkHttp.OkResponseListener() {
                    @Override
                    public void handleJsonSuccess(Call call, Response response, JSONObject json) throws Exception {
                        // The server's message is shown, and the list then reloads so it reflects
                        // the state just reported.
                        TS.show(json.getString("message"));
                        get().dismiss();
                        mRefresher.refreshList();
                    }

                    @Override
                    public void handleJsonError(Call call, Response response, JSONObject json) throws Exception {
                        get().dismiss();
                        // The list is not reloaded on this path, so the card stays listed as it
                        // was.
                        TS.show(json.getString("message"));
                    }
                });
            }

            @Override
            public void handleJsonError(Call call, Response response, JSONObject json) throws Exception {
                get().dismiss();
                // Logs the raw recharge error before toasting its message; on this path the raffle
                // server is never sent a state for the card.
                L.e(json.toString());
                TS.show(json.getString("message"));
            }
        });
    }
}
