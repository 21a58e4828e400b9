/*
 * Shows a dialog-style screen with a transparent background offering a phone-fare prize; the close
 * icon just finishes it. Tapping the button posts the user's session id to the raffle endpoint
 * while a loading indicator shows. The reply is parsed into TelephoneFareBean: a success status
 * opens the winning-record screen, and the raffle message is toasted and the screen finished on
 * both branches. A JSON error toasts the server message and leaves the screen open.
 */
package com.gardara.benefit.ui.activity.dialog;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gardara.benefit.R;
import com.gardara.benefit.base.SC;
import com.gardara.benefit.bean.TelephoneFareBean;
import com.gardara.benefit.manager.UserManager;
import com.gardara.benefit.ui.activity.WinningRecordActivity;
import com.xycode.xylibrary.base.BaseActivity;
import com.xycode.xylibrary.okHttp.OkHttp;
import com.xycode.xylibrary.okHttp.Param;
import com.xycode.xylibrary.utils.TS;

import okhttp3.Call;
import okhttp3.Response;

public class DialogTelephoneFare extends BaseActivity {
    @BindView(R.id.close)
    ImageView mClose;
    @BindView(R.id.btn_get_telephone_fare)
    Button btn_get_telephone_fare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_telephone_fare_give);
        // Both view fields are injected here, so binding has to come before the listeners below
        // are attached; before it they are null.
        ButterKnife.bind(this);
        // Transparent window background so only the dialog layout's own shape is visible around
        // its content.
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        btn_get_telephone_fare.setOnClickListener(view -> {
            getTelephone();
        });
        mClose.setOnClickListener(v->{
            finish();
        });
    }

    @Override
    protected AlertDialog setLoadingDialog() {
        return null;
    }

    private void getTelephone() {
        showLoadingDialog();
        OkHttp.postForm(DialogTelephoneFare.this, "https://www.benefit-app.example/mobile/raffle/to", OkHttp.setFormBody(new Param().add("sessionId", UserManager.getSessionId())), new OkHttp.OkResponseListener() {
            @Override
            public void handleJsonSuccess(Call call, Response response, JSONObject json) throws Exception {
                // The loading indicator is dismissed first on both the success and the error
                // callback, so it does not outlive the request.
                dismissLoadingDialog();
                TelephoneFareBean telephoneFareBean = JSON.parseObject(json.toString(), TelephoneFareBean.class);
                // Status arrives as a string, so the numeric success code is turned into text
                // before comparing; a code N matches only the exact text of N, with no padding or
                // spaces.
                if (String.valueOf(SC.NET_RESPONE_OK_CODE).equals(telephoneFareBean.getStatus())){
                    // The record screen is started before this one finishes, so the user lands on
                    // the record list after claiming.
                    DialogTelephoneFare.this.start(WinningRecordActivity.class);
                    TS.show(telephoneFareBean.getContent().getRaffleMessage());
                    DialogTelephoneFare.this.finish();
                }else {
                    TS.show(telephoneFareBean.getContent().getRaffleMessage());
                    DialogTelephoneFare.this.finish();
                }
            }

            @Override
            public void handleJsonError(Call call, Response response, JSONObject json) throws Exception {
                dismissLoadingDialog();
                // No bean is parsed on this path, so the message is read straight from the raw
                // JSON; the screen stays open for another try.
                TS.show(json.getString("message"));
            }
        });
    }

}
