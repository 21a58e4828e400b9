// Stand-in for the red-packet UI's group member hook (the app's own red-packet screens never ask it for members).
package com.easemob.redpacketui.utils;

import com.easemob.redpacketsdk.bean.RPUserBean;

import java.util.List;

public class RPGroupMemberUtil {
    private static final RPGroupMemberUtil instance = new RPGroupMemberUtil();

    public static RPGroupMemberUtil getInstance() {
        return instance;
    }

    public void setGroupMemberListener(GroupMemberListener listener) {
    }

    public interface GroupMemberListener {
        void getGroupMember(String groupID, GroupMemberCallBack callBack);
    }

    public interface GroupMemberCallBack {
        void setGroupMember(List<RPUserBean> members);
    }
}
