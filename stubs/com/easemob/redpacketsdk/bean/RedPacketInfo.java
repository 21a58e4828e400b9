// Stand-in for the red-packet SDK's packet info (travels in intents).
package com.easemob.redpacketsdk.bean;

import java.io.Serializable;

public class RedPacketInfo implements Serializable {
    public String fromAvatarUrl;
    public String fromNickName;
    public String toUserId;
    public String toGroupId;
    public int groupMemberCount;
    public int chatType;
}
