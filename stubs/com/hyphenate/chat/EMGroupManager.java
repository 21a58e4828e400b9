// Stand-in for the chat SDK's group manager: holds the groups in memory, starting with those of groups.json beside it.
package com.hyphenate.chat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * The real SDK keeps groups on a server. This stub keeps them in memory only, seeded from the
 * bundled groups.json when the manager is built.
 */
public class EMGroupManager {
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();

    EMGroupManager() {
        try (InputStream in = EMGroupManager.class.getResourceAsStream("groups.json")) {
            for (JSONObject g : JSON.parseArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), JSONObject.class)) {
                createGroup(g.getString("id"), g.getString("name"), g.getBooleanValue("public"), g.getJSONArray("members").toJavaList(String.class));
            }
        } catch (IOException e) {
            throw new IllegalStateException("groups.json unreadable", e);
        }
    }

    public synchronized void createGroup(String groupId, String groupName, boolean isPublic, List<String> members) {
        groups.put(groupId, new EMGroup(groupId, groupName, isPublic, members));
    }

    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    /** The groups the logged-in user is a member of. */
    public synchronized List<EMGroup> getAllGroups() {
        List<EMGroup> mine = new ArrayList<>();
        for (EMGroup g : groups.values()) if (g.getMembers().contains(EMClient.getInstance().getCurrentUser())) mine.add(g);
        return mine;
    }

    /**
     * This reads the in-memory map without contacting a server, so it fails only when no one is
     * logged in or the group id is unknown.
     */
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
