/*
 * Lists the user's conversations and groups, and opens each one as a chat fragment stacked inside
 * this activity. onResume rebuilds the id list and the adapter's display names in the same order,
 * so a row position indexes ids directly. ChatFragment shows one conversation and sends text and
 * red packets through send. It opens red packets through RedPacketUtil, with showRedPacket as the
 * callback. nameOf supplies both the list rows and the chat title.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gardara.benefit.R;
import com.gardara.benefit.manager.UserManager;
import com.gardara.benefit.ui.activity.GroupRobedRedPacketActivity;
import com.gardara.benefit.ui.activity.RobedRedPacketActivity;
import com.gardara.benefit.ui.activity.SendRedPacketActivity;
import com.gardara.benefit.ui.activity.SendSingleRedPacket;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.utils.RedPacketUtil;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseChatMessageList;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天：会话和群组列表，点击进入聊天
 */
public class MainActivity extends BaseActivity {
    /**
     * Conversation or group id for each adapter row, in row order.
     */
    private final List<String> ids = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_main);
        // 返回后网页刷新
        setResult(RESULT_OK);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(adapter);
        // Each tap adds another ChatFragment, so tapping the same row twice stacks two chats.
        list.setOnItemClickListener((parent, view, position, id) -> openChat(ids.get(position)));
        findViewById(R.id.btn_change).setOnClickListener(v -> RedPacketUtil.startChangeActivity(getThis()));
        findViewById(R.id.btn_group_search).setOnClickListener(v -> start(PublicGroupsSearchActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 会话在前，再列出没有会话的群组
        ids.clear();
        // Conversations come first, in the key order of the map the chat manager returns.
        ids.addAll(EMClient.getInstance().chatManager().getAllConversations().keySet());
        for (EMGroup group : EMClient.getInstance().groupManager().getAllGroups()) {
            // Groups that already have a conversation are skipped; for example, ids [u2, 1001]
            // with groups 1001 and 1002 become [u2, 1001, 1002].
            if (!ids.contains(group.getGroupId())) ids.add(group.getGroupId());
        }
        // The adapter is rebuilt on every resume, so returning to this screen picks up new
        // conversations.
        adapter.clear();
        for (String id : ids) adapter.add(nameOf(id));
    }

    /**
     * 打开与用户或群组的聊天
     */
    void openChat(String id) {
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        // add, rather than replace, keeps earlier chats underneath; addToBackStack lets Back pop
        // this chat.
        getSupportFragmentManager().beginTransaction().add(R.id.chat_container, fragment).addToBackStack(null).commit();
    }

    static String nameOf(String id) {
        EMGroup group = EMClient.getInstance().groupManager().getGroup(id);
        // A known group shows its group name; any other id is treated as a user and shows the
        // nickname from EaseUserUtils.
        return group != null ? group.getGroupName() : EaseUserUtils.getUserInfo(id).getNickname();
    }

    /**
     * 一个会话的聊天
     */
    public static class ChatFragment extends Fragment {
        /**
         * Request code that onActivityResult checks to recognise a return from the red packet
         * screen.
         */
        private static final int REQUEST_RED_PACKET = 1;
        private String toChatUsername;
        /**
         * Fixed in onCreateView from whether the id names a known group; it decides message type,
         * send screen and detail screen.
         */
        private int chatType;
        private EaseChatMessageList messageList;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.chat_fragment, container, false);
            toChatUsername = getArguments().getString("id");
            // 1 单聊，2 群聊
            chatType = EMClient.getInstance().groupManager().getGroup(toChatUsername) != null ? 2 : 1;
            ((TextView) view.findViewById(R.id.chat_title)).setText(nameOf(toChatUsername));
            messageList = (EaseChatMessageList) view.findViewById(R.id.message_list);
            messageList.init(toChatUsername);
            messageList.setOnItemClickListener((parent, v, position, id) -> {
                EMMessage message = (EMMessage) parent.getItemAtPosition(position);
                // A red packet opens the packet dialog. In a group, tapping another member's
                // message that is not an open-packet notice starts a one-to-one chat with its
                // sender.
                if (message.getBooleanAttribute("is_money_msg", false)) {
                    RedPacketUtil.openRedPacket(getActivity(), chatType, message, toChatUsername, messageList, this::showRedPacket);
                } else if (chatType == 2 && !message.getBooleanAttribute("is_open_money_msg", false)
                        && !message.getFrom().equals(EMClient.getInstance().getCurrentUser())) {
                    ((MainActivity) getActivity()).openChat(message.getFrom());
                }
            });
            EditText input = (EditText) view.findViewById(R.id.et_message);
            view.findViewById(R.id.btn_send).setOnClickListener(v -> {
                // Blank input sends nothing; the box is cleared only after a send.
                if (!TextUtils.isEmpty(input.getText())) {
                    send(EMMessage.createTxtSendMessage(input.getText().toString(), toChatUsername));
                    input.setText("");
                }
            });
            // The result comes back to this fragment's onActivityResult under REQUEST_RED_PACKET.
            view.findViewById(R.id.btn_red_packet).setOnClickListener(v -> RedPacketUtil.startRedPacketActivityForResult(this, chatType,
                    toChatUsername, REQUEST_RED_PACKET, chatType == 1 ? SendSingleRedPacket.class : SendRedPacketActivity.class));
            return view;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Cancelled or unrelated results are ignored; only a completed send becomes a
            // red-packet message.
            if (requestCode == REQUEST_RED_PACKET && resultCode == RESULT_OK) {
                send(RedPacketUtil.createRPMessage(getActivity(), data, toChatUsername));
            }
        }

        /**
         * 红包弹窗的“开”：进入红包详情（关闭时 message 为 null）
         */
        private void showRedPacket(EMMessage message, Object headUrl) {
            if (message == null) return;
            Intent intent = new Intent(getActivity(), chatType == 1 ? RobedRedPacketActivity.class : GroupRobedRedPacketActivity.class);
            intent.putExtra("message", message);
            // The ID attribute is null if the message lacks it. The head extra below drops as many
            // leading characters as headImageUrl("") has, so that prefix followed by a.png yields
            // a.png.
            intent.putExtra("id", message.getStringAttribute("ID", null));
            // 详情页要的是头像文件名，弹窗给的是完整地址
            intent.putExtra("head", String.valueOf(headUrl).substring(UserManager.headImageUrl("").length()));
            startActivity(intent);
        }

        private void send(EMMessage message) {
            // Messages are sent as single chats unless switched here, so group chats must change
            // the type before sending.
            if (chatType == 2) message.setChatType(EMMessage.ChatType.GroupChat);
            EMClient.getInstance().chatManager().sendMessage(message);
            messageList.refresh();
        }
    }
}
