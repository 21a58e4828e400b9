/*
 * Sets up the chat client once per process: the profile provider fills in nickname and avatar from
 * UserManager for the logged-in user only, and a message listener passes group red-packet
 * acknowledgement commands to RedPacketUtil. The inited flag turns repeat calls to init into
 * no-ops, so neither is registered twice.
 */
package com.hyphenate.chatuidemo;

import android.content.Context;

import com.gardara.benefit.manager.UserManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.utils.RedPacketUtil;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

/**
 * 环信初始化：用户资料和透传消息监听
 */
public class DemoHelper {
    private static final DemoHelper instance = new DemoHelper();
    private boolean inited;

    public static DemoHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        if (inited) return;
        inited = true;
        // 当前用户的资料取自 UserManager
        EaseUI.getInstance().setUserProfileProvider(username -> {
            // A null name or any other user gets no profile from this provider.
            if (username == null || !username.equals(EMClient.getInstance().getCurrentUser())) return null;
            EaseUser user = new EaseUser(username);
            user.setNick(UserManager.getNickName());
            user.setAvatar(UserManager.getHead());
            return user;
        });
        // 红包被抢的透传消息
        EMClient.getInstance().chatManager().addMessageListener(messages -> {
            for (EMMessage message : messages) {
                // Only commands whose action equals this string are forwarded; other actions are
                // ignored.
                if ("refresh_group_money_action".equals(((EMCmdMessageBody) message.getBody()).action())) {
                    RedPacketUtil.receiveRedPacketAckMessage(message);
                }
            }
        });
    }
}
