// Stand-in for the chat SDK's group manager: holds the groups in memory; a run or a test adds them with createGroup.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();

    public synchronized EMGroup createGroup(String groupId, String groupName, boolean isPublic, List<String> members) {
        EMGroup group = new EMGroup(groupId, groupName, isPublic, members);
        groups.put(groupId, group);
        return group;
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

    /** pageSize <= 0 gives all; cursor is the index to go on from. */
    public synchronized EMCursorResult<EMGroupInfo> getPublicGroupsFromServer(int pageSize, String cursor) throws HyphenateException {
        checkLogin();
        List<EMGroupInfo> all = new ArrayList<>();
        for (EMGroup g : groups.values()) if (g.isPublic()) all.add(new EMGroupInfo(g.getGroupId(), g.getGroupName()));
        int from = cursor == null ? 0 : Integer.parseInt(cursor);
        int to = pageSize <= 0 ? all.size() : Math.min(all.size(), from + pageSize);
        return new EMCursorResult<>(new ArrayList<>(all.subList(from, to)), to < all.size() ? String.valueOf(to) : null);
    }

    private void checkLogin() throws HyphenateException {
        if (!EMClient.getInstance().isConnected()) throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
    }
}
