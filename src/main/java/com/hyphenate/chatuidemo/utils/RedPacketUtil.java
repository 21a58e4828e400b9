/*
 * Handles red packet (money envelope) flows for one-to-one and group chats: opening the send
 * screen, building the outgoing packet message, claiming a packet and spreading claim notices.
 * startRedPacketActivityForResult opens the send screen, and the result Intent it returns is
 * turned into a message by createRPMessage. openRedPacket takes the stored "ID" attribute and
 * posts it with the session id to the claim endpoint. In a group chat a successful claim goes
 * through sendRedPacketAckMessage, which sends a CMD message to the sender;
 * receiveRedPacketAckMessage turns that CMD message into a local notice on the sender's side. All
 * methods are static and read the current user and token from the EMClient singleton and session
 * data from UserManager.
 */
package com.hyphenate.chatuidemo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.easemob.redpacketsdk.bean.RPUserBean;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.bean.TokenData;
import com.easemob.redpacketui.ui.activity.RPChangeActivity;
import com.easemob.redpacketui.utils.RPGroupMemberUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.exceptions.HyphenateException;
import com.gardara.benefit.R;
import com.gardara.benefit.bean.RobRedPacket;
import com.gardara.benefit.manager.DialogHelper;
import com.gardara.benefit.manager.UserManager;
import com.gardara.benefit.ui.activity.GroupRobedRedPacketActivity;
import com.gardara.benefit.ui.activity.RobedRedPacketActivity;
import com.gardara.benefit.ui.view.MultiplexDialog;
import com.xycode.xylibrary.okHttp.OkHttp;
import com.xycode.xylibrary.okHttp.Param;
import com.xycode.xylibrary.utils.L;
import com.xycode.xylibrary.utils.TS;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

public class RedPacketUtil {
    public final static int NORMAL_RED_PACK = 1001;
    public final static int RANDOM_RED_PACK = 1002;

    /**
     * Returns a new empty Intent each call; openRedPacket's error path fills in the target class
     * and extras.
     */
    public static Intent getIntent() {
        return new Intent();
    }

    /**
     * The pattern allows an optional sign and one or more digits, so "-" or "+" alone returns
     * false. Null or "" returns false.
     */
    public static boolean isInteger(String str) {
        boolean isInt = false;
        if(str != null && !"".equals(str)) {
            // matches() must cover the whole string, so "+12" passes while "1.5" and " 12" fail.
            Pattern pattern = Pattern.compile("^[-\\+]?[\\d]+$");
            isInt = pattern.matcher(str).matches();
        }
        return isInt;
    }

