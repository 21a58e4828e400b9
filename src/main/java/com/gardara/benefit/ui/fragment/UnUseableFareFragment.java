/*
 * Lists the user's phone-fare cards with status 1 in a pull-to-refresh list, read-only. Each row
 * shows the value, card number, password and a yyyy-MM-dd date, with its confirm button disabled
 * and hidden. XRefresher builds each request through setRequestParamsReturnUrl and turns each JSON
 * reply into rows through setListData. initView runs after ButterKnife binding because it needs
 * mRefresher.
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
import com.gardara.benefit.bean.FareBean;
import com.gardara.benefit.manager.UserManager;
import com.gardara.benefit.ui.view.MultiplexDialog;
import com.xycode.xylibrary.adapter.XAdapter;
import com.xycode.xylibrary.base.BaseActivity;
import com.xycode.xylibrary.okHttp.Param;
import com.xycode.xylibrary.unit.ViewTypeUnit;
import com.xycode.xylibrary.xRefresher.XRefresher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UnUseableFareFragment extends Fragment {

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
     * Creates the MultiplexDialog on the first call and returns that same instance afterwards.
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
                // The formatter uses the device's default time zone, so one timestamp can show a
                // different day on devices in other zones.
                SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                FareBean.FarePager.Fare fare = dataList.get(pos);
                holder.setText(R.id.money, String.valueOf(fare.getValue()))
                        .setText(R.id.card_num, fare.getRechargeId())
                        .setText(R.id.card_password, fare.getPassword());
                // The button is disabled and hidden here, so these cards cannot be redeemed from
                // this list, unlike the usable list, which wires it.
                holder.setEnable(R.id.confirm, false);
                holder.setVisibility(R.id.confirm, View.GONE);
                // getChangeTime is read as epoch milliseconds and inserted into the expiry_date
                // format string.
                holder.setText(R.id.card_time, String.format(getString(R.string.expiry_date), dateFormat1.format(new Date(fare.getChangeTime()))));
            }
            @Override
            protected ViewTypeUnit getViewTypeUnitForLayout(FareBean.FarePager.Fare fare) {
                // View type is the card's status, but every status maps to the same row layout.
                return new ViewTypeUnit(fare.getStatus(), R.layout.item_winning_record);
            }

        };
        mRefresher.setup((BaseActivity) getActivity(), mXAdapter, true, new XRefresher.RefreshRequest() {

            @Override
            public String setRequestParamsReturnUrl(Param paramHelper) {
                // The refresher's default paging keys are dropped and curPageNO is set to 1 on
                // every request, so only the first page of records is fetched.
                paramHelper.remove("page");
                paramHelper.remove("pageSize");
                // Status 1 selects this list's cards; UseableFareFragment sends 0 to the same
                // endpoint.
                paramHelper.add("sessionId", UserManager.getSessionId()).add("curPageNO", "1").add("status", "1");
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
}
