/*
 * Shows the user's landline balance and opens the dialing screen. onCreate binds the views and
 * then calls initListeners, which wires the phone row's click and starts the balance query. The
 * query posts uid, password and sign as a form while a loading dialog shows. Each response
 * callback parses the JSON into Balance and writes an amount or a status message into mBalance.
 * initViews and initData are empty.
 */
package com.gardara.benefit.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.gardara.benefit.R;
import com.gardara.benefit.bean.Balance;
import com.gardara.benefit.manager.UserManager;
import com.xycode.xylibrary.base.BaseActivity;
import com.xycode.xylibrary.okHttp.OkHttp;
import com.xycode.xylibrary.okHttp.Param;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 电话服务
 */

public class TelephonyServiceActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "TelephonyServiceActivity";
    @BindView(R.id.balance)  //用户座机剩余余额
            TextView mBalance;
    @BindView(R.id.phone)          //拨打电话入口
            LinearLayout mPhone;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telephony_service);
        // Must follow setContentView so the bound ids exist, and precede initListeners, which uses
        // mPhone.
        ButterKnife.bind(this);
        initListeners();
    }


    public void initViews() {

    }

    public void initListeners() {
        mPhone.setOnClickListener(this);
        // The balance request starts from here, so it runs once for each onCreate.
        queryBalance();
    }

    public void initData() {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone:
                callBack();
                break;
            default:
                break;
        }
    }

    /**
     * Opens DialingActivity with no extras, leaving this screen on the back stack.
     */
    private void callBack() {
        Intent intent = new Intent(this, DialingActivity.class);
        startActivity(intent);
    }


    /**
     * 接口查询余额
     */
    private void queryBalance() {
        showLoadingDialog();
        OkHttp.getInstance().postForm(getThis(), "https://balance.example:8899/search_balance", OkHttp.setFormBody(new Param().add("uid", UserManager.getUid()).add("pwd", UserManager.getPwd()).add("sign", UserManager.getUsign())), false, new OkHttp.OkResponseListener() {
            @Override
            public void handleJsonSuccess(Call call, Response response, JSONObject json) {
                // The dialog is dismissed before parsing, so it closes whatever result code comes
                // back.
                dismissLoadingDialog();
                Balance balance = JSONObject.parseObject(json.toString(), Balance.class);
                // Only the codes -8, -9 and -10 get their own message: expired, insufficient
                // balance and frozen. Every other code shows server busy.
                switch (balance.getResult()) {
                    case "-8":
                        mBalance.setText("账户过有效期");
                        break;
                    case "-9":
                        mBalance.setText("账户余额不足");
                        break;
                    case "-10":
                        mBalance.setText("账户已被冻结");
                        break;
                    default:
                        mBalance.setText("服务器繁忙");
                        break;

                }
            }

            @Override
            public void handleJsonError(Call call, Response response, JSONObject json) {
                // The balance amount is shown only from this callback.
                dismissLoadingDialog();
                Balance balance = JSONObject.parseObject(json.toString(), Balance.class);
                // Result "0" shows the amount with a yuan suffix, so a balance of 12.5 appears as
                // 12.5元. Any other result shows server busy.
                switch (balance.getResult()) {
                    case "0":
                        mBalance.setText(balance.getBalance() + "元");
                        break;
                    default:
                        mBalance.setText("服务器繁忙");
                        break;
                }

            }
        });
    }

    protected AlertDialog setLoadingDialog() {
        return null;
    }

}
