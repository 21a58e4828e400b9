// Stand-in for the red-packet UI's group member hook: keeps the app's listener that supplies a group's members.
package com.easemob.redpacketui.utils;

import com.easemob.redpacketsdk.bean.RPUserBean;

import java.util.List;

public class RPGroupMemberUtil {
    private static final RPGroupMemberUtil instance = new RPGroupMemberUtil();
    private volatile GroupMemberListener listener;

    public static RPGroupMemberUtil getInstance() {
        return instance;
    }

    public void setGroupMemberListener(GroupMemberListener listener) {
        this.listener = listener;
    }

    public interface GroupMemberListener {
        void getGroupMember(String groupID, GroupMemberCallBack callBack);
    }

    public interface GroupMemberCallBack {
        void setGroupMember(List<RPUserBean> members);
    }
}
