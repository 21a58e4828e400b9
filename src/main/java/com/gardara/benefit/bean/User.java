/*
 * Holds the user data returned at login as ten String fields with plain accessors.
 * UserManager.logIn copies nine of these fields into preferences and sets the login flag.
 */
package com.gardara.benefit.bean;

/**
 * 登录返回的用户信息，字段名与 PreferencesKey 的键相同。
 */
public class User {

    private String sessionId;
    /**
     * The only field logIn does not copy, so it is not available later through UserManager.
     */
    private String id;
    private String userName;
    private String nickName;
    private String phone;
    private String sex;
    private String portraitPic;
    private String shopId;
    /**
     * Saved by logIn under the easeId key and read back through UserManager.getEaseMobId.
     */
    private String easeId;
    private String easePassWord;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPortraitPic() {
        return portraitPic;
    }

    public void setPortraitPic(String portraitPic) {
        this.portraitPic = portraitPic;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getEaseId() {
        return easeId;
    }

    public void setEaseId(String easeId) {
        this.easeId = easeId;
    }

    public String getEasePassWord() {
        return easePassWord;
    }

    public void setEasePassWord(String easePassWord) {
        this.easePassWord = easePassWord;
    }
}
