// Stand-in for the chat SDK's group manager: holds the groups in memory; only tests add them, with createGroup.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();

    public synchronized void createGroup(String groupId, String groupName, boolean isPublic, List<String> members) {
        groups.put(groupId, new EMGroup(groupId, groupName, isPublic, members));
    }

    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    public synchronized List<EMGroup> getAllGroups() {
        return new ArrayList<>(groups.values());
    }

    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        checkLogin();
        EMGroup group = getGroup(groupId);
        if (group == null) throw new HyphenateException(EMError.GROUP_INVALID_ID, "group not exist: " + groupId);
        return group;
    }

    /** The app asks for all of them in one page (pageSize -1, no cursor). */
    public synchronized EMCursorResult<EMGroupInfo> getPublicGroupsFromServer(int pageSize, String cursor) throws HyphenateException {
        checkLogin();
        List<EMGroupInfo> all = new ArrayList<>();
        for (EMGroup g : groups.values()) if (g.isPublic()) all.add(new EMGroupInfo(g.getGroupId(), g.getGroupName()));
        return new EMCursorResult<>(all);
    }

    private void checkLogin() throws HyphenateException {
        if (!EMClient.getInstance().isConnected()) throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
    }
}
