/*
 * Shows a waiting screen while a remote service is asked to place a callback call to the number
 * passed in the "to" extra. startActivity builds the launching intent. onCreate registers a
 * CallInReceiver for phone-state broadcasts, reads the extra, inflates the layout, binds the views
 * and calls initWidget. initWidget displays the number and fires setDial, which posts the user's
 * credentials and the number as a form and turns the result code in the reply into a message in
 * tv_desc. onDestroy unregisters the receiver registered in onCreate, so the two calls must stay
 * paired.
 */
package com.gardara.benefit.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.gardara.benefit.R;
import com.gardara.benefit.bean.Dial;
import com.gardara.benefit.manager.UserManager;
import com.gardara.benefit.receiver.CallInReceiver;
import com.xycode.xylibrary.base.BaseActivity;
import com.xycode.xylibrary.okHttp.OkHttp;
import com.xycode.xylibrary.okHttp.Param;

import okhttp3.Call;
import okhttp3.Response;

public class WaitingCallActivity extends BaseActivity {
    private static final String TAG = WaitingCallActivity.class.getSimpleName();
    private static final int BACK_DIAL_SUCESS = 101;
    private static final int BACK_DIAL_FAIL = BACK_DIAL_SUCESS+1;
    private static final int one = -1;
    private static final int two = -2;
    private static final int three = -3;
    private static final int four = -4;
    private static final int five = -5;
    private static final int six = -6;
    private static final int seven = -7;
    private static final int eight = -8;
    private static final int nine = -9;
    private static final int ten = -10;
    private Context mContext;

    /**
     * The number travels under the "to" key that getIntentData reads back, so both places must use
     * the same key.
     */
    public static void startActivity(Context context, String to) {
        Intent intent = new Intent(context, WaitingCallActivity.class);
        intent.putExtra("to", to);
        context.startActivity(intent);
    }

    @BindView(R.id.left_btn)
    View mBack;
    @BindView(R.id.tv_name)
    TextView tv_name;

    private String to;

    private void getIntentData() {
        to = getIntent().getStringExtra("to");

    }

    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    /**
     * Must run after ButterKnife.bind and getIntentData, because it reads the bound views and the
     * to field. It also starts the dial request at once, so each creation of the activity sends
     * one request.
     */
    private void initWidget() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_phone.setText(to);
        setDial(to);
    }

    private  void setDesc(String desc){
        tv_desc.setText(desc);
    }
    /**
     * The same instance is registered in onCreate and unregistered in onDestroy;
     * unregisterReceiver needs that exact object.
     */
    CallInReceiver receiver;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    protected AlertDialog setLoadingDialog() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered first in onCreate, so the unconditional unregister in onDestroy finds a
        // registered receiver.
        receiver=new CallInReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PHONE_STATE");
        registerReceiver(receiver, filter);



        getIntentData();
        // Must come before setContentView; Android rejects window feature requests once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_call);
        ButterKnife.bind(this);
        // initWidget uses both the views bound on the line above and the to field read earlier.
        initWidget();
        mContext=this;

    }

    /**
     * Shows the loading dialog before posting. Both callbacks dismiss it before they parse the
     * reply into a Dial and look only at its result string.
     */
    private void setDial(String phone) {
        showLoadingDialog();
        //拨号
        String url = "https://mob.callback.example:8899/call";
        // The form carries the stored uid, password and sign from UserManager, the called number,
        // and fixed echo, platform and version values.
        OkHttp.getInstance().postForm( getThis(),url,
                OkHttp.setFormBody(new Param()
                        .add("uid", UserManager.getUid())
                        .add("pwd", UserManager.getPwd())
                        .add("called", phone)
                        .add("echo","1")
                        .add("pv", "android")
                        .add("v", "1.0.4")
                        .add("sign",UserManager.getUsign())),false, new OkHttp.OkResponseListener() {
            @Override
            public void handleJsonSuccess(Call call, Response response, JSONObject obj) {
                dismissLoadingDialog();
                Dial dial =JSONObject.parseObject(obj.toString(),Dial.class);
                // On this path, codes -1, -8, -9 and -10 each get their own message: lookup
                // failure, expired account, low balance and frozen account. Any other code,
                // including "0", shows the generic dial-failed text. For example, result "-9"
                // shows the low-balance prompt.
                switch (dial.getResult()){
                    case "-1":
                        tv_desc.setText("账户余额查找失败，请重新登录");
                        break;
                    case "-8":
                        tv_desc.setText("您的帐户已过有效期，须充值激活");
                        break;
                    case "-9":
                        tv_desc.setText("余额不足，请充值");
                        break;
                    case "-10":
                        tv_desc.setText("帐户已被冻结，请联系客服人员!");
                        break;
                    default:
                        tv_desc.setText("拨号失败，请重新拨打");
                        break;
                }
            }

            @Override
            public void handleJsonError(Call call, Response response, JSONObject obj) {
                dismissLoadingDialog();
                Dial dial =JSONObject.parseObject(obj.toString(),Dial.class);
                // On this path, only result "0" shows the message that the callback succeeded and
                // the user should wait; every other code shows the dial-failed text.
                switch (dial.getResult()){
                    case "0":
                        tv_desc.setText("回拨成功，请稍后！");
                        break;
                    default:
                        tv_desc.setText("拨号失败，请重新拨打");
                        break;
                }
            }
        });


    }
}
