// Stand-in for the red-packet SDK's group member entry.
package com.easemob.redpacketsdk.bean;

import java.io.Serializable;

public class RPUserBean implements Serializable {
    public String userId;
    public String userAvatar;
    public String userNickname;
}
