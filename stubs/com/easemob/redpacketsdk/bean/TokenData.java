// Stand-in for the red-packet SDK's token data (travels in intents).
package com.easemob.redpacketsdk.bean;

import java.io.Serializable;

public class TokenData implements Serializable {
    public String imUserId;
    public String appUserId;
    public String imToken;
}