    /**
     * Puts the current user's avatar and nickname into a RedPacketInfo and launches the activity
     * class passed as foward. The result comes back to the fragment's onActivityResult under
     * requestCode. chatType 1 fills toUserId and chatType 2 fills the group fields; any other
     * value leaves both unset.
     */
    public static void startRedPacketActivityForResult(Fragment fragment, int chatType, String toChatUsername, int requestCode, Class<? extends Activity> foward) {
        String fromAvatarUrl = "none";
        EaseUser loginUserInfo;
        // Starts as the IM user id; it is replaced by the nick, or by the username when the nick
        // is empty, only if a local profile exists.
        String fromNickname = EMClient.getInstance().getCurrentUser();
        loginUserInfo = EaseUserUtils.getUserInfo(fromNickname);
        if (loginUserInfo != null) {
            fromAvatarUrl = TextUtils.isEmpty(loginUserInfo.getAvatar()) ? "none" : loginUserInfo.getAvatar();
            fromNickname = TextUtils.isEmpty(loginUserInfo.getNick()) ? loginUserInfo.getUsername() : loginUserInfo.getNick();
        }

        RedPacketInfo redPacketInfo = new RedPacketInfo();
        redPacketInfo.fromAvatarUrl = fromAvatarUrl;
        redPacketInfo.fromNickName = fromNickname;

        // 单聊
        if (chatType == 1) {
            redPacketInfo.toUserId = toChatUsername;
            redPacketInfo.chatType = 1;
        }
        // 群聊
        else if (chatType == 2) {
            // The server refresh runs on its own thread and nothing waits for it, so the getGroup
            // calls below read the locally cached group.
            new Thread(() -> {
                try {
                    EMClient.getInstance().groupManager().getGroupFromServer(toChatUsername);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }).start();
            // The red packet UI calls this later with a group id and a callback that receives the
            // candidate recipients.
            RPGroupMemberUtil.getInstance().setGroupMemberListener((groupID, mCallBack) -> {
                EMGroup group = EMClient.getInstance().groupManager().getGroup(groupID);
                List<String> members = group.getMembers();
                List<RPUserBean> userBeanList = new ArrayList<>();
                for (int i = 0; i < members.size(); i++) {
                    RPUserBean userBean = new RPUserBean();
                    userBean.userId = members.get(i);
                    // Leaves out the current user, so members [a, b, me] give a list of a and b
                    // only.
                    if (!userBean.userId.equals(EMClient.getInstance().getCurrentUser())) {
                        EaseUser userInfo = EaseUserUtils.getUserInfo(userBean.userId);
                        if (userInfo != null) {
                            userBean.userAvatar = TextUtils.isEmpty(userInfo.getAvatar()) ? "none" : userInfo.getAvatar();
                            userBean.userNickname = TextUtils.isEmpty(userInfo.getNick()) ? userInfo.getUsername() : userInfo.getNick();
                        } else {
                            // Members with no local profile show their user id as nickname and the
                            // "none" avatar.
                            userBean.userNickname = userBean.userId;
                            userBean.userAvatar = "none";
                        }
                        userBeanList.add(userBean);
                    }
                }
                mCallBack.setGroupMember(userBeanList);
            });

            EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
            redPacketInfo.toGroupId = group.getGroupId();
            // The info carries the affiliations count, while the "group_people_num" extra below
            // uses getMemberCount; both values come from the cached group.
            redPacketInfo.groupMemberCount = group.getAffiliationsCount();
            redPacketInfo.chatType = 2;
        }

        Intent intent = new Intent(fragment.getContext(), foward);
        if (chatType == 2) {
            intent.putExtra("group_people_num", EMClient.getInstance().groupManager().getGroup(toChatUsername).getMemberCount());
        }

        intent.putExtra("red_packet_info", redPacketInfo);
        intent.putExtra("token_data", getTokenData());
        fragment.startActivityForResult(intent, requestCode);
    }

    @NonNull
    private static TokenData getTokenData() {
        TokenData tokenData = new TokenData();
        tokenData.imUserId = EMClient.getInstance().getCurrentUser();
        tokenData.appUserId = EMClient.getInstance().getCurrentUser();
        tokenData.imToken = EMClient.getInstance().getChatConfig().getAccessToken();
        return tokenData;
    }

    /**
     * Reads the send screen's result extras and builds an unsent text message for the chat. The
     * body is "[" + bottom + "]" + greeting, so bottom "X" and greeting "Hi" give "[X]Hi". A
     * missing extra appears as "null" in the text. The "ID" attribute is what openRedPacket later
     * claims with.
     */
    public static EMMessage createRPMessage(Context context, Intent data, String toChatUsername) {
        String greetings = data.getStringExtra("money_greeting");
        String moneyID = data.getStringExtra("ID");
        String specialReceiveId = data.getStringExtra("money_receiver_id");
        String redPacketType = data.getStringExtra("red_packet_type");
        String type = data.getStringExtra("bottom");

        EMMessage message = EMMessage.createTxtSendMessage("[" + type + "]" +greetings, toChatUsername);
        // This flag marks the message as a red packet, and the greeting, type and receiver ids
        // ride along as attributes.
        message.setAttribute("is_money_msg", true);
        message.setAttribute("money_greeting", greetings);
        message.setAttribute("ID", moneyID);
        message.setAttribute("money_type_special", redPacketType);
        // The "bottom" extra is stored under "money_sponsor_name", besides appearing in the body
        // text.
        message.setAttribute("money_sponsor_name",type);
        message.setAttribute("special_money_receiver_id", specialReceiveId);

        return message;
    }

    /**
     * Claims the packet in message. A progress dialog is shown first, and every exit path
     * (validation failure, success, error or failure response) dismisses it.
     */
    public static void openRedPacket(FragmentActivity activity, int chatType, EMMessage message, String toChatUsername, EaseChatMessageList messageList, DialogHelper.CallBack<EMMessage> callBack){
        L.e("收到的红包消息的getFrom:"+message.getFrom());

        MultiplexDialog dialog = new MultiplexDialog(activity);
        dialog.show();
        // A message without the "ID" attribute cannot be claimed, so the method stops with an
        // error toast.
        String id = message.getStringAttribute("ID",null);
        if (id == null){
            TS.show("系统错误");
            dialog.dismiss();
            return;
        }

        // 不能抢自己发的红包
        if (chatType == 1 && message.getFrom().equals(EMClient.getInstance().getCurrentUser())){
            TS.show("不能抢自己发的红包");
            dialog.dismiss();
            return;
        }

        OkHttp.postForm(activity,
                "https://api.example/mobile/envelope/drawEnvelope",
                OkHttp.setFormBody(new Param()
                        .add("sessionId", UserManager.getSessionId())
                        .add("envelopeId", id)),
                new OkHttp.OkResponseListener() {

                    @Override
                    public void handleJsonSuccess(Call call, Response response, JSONObject json) throws Exception {
                        dialog.dismiss();

                        // A parse that yields null only shows a toast; it triggers no message.
                        RobRedPacket rob = JSON.toJavaObject(json, RobRedPacket.class);

                        if (rob == null){
                            TS.show(activity.getString(R.string.system_error));
                        } else {
                          if (rob.isSuccess()){
                              // Shows the claim result dialog with the nickname and avatar URL
                              // from the response content.
                              DialogHelper.robRedPacket(activity,
                                      message,
                                      callBack,
                                      rob.getContent().getNickName(),
                                      UserManager.headImageUrl(rob.getContent().getPortraitPic()));

                              String senderNickname;
                              // Falls back to the IM user name when the response has no nickname,
                              // so the notice always names someone.
                              if (TextUtils.isEmpty(rob.getContent().getNickName())) {
                                  senderNickname = rob.getContent().getHxUserName();
                              } else {
                                  senderNickname = rob.getContent().getNickName();
                              }

                              // In a one-to-one chat a visible text message tells the peer about
                              // the claim. In a group chat a CMD ack goes only to the packet's
                              // sender.
                              if(chatType == 1){
                                  EMMessage msg = EMMessage.createTxtSendMessage(String.format(
                                          activity.getResources().getString(R.string.msg_someone_take_red_packet),
                                          UserManager.getNickName()), toChatUsername);
                                  msg.setAttribute("is_open_money_msg", true);
                                  msg.setAttribute("money_receiver", UserManager.getNickName());
                                  msg.setAttribute("money_sender", senderNickname);
                                  EMClient.getInstance().chatManager().sendMessage(msg);
                                  // 刷新列表
                                  messageList.refresh();
                              }else{
                                  // The chat id is used as the group id, message.getFrom() as the
                                  // sender, and the current user as the receiver.
                                  sendRedPacketAckMessage(toChatUsername, message, message.getFrom(), senderNickname,
                                          EMClient.getInstance().getCurrentUser(), UserManager.getNickName(), new EMCallBack() {
                                              @Override
                                              public void onSuccess() {
                                                  // 刷新列表
                                                  messageList.refresh();
                                              }

                                              @Override
                                              public void onError(int i, String s) {

                                              }

                                              @Override
                                              public void onProgress(int i, String s) {

                                              }
                                          });
                              }
                          }
                        }
                    }

                    @Override
                    public void handleJsonError(Call call, Response response, JSONObject json) throws Exception {
                        dialog.dismiss();

                        RobRedPacket rob = JSON.toJavaObject(json, RobRedPacket.class);

                        if (rob == null){
                            TS.show("系统错误");
                        } else {
                            Intent intent = getIntent();
                            switch (chatType){
                                case 1:
                                    intent.setClass(activity, RobedRedPacketActivity.class);
                                    break;
                                case 2:
                                    intent.setClass(activity, GroupRobedRedPacketActivity.class);
                                    break;
                            }
                            intent.putExtra("user",rob.getContent().getHxUserName());
                            intent.putExtra("head",rob.getContent().getPortraitPic());
                            intent.putExtra("id", String.valueOf(rob.getContent().getEnvelopeId()));
                            intent.putExtra("message",message);
                            activity.startActivity(intent);
                        }
                    }

                    @Override
                    protected void handleAllFailureSituation(Call call, int resultCode) throws Exception {
                        // The dialog is dismissed before the default failure handling runs.
                        dialog.dismiss();
                        super.handleAllFailureSituation(call, resultCode);
                    }
                });
    }

    /**
     * 小额零钱
     */
    public static void startChangeActivity(Context context) {
        Intent intent = new Intent(context, RPChangeActivity.class);
        String fromAvatarUrl = "none";
        EaseUser loginUserInfo;
        String fromNickname = EMClient.getInstance().getCurrentUser();
        loginUserInfo = EaseUserUtils.getUserInfo(fromNickname);
        if (loginUserInfo != null) {
            fromAvatarUrl = TextUtils.isEmpty(loginUserInfo.getAvatar()) ? "none" : loginUserInfo.getAvatar();
            fromNickname = TextUtils.isEmpty(loginUserInfo.getNick()) ? loginUserInfo.getUsername() : loginUserInfo.getNick();
        }

        RedPacketInfo redPacketInfo = new RedPacketInfo();
        redPacketInfo.fromNickName = fromNickname;
        redPacketInfo.fromAvatarUrl = fromAvatarUrl;

        intent.putExtra("red_packet_info", redPacketInfo);
        intent.putExtra("token_data", getTokenData());
        context.startActivity(intent);
    }

    /**
     * 拆开红包后，发送"抢到红包"透传cmd消息
     */
    public static void sendRedPacketAckMessage(String group_id, EMMessage message, String senderId, String senderNickname, String receiverId, String receiverNickname, EMCallBack callBack) {
        L.e("发红包的人" + senderNickname + "id:" + senderId + "抢红包的人" + receiverNickname + "id" + receiverId);
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmdMsg.setChatType(EMMessage.ChatType.Chat);
        cmdMsg.addBody(new EMCmdMessageBody("refresh_group_money_action"));
        cmdMsg.setReceipt(senderId);
        cmdMsg.setAttribute("group_id", group_id);
        cmdMsg.setAttribute("is_open_money_msg", true);
        cmdMsg.setAttribute("money_sender", senderNickname);
        cmdMsg.setAttribute("money_receiver", receiverNickname);
        // 增加发送者和接收者的透传属性
        cmdMsg.setAttribute("money_sender_id", senderId);
        cmdMsg.setAttribute("money_receiver_id", receiverId);
        // receiveRedPacketAckMessage reads this attribute to pick the conversation for the
        // sender's notice.
        cmdMsg.setAttribute("money_from_group_id", message.getTo());

        // The callback is attached before sendMessage so that the status of this send reaches it.
        cmdMsg.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                L.e("抢到红包后发送透传消息");
                // Builds a group text message and only saves it locally, so the claimer sees a
                // notice in the group conversation without sending anything to the group.
                EMMessage sendMsg = EMMessage.createTxtSendMessage("content", message.getTo());
                sendMsg.setChatType(EMMessage.ChatType.GroupChat);
                sendMsg.setFrom(message.getFrom());
                sendMsg.setTo(message.getTo());
                // Gets a fresh random id so it does not collide with the CMD message, and takes
                // the CMD message's timestamp so it sorts next to the claim.
                sendMsg.setMsgId(UUID.randomUUID().toString());
                sendMsg.setMsgTime(cmdMsg.getMsgTime());
                sendMsg.setUnread(false);
                sendMsg.setDirection(EMMessage.Direct.SEND);
                sendMsg.setAttribute("is_open_money_msg", true);
                sendMsg.setAttribute("money_sender", senderNickname);
                sendMsg.setAttribute("money_receiver", receiverNickname);
                // 增加发送者的透传属性
                sendMsg.setAttribute("money_sender_id", senderId);

                EMClient.getInstance().chatManager().saveMessage(sendMsg);
                // The caller's onSuccess fires only after the CMD send succeeds and the local
                // notice is saved; openRedPacket uses it to refresh the list.
                callBack.onSuccess();
            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i, String s) {

            }
        });

        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
    }

    /**
     * 接收到透传后插入一条红包被抢的消息
     */
    public static void receiveRedPacketAckMessage(EMMessage message) {
        String senderNickname = message.getStringAttribute("money_sender", "");
        String receiverNickname = message.getStringAttribute("money_receiver", "");
        String senderId = message.getStringAttribute("money_sender_id", "");
        String receiverId = message.getStringAttribute("money_receiver_id", "");
        String groupId = message.getStringAttribute("money_from_group_id", "");

        String currentUser = EMClient.getInstance().getCurrentUser();

        // 如果当前用户是红包的发送者，就在本地插入一条消息
        if (currentUser.equals(senderId)) {
            // 如果抢的红包是别人的，才插入消息
            if (!receiverId.equals(senderId)) {
                EMMessage sendMsg = EMMessage.createTxtSendMessage("content", groupId);
                sendMsg.setChatType(EMMessage.ChatType.GroupChat);
                sendMsg.setFrom(message.getFrom());

                // An empty group id falls back to the CMD message's own recipient for the notice's
                // To field.
                if (TextUtils.isEmpty(groupId)) {
                    sendMsg.setTo(message.getTo());
                } else {
                    sendMsg.setTo(groupId);
                }
                sendMsg.setMsgId(UUID.randomUUID().toString());
                sendMsg.setMsgTime(message.getMsgTime());
                // Marked as received and already read, unlike the claimer's copy, which is saved
                // with direction SEND.
                sendMsg.setDirection(EMMessage.Direct.RECEIVE);
                sendMsg.setUnread(false);
                sendMsg.setAttribute("is_open_money_msg", true);
                sendMsg.setAttribute("money_sender", senderNickname);
                sendMsg.setAttribute("money_receiver", receiverNickname);
                // 增加发送者的透传属性
                sendMsg.setAttribute("money_sender_id", senderId);

                // Saves the notice only in the local store; it is not sent to the server.
                EMClient.getInstance().chatManager().saveMessage(sendMsg);
            }
        }
    }
}
