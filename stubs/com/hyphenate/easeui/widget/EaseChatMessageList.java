// Stand-in for EaseUI's message list: a ListView of one conversation's messages from the in-process chat client.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.EaseUserUtils;

/**
 * Each row is a single line of plain text, unlike EaseUI's list, which draws message bubbles with
 * avatars.
 */
public class EaseChatMessageList extends ListView {
    private final ArrayAdapter<EMMessage> adapter;
    private String conversationId;

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new ArrayAdapter<EMMessage>(context, android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(rowText(getItem(position)));
                return view;
            }
        };
        setAdapter(adapter);
    }

    public void init(String conversationId) {
        this.conversationId = conversationId;
        refresh();
    }

    /** Reloads the conversation; safe from any thread. */
    public void refresh() {
        post(() -> {
            adapter.clear();
            adapter.addAll(EMClient.getInstance().chatManager().getConversation(conversationId).getAllMessages());
            setSelection(adapter.getCount() - 1);
        });
    }

    private static String rowText(EMMessage m) {
        if (m.getBooleanAttribute("is_open_money_msg", false)) {
            return m.getStringAttribute("money_receiver", "") + "领取了" + m.getStringAttribute("money_sender", "") + "的红包";
        }
        EMMessageBody body = m.getBody();
        return EaseUserUtils.getUserInfo(m.getFrom()).getNickname() + "：" + (body instanceof EMTextMessageBody ? ((EMTextMessageBody) body).getMessage() : "");
    }
}
