// Stand-in for the chat SDK's group, held in memory by EMGroupManager.
package com.hyphenate.chat;

import java.util.List;

public class EMGroup {
    private final String groupId;
    private final String groupName;
    private final boolean isPublic;
    private final List<String> members;

    EMGroup(String groupId, String groupName, boolean isPublic, List<String> members) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.isPublic = isPublic;
        this.members = members;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public List<String> getMembers() {
        return members;
    }

    public int getMemberCount() {
        return members.size();
    }

    public int getAffiliationsCount() {
        return members.size();
    }
}
