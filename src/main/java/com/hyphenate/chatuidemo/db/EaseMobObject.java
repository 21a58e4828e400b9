/*
 * Persists one friend entry, keyed by the owning user's ID and the friend's ID, through LitePal's
 * DataSupport base class, which maps the object's fields to a table. The entry also carries the
 * friend's nickname, head picture, class ID and class name, plus two reserved strings.
 */
package com.hyphenate.chatuidemo.db;

import org.litepal.crud.DataSupport;

public class EaseMobObject extends DataSupport {

    //用户ID
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    String friendsId;
    String friendsNickName;
    String friendsHeadPicture;
    String friendsclassID;
    String friendsclassName;

    private String friendReservedTwo;
    private String friendReservedOne;

    @Override
    public String toString() {
        return userId + "@" + friendsNickName + "@" + friendsHeadPicture;
    }

    public String getFriendReservedOne() {
        return friendReservedOne;
    }

    public void setFriendReservedOne(String friendReservedOne) {
        this.friendReservedOne = friendReservedOne;
    }

    public String getFriendReservedTwo() {
        return friendReservedTwo;
    }

    public void setFriendReservedTwo(String friendReservedTwo) {
        this.friendReservedTwo = friendReservedTwo;
    }

    public String getFriendsclassName() {
        return friendsclassName;
    }

    public void setFriendsclassName(String friendsclassName) {
        this.friendsclassName = friendsclassName;
    }

    public String getFriendsclassID() {
        return friendsclassID;
    }

    public void setFriendsclassID(String friendsclassID) {
        this.friendsclassID = friendsclassID;
    }

    public String getFriendsNickName() {
        return friendsNickName;
    }

    public void setFriendsNickName(String friendsNickName) {
        this.friendsNickName = friendsNickName;
    }

    public String getFriendsHeadPicture() {
        return friendsHeadPicture;
    }

    public void setFriendsHeadPicture(String friendsHeadPicture) {
        this.friendsHeadPicture = friendsHeadPicture;
    }

    public String getFriendsId() {
        return friendsId;
    }

    public void setFriendsId(String friendsId) {
        this.friendsId = friendsId;
    }

    @Override
    public boolean equals(Object o) {
        // Two entries count as equal when both friendsId and userId match; nickname, picture,
        // class and reserved fields are ignored. The argument is cast straight to EaseMobObject,
        // and this object's two IDs are dereferenced, so both must be non-null here.
        return getFriendsId().equals(((EaseMobObject) o).getFriendsId()) && getUserId().equals(((EaseMobObject) o).getUserId());
    }
}
