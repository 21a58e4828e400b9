/*
 * Lets the user send one red packet in cash or in one of two score kinds, keeping a total label in
 * step with the amount field and the chosen kind. The type row and the change_type row open a type
 * dialog, and clicks on the happy, happiness and cash ids switch redpackType and relabel the
 * screen. The send button checks the fields and opens a password dialog, and the password comes
 * back through callBack into sendSingleRedPacket. That method checks the fields again and posts a
 * form, and on status 1 it returns a result intent and finishes.
 */
package com.gardara.benefit.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chatuidemo.utils.RedPacketUtil;
import com.gardara.benefit.R;
import com.gardara.benefit.bean.SendRedPacket;
import com.gardara.benefit.manager.DialogHelper;
import com.gardara.benefit.manager.UserManager;
import com.gardara.benefit.ui.view.ListItem;
import com.xycode.xylibrary.base.BaseActivity;
import com.xycode.xylibrary.okHttp.OkHttp;
import com.xycode.xylibrary.okHttp.Param;
import com.xycode.xylibrary.utils.TS;

import okhttp3.Call;
import okhttp3.Response;

/**
 * description：发单个红包
 */
public class SendSingleRedPacket extends BaseActivity implements View.OnClickListener, DialogHelper.CallBack<String> {
    /**
     * These codes are sent to the server as the wealthType text, so the default kind goes out as
     * "10002".
     */
    private static final int MONEY_RED_PACK = 10001;
    private static final int HAPPY_RED_PACK = 10002;
    private static final int HAPPINESS_RED_PACK = 10003;
    @BindView(R.id.item_select_red_packet_type)
    ListItem redPacketType;
    @BindView(R.id.list_item_red_packet_total)
    ListItem redPacketTotalUnit;
    @BindView(R.id.total)
    TextView mTotal;
    @BindView(R.id.btn_send_red_packet)
    Button btn_send_red_packet;
    @BindView(R.id.message)
    ListItem message;
    @BindView(R.id.change_type)
    ListItem changeType;
    /**
     * Starts as the happy score kind, matching the score-unit labels set in onCreate before any
     * type is picked.
     */
    private int redpackType = HAPPY_RED_PACK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_red_packet);
        ButterKnife.bind(this);
        // Takes the amount EditText from inside the total ListItem so the watcher below can follow
        // its text.
        final EditText money = redPacketTotalUnit.getView(R.id.edt);
        btn_send_red_packet.setOnClickListener(this);
        changeType.setText(R.id.first_tv,String.format(getString(R.string.red_packet_way),getString(R.string.happy_score)));
        mTotal.setText(String.format(getString(R.string.variable_score),"0"));
        // Clicking the change_type row lands in onClick with the change_type id and opens the same
        // type dialog as the type row.
        changeType.setClick(R.id.change_type,this);
        money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads redpackType on each edit, so the unit follows the current kind; typing "25"
            // under cash formats variable_yuan with "25", and an empty field shows "0".
            switch (redpackType) {
                    case MONEY_RED_PACK:
                        if (s.toString().isEmpty()) {
                            mTotal.setText(String.format(getString(R.string.variable_yuan), "0"));
                        } else {
                            mTotal.setText(String.format(getString(R.string.variable_yuan), s.toString()));
                        }
                        break;
                    case HAPPY_RED_PACK:
                    case HAPPINESS_RED_PACK:
                        if (s.toString().isEmpty()) {
                            mTotal.setText(String.format(getString(R.string.variable_score), "0"));
                        } else {
                            mTotal.setText(String.format(getString(R.string.variable_score), s.toString()));
                        }
                        break;
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The edt child of the type row also routes to onClick and opens the type dialog.
        redPacketType.setClick(R.id.edt, this);
    }

    @Override
    protected AlertDialog setLoadingDialog() {
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View v) {
        // Read before the switch so that each type case can redraw the total label with the amount
        // already typed.
        String total = redPacketTotalUnit.getText(R.id.edt).trim();
        switch (v.getId()) {
            case R.id.change_type:
            case R.id.edt:
                // This activity is passed as the listener, so clicks made in the dialog come back
                // into this method.
                DialogHelper.selectRedPacketType(getThis(), this);
                break;
            case R.id.btn_send_red_packet:
                String s = redPacketTotalUnit.getText(R.id.edt).trim();
                String sendmessage = message.getText(R.id.edt).trim();
                // Checks run in order: amount present, greeting present, then a whole number for
                // both score kinds, so "1.5" is refused unless the kind is cash.
                if (TextUtils.isEmpty(s)) {
                    TS.show(R.string.red_packet_hilt_rule);
                }else if (sendmessage.isEmpty()){
                    TS.show(R.string.red_packet_greenting_rule);
                }else if (redpackType != MONEY_RED_PACK && !RedPacketUtil.isInteger(s)) {
                    TS.show(R.string.scroe_red_packet_rule);
                } else {
                    // The password typed in this dialog reaches callBack, which starts the send.
                    DialogHelper.inputPassword(getThis(), this);
                }
                break;
            case R.id.happy:
                redpackType = HAPPY_RED_PACK;
                final EditText money = redPacketTotalUnit.getView(R.id.edt);
                // The hint changes only on an empty field, and a typed amount is kept and shown
                // again in the new unit.
                if (money.getText().toString().isEmpty()){
                    money.setHint(R.string.tips_input_score);
                }
                redPacketType.setText(R.id.edt, R.string.score_red_packet);
                redPacketTotalUnit.setText(R.id.end, R.string.score);
                if (total.isEmpty()) {
                    mTotal.setText(String.format(getString(R.string.variable_score), "0"));
                } else {
                    mTotal.setText(String.format(getString(R.string.variable_score), total));
                }
                redPacketTotalUnit.setText(R.id.title, R.string.single_score);
                changeType.setText(R.id.first_tv,String.format(getString(R.string.red_packet_way),getString(R.string.happy_score)));

                break;
            case R.id.happiness:
                EditText hint = redPacketTotalUnit.getView(R.id.edt);
                if (hint.getText().toString().isEmpty()){
                    hint.setHint(R.string.tips_input_score);
                }
                // Sets the same labels as the happy case and differs only in the code stored and
                // the kind name on the change_type row.
                redpackType = HAPPINESS_RED_PACK;
                redPacketType.setText(R.id.edt, R.string.score_red_packet);
                redPacketTotalUnit.setText(R.id.end, R.string.score);
                if (total.isEmpty()) {
                    mTotal.setText(String.format(getString(R.string.variable_score), "0"));
                } else {
                    mTotal.setText(String.format(getString(R.string.variable_score), total));
                }
                redPacketTotalUnit.setText(R.id.title, R.string.single_score);
                changeType.setText(R.id.first_tv,String.format(getString(R.string.red_packet_way),getString(R.string.happiness_score)));

                break;
            case R.id.cash:
                // The only kind that shows yuan and skips the whole-number check when sending.
                redpackType = MONEY_RED_PACK;
                EditText hint1 = redPacketTotalUnit.getView(R.id.edt);
                if (hint1.getText().toString().isEmpty()){
                    hint1.setHint(R.string.tips_input_money);
                }
                redPacketType.setText(R.id.edt, R.string.cash_red_packet);
                redPacketTotalUnit.setText(R.id.end, R.string.yuan);
                if (total.isEmpty()) {
                    mTotal.setText(String.format(getString(R.string.variable_yuan), "0"));
                } else {
                    mTotal.setText(String.format(getString(R.string.variable_yuan), total));
                }
                redPacketTotalUnit.setText(R.id.title, R.string.single_money);
                changeType.setText(R.id.first_tv,String.format(getString(R.string.red_packet_way),getString(R.string.cash)));
                break;
        }
    }

    /**
     * Runs after the password dialog and checks the fields again as they stand then, using a
     * different greeting message, before any request is made.
     */
    private void sendSingleRedPacket(String payPassWord) {
        final String s = redPacketTotalUnit.getText(R.id.edt).trim();
        final String sendmessage = message.getText(R.id.edt).trim();
        if (s.isEmpty()) {
            TS.show(R.string.red_packet_hilt_rule);
        } else if (sendmessage.isEmpty()){
            TS.show(R.string.tips_red_packet_message_can_not_be_null);
        }else if (redpackType != MONEY_RED_PACK&&!RedPacketUtil.isInteger(s)) {
            TS.show(getString(R.string.scroe_red_packet_rule));
        } else {
            // The loading dialog is dismissed in both the success and the error handler.
            showLoadingDialog();
            Param param = new Param();
            // Sends the session, the password, the greeting as envelopeName, a packet count fixed
            // at "1", the amount and the kind code.
            param.add("sessionId", UserManager.getSessionId())
                    .add("payPassWord", payPassWord)
                    .add("envelopeName", sendmessage)
                    .add("envelopeAmount", "1")
                    .add("wealthAmount", s)
                    .add("wealthType", String.valueOf(redpackType))
                    .add("envelopeType",String.valueOf(RedPacketUtil.NORMAL_RED_PACK));
            OkHttp.postForm(getThis(), "https://www.app-server.example/mobile/envelope/deliver", OkHttp.setFormBody(param), new OkHttp.OkResponseListener() {
                @Override
                public void handleJsonSuccess(Call call, Response response, JSONObject json) throws Exception {
                    dismissLoadingDialog();
                    SendRedPacket redPacket = JSON.toJavaObject(json, SendRedPacket.class);
                    // The status text is parsed as an integer; 1 is success and any other value
                    // shows the server's message.
                    switch (Integer.valueOf(redPacket.getStatus())) {
                        case 1:

                            // The result intent carries the greeting and the new packet's id back
                            // to the screen that started this one.
                            Intent intent = RedPacketUtil.getIntent();
                            intent.putExtra("money_greeting", sendmessage);
                            intent.putExtra("ID", String.valueOf(redPacket.getContent().getId()));
                            intent.putExtra("special_money_receiver_id", "不知道有什么用的id");
                            intent.putExtra("red_packet_type", "不知道有什么用的type");
                            // Both score kinds share the score label and only cash gets the cash
                            // label.
                            if (redpackType != MONEY_RED_PACK) {
                                intent.putExtra("bottom", getString(R.string.score_red_packet));
                            } else {
                                intent.putExtra("bottom", getString(R.string.cash_red_packet));
                            }
                            // Setting RESULT_OK before finish hands the intent to the caller.
                            setResult(RESULT_OK, intent);
                            finish();
                            break;
                        default:
                            TS.show(redPacket.getMessage());
                            break;
                    }
                }

                @Override
                public void handleJsonError(Call call, Response response, JSONObject json) throws Exception {
                    dismissLoadingDialog();
                    TS.show(json.getString("message"));
                }
            });
        }
    }

    @Override
    public void callBack(String param, Object handler) {
        sendSingleRedPacket(param);
    }
}
