/*
 * Detail screen for a red packet the user has received. onCreate reads the chat message, packet id
 * and head-image path from the intent, and it finishes at once if the id is missing. It then fills
 * in the sender name, greeting and avatar from the intent data and posts the session id and packet
 * id to the envelope-details endpoint. The amount appears only when that response arrives; until
 * then the money text keeps its layout value. The back button is the only click it handles.
 */
package com.gardara.benefit.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.gardara.benefit.R;
import com.gardara.benefit.bean.SingleRedPacket;
import com.gardara.benefit.manager.UserManager;
import com.xycode.xylibrary.base.BaseActivity;
import com.xycode.xylibrary.okHttp.OkHttp;
import com.xycode.xylibrary.okHttp.Param;
import com.xycode.xylibrary.utils.L;
import com.xycode.xylibrary.utils.TS;

import okhttp3.Call;
import okhttp3.Response;

/**
 * <p>抢到的红包页</p>
 * @title RobedRedPacketActivity.java
 */
public class RobedRedPacketActivity extends BaseActivity implements View.OnClickListener
{
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.money)
    TextView mMoney;
    @BindView(R.id.type)
    TextView mType;
    @BindView(R.id.head_image)
    SimpleDraweeView mHead;
    @BindView(R.id.explain)
    TextView mExplain;
    @BindView(R.id.sender_name)
    TextView mSenderName;
    @BindView(R.id.red_pack_type)
    TextView mRedPacketType;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_robed_packet);
        ButterKnife.bind(this);
        // The message is read before the id check but used only after it, for the sender and the
        // greeting attribute.
        EMMessage message = getIntent().getParcelableExtra("message");
        String redPacketId = getIntent().getStringExtra("id");
        if (redPacketId == null)
        {
            TS.show("红包id异常");
            finish();
            return;
        }

        mBack.setOnClickListener(this);
        EaseUser easeUser = EaseUserUtils.getUserInfo(message.getFrom());
        // Sender text is the nickname of the user record for the message's from field, followed by
        // a fixed suffix.
        mSenderName.setText(easeUser.getNickname() + "的红包");
        mHead.setAspectRatio(1);
        // Uses the built-in greeting when the message has no money_greeting attribute.
        mType.setText(message.getStringAttribute("money_greeting", "恭喜发财！大吉大利！"));
        // The head extra is appended to a fixed photo base path to form the avatar address.
        mHead.setImageURI(Uri.parse("https://www.app-server.example/photoserver/photo/" + getIntent().getStringExtra("head")));
        mRedPacketType.setVisibility(View.GONE);

        Param param = new Param();
        param.add("sessionId", UserManager.getSessionId())
                .add("envelopeId", redPacketId);
        OkHttp.postForm(getThis(), "https://www.app-server.example/mobile/envelope/getEnvelopeDetails",
                OkHttp.setFormBody(param), new OkHttp.OkResponseListener()
                {
                    @Override
                    public void handleJsonSuccess(Call call, Response response, JSONObject responseObject) throws Exception
                    {
                        // Maps the whole response onto SingleRedPacket and reads
                        // content.envelope.wealthAmount, prefixed with the yuan sign; an amount of
                        // 5.2 shows as ¥5.2.
                        SingleRedPacket single = JSON.toJavaObject(responseObject, SingleRedPacket.class);
                        if (single != null)
                        {
                            String num = "¥"+single.getContent().getEnvelope().getWealthAmount();
                            mMoney.setText(num);
                        } else
                            TS.show(responseObject.getString("message"));
                    }

                    @Override
                    public void handleJsonError(Call call, Response response, JSONObject responseObject) throws Exception
                    {
                        // Logs the full error response and shows its message field, and the screen
                        // stays open.
                        L.e(responseObject.toString());
                        TS.show(responseObject.getString("message"));
                    }
                });
    }

    @Override
    protected AlertDialog setLoadingDialog()
    {
        return null;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.back:
                finish();
                break;
        }
    }
}
