/*
 * Shows a group red packet's details: its sender, greeting, amount and type, plus a list of who
 * received shares. onCreate reads the chat message and packet id from the intent and quits early
 * if there is no id. It fills the sender header from the message, then fetches the details once
 * for the amount and type label. initX builds the list adapter with a header row, and XRefresher
 * requests the same details endpoint and parses the records. The parsed packet is kept in bean for
 * the header count.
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
import com.hyphenate.chatuidemo.utils.RedPacketUtil;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.gardara.benefit.R;
import com.gardara.benefit.bean.GroupRedPacket;
import com.gardara.benefit.manager.UserManager;
import com.xycode.xylibrary.adapter.XAdapter;
import com.xycode.xylibrary.base.BaseActivity;
import com.xycode.xylibrary.okHttp.OkHttp;
import com.xycode.xylibrary.okHttp.Param;
import com.xycode.xylibrary.unit.ViewTypeUnit;
import com.xycode.xylibrary.utils.DateUtils;
import com.xycode.xylibrary.utils.L;
import com.xycode.xylibrary.utils.TS;
import com.xycode.xylibrary.xRefresher.XRefresher;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GroupRobedRedPacketActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.sender_name)
    TextView mSenderName;
    @BindView(R.id.type)
    TextView mType;
    @BindView(R.id.head_image)
    SimpleDraweeView mHead;
    @BindView(R.id.explain)
    TextView mExplain;
    @BindView(R.id.money)
    TextView mMoney;
    @BindView(R.id.red_packet_list)
    XRefresher<GroupRedPacket.ContentBean.EnvelopeGetBean> mList;
    @BindView(R.id.red_pack_type)
    TextView mRedPacketType;
    /**
     * 头部
     */
    public static final int HEAD = 1;
    /**
     * Chat message that carried the packet; its sender and greeting attribute fill the top of the
     * screen.
     */
    EMMessage message;
    /**
     * Packet id from the intent; it is required and sent as envelopeId in both detail requests.
     */
    String redPacketId;
    XAdapter<GroupRedPacket.ContentBean.EnvelopeGetBean> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_robed_packet);
        ButterKnife.bind(this);
        message = getIntent().getParcelableExtra("message");
        redPacketId = getIntent().getStringExtra("id");
        // Without an id the screen shows a toast and closes. The return stops the rest of
        // onCreate, so neither request is made.
        if (redPacketId == null) {
            TS.show("红包id异常");
            finish();
            return;
        }
        // initX runs before the header views are filled, and it starts the first list refresh
        // itself.
        initX();
        mBack.setOnClickListener(this);
        EaseUser easeUser = EaseUserUtils.getUserInfo(message.getFrom());
        mSenderName.setText(easeUser.getNickname() + "的红包");
        mHead.setAspectRatio(1.0f);
        L.e(UserManager.headImageUrl(getIntent().getStringExtra("head")));
        // Uses the given default greeting when the message lacks the money_greeting attribute.
        mType.setText(message.getStringAttribute("money_greeting", "恭喜发财！大吉大利！"));
        mHead.setImageURI(Uri.parse(UserManager.headImageUrl(getIntent().getStringExtra("head"))));
        // 红包用户详细请求
        OkHttp.postForm(getThis(), "https://www.app.example/mobile/envelope/getEnvelopeDetails", OkHttp.setFormBody(new Param().add("sessionId", UserManager.getSessionId())
                .add("envelopeId", redPacketId)), new OkHttp.OkResponseListener() {
            @Override
            public void handleJsonSuccess(Call call, Response response, JSONObject json) throws Exception {
                // This response fills only the amount, prefixed with ¥, and the type label. The
                // list of received shares comes from the XRefresher request built in initX.
                GroupRedPacket single = JSONObject.toJavaObject(json, GroupRedPacket.class);
                if (single != null) {
                    String num = "¥" + single.getContent().getEnvelope().getWealthAmount();
                    mMoney.setText(num);
                    // One label is used for RANDOM_RED_PACK and a different one for every other
                    // envelope type.
                    if (single.getContent().getEnvelope().getEnvelopeType() == RedPacketUtil.RANDOM_RED_PACK) {
                        mRedPacketType.setText("拼");
                    } else {
                        mRedPacketType.setText("普");
                    }
                } else {
                    TS.show(json.getString("message"));
                }
            }

            @Override
            public void handleJsonError(Call call, Response response, JSONObject json) throws Exception {
                L.e(json.toString());
                TS.show(json.getString("message"));
            }
        });
    }

    /**
     * Last packet parsed by the list request. The header binding reads it, and it stays null until
     * the first list response arrives.
     */
    private GroupRedPacket bean;

    private void initX() {
        mAdapter = new XAdapter<GroupRedPacket.ContentBean.EnvelopeGetBean>(getThis(), new ArrayList<>()) {
            @Override
            public void bindingHolder(CustomHolder holder, List<GroupRedPacket.ContentBean.EnvelopeGetBean> dataList, int pos) {
                // Each row shows a nickname looked up through EaseUserUtils from the record's
                // nickName, a chat-style time, the amount with ¥, and a head image built from the
                // portrait path.
                GroupRedPacket.ContentBean.EnvelopeGetBean bean = dataList.get(pos);
                holder.setText(R.id.name, EaseUserUtils.getUserInfo(bean.getNickName()).getNickname())
                        .setText(R.id.time, DateUtils.getChatTime(getThis(), bean.getCreationTime()))
                        .setText(R.id.money, "¥" + bean.getAmount());
                holder.setImageURI(R.id.head, "http://www.app.example/photoserver/photo/" + bean.getPortraitPic());
            }

            @Override
            protected void bindingHeader(CustomHolder holder, int headerKey) {
                switch (headerKey) {
                    case HEAD:
                        // The header count is collar size plus draw size of the allotment, so 3
                        // and 5 give 8. While bean is still null, the header keeps its layout
                        // text.
                        if (bean != null)
                            holder.setText(R.id.group_red_record, String.format(getString(R.string.group_red_packet_record), (bean.getContent().getEnvelopeAllot().getCollarSize() + bean.getContent().getEnvelopeAllot().getDrawSize()), ""));
                        break;
                }
            }

            @Override
            protected ViewTypeUnit getViewTypeUnitForLayout(GroupRedPacket.ContentBean.EnvelopeGetBean item) {
                // Every record uses view type 0 and the same row layout.
                return new ViewTypeUnit(0, R.layout.item_view_group_red_packet_list);
            }
        };
        // 设置头部
        mAdapter.addHeader(HEAD, R.layout.head_group_red_packet_head);
        mList.setup(getThis(), mAdapter, false, new XRefresher.RefreshRequest() {
            @Override
            public String setRequestParamsReturnUrl(Param params) {
                params.add("sessionId", UserManager.getSessionId())
                        .add("envelopeId", redPacketId);
                // Drops any page and pageSize entries so they are not sent to the details endpoint
                // along with the session and envelope id.
                params.remove("page");
                params.remove("pageSize");
                return "https://www.app.example/mobile/envelope/getEnvelopeDetails";
            }

            @Override
            public List setListData(JSONObject json) {
                // The response is parsed twice: once into bean for the header, and once to return
                // the envelopeGet records as the list rows.
                bean = JSON.parseObject(json.toString(), GroupRedPacket.class);
                return JSON.parseObject(json.toString(), GroupRedPacket.class).getContent().getEnvelopeGet();
            }
        });
        // Starts the first list request; the no-data hint is set right after it.
        mList.refreshList();
        mList.setNoDataHint(getString(R.string.no_data_hint));
    }

    @Override
    protected AlertDialog setLoadingDialog() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
