/*
 * Keeps the current user's state in the "user" preferences file through static methods. logIn
 * writes the login reply in a single edit and sets the login flag. logOut clears only the session
 * and the flag. getUser uses the stored session to fetch the phone-service account and saves it.
 * The other getters read single keys and return null when a key was never written.
 */
package com.gardara.benefit.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.gardara.benefit.base.App;
import com.gardara.benefit.base.Statics;
import com.gardara.benefit.bean.UPUserBean;
import com.gardara.benefit.bean.User;
import com.xycode.xylibrary.okHttp.OkHttp;
import com.xycode.xylibrary.okHttp.Param;

import okhttp3.Call;
import okhttp3.Response;

import static com.gardara.benefit.utils.PreferencesKey.EaseMobUser.*;
import static com.gardara.benefit.utils.PreferencesKey.User.*;

/**
 * 当前用户，保存在 SharedPreferences 中。
 */
public class UserManager {

    /**
     * Looks the file up on every call instead of caching it. Each method therefore needs
     * App.getInstance() to be ready.
     */
    private static SharedPreferences sp() {
        return App.getInstance().getPreferences("user");
    }

    /**
     * Gives null for a key that was never written. Every String getter below passes that null on.
     */
    private static String get(String key) {
        return sp().getString(key, null);
    }

    private static void put(String key, String value) {
        // apply() writes to disk in the background. A read straight after it still sees the new
        // value, because the in-memory copy is updated at once.
        sp().edit().putString(key, value).apply();
    }

    public static boolean isLogin() {
        // Gives false until logIn or setLoginStatue has written the flag.
        return sp().getBoolean(login_statue, false);
    }

    public static void setLoginStatue(boolean value) {
        sp().edit().putBoolean(login_statue, value).apply();
    }

    //登录成功，保存用户信息
    public static void logIn(Context context, User user) {
        // Puts all nine fields and the flag into one edit, so they are applied together. A null
        // field value is written as it is. The context argument is not used.
        sp().edit().putString(sessionId, user.getSessionId())
                .putString(userName, user.getUserName())
                .putString(nickName, user.getNickName())
                .putString(phone, user.getPhone())
                .putString(sex, user.getSex())
                .putString(portraitPic, user.getPortraitPic())
                .putString(shopId, user.getShopId())
                .putString(easeId, user.getEaseId())
                .putString(easePassWord, user.getEasePassWord())
                .putBoolean(login_statue, true)
                .apply();
    }

    //退出登录，手机号和密码留给登录页
    public static void logOut() {
        // Removes only the session and clears the flag. The user name, phone, password and
        // phone-service values stay for the next login.
        sp().edit().remove(sessionId).putBoolean(login_statue, false).apply();
    }

    //获取电话服务的帐号
    public static void getUser(Activity activity) {
        // Sends the stored session id as a form post. If getSessionId returns null here, that null
        // is what goes into the form.
        OkHttp.getInstance().postForm(activity, Statics.GETUSER,
                OkHttp.setFormBody(new Param().add("sessionId", getSessionId())),
                false, new OkHttp.OkResponseListener() {
                    @Override
                    public void handleJsonSuccess(Call call, Response response, JSONObject jsonObject) {
                        // Maps the whole reply into UPUserBean and keeps only its content. The
                        // four values are then saved one by one, each with its own apply.
                        UPUserBean.ContentBean content = JSONObject.parseObject(jsonObject.toString(), UPUserBean.class).getContent();
                        setUid(content.getUid());
                        setPwd(content.getPwd());
                        setPsign(content.getPsign());
                        setUsign(content.getUsign());
                    }

                    @Override
                    public void handleJsonError(Call call, Response response, JSONObject jsonObject) {
                    }
                });
    }

    public static int getFirstLogin() {
        // Reads 0 until setFirstLogin has stored something else.
        return sp().getInt(firstLogin, 0);
    }

    public static void setFirstLogin(int value) {
        sp().edit().putInt(firstLogin, value).apply();
    }

    public static void setTelephonyService(boolean value) {
        sp().edit().putBoolean(IS_TELEPHONY_SERVICE, value).apply();
    }

    //头像的网络地址
    public static String headImageUrl(String name) {
        // Joins the fixed base address and the stored name with no encoding.
        return "http://www.app.example/photoserver/photo/" + name;
    }

    public static String getHead() {
        // Builds the full image address from the portrait name stored at login or by setHead.
        return headImageUrl(get(portraitPic));
    }

    public static void setHead(String value) {
        put(portraitPic, value);
    }

    public static String getSessionId() {
        return get(sessionId);
    }

    public static String getUserName() {
        return get(userName);
    }

    public static String getNickName() {
        return get(nickName);
    }

    public static void setNickName(String value) {
        put(nickName, value);
    }

    public static String getPhone() {
        return get(phone);
    }

    public static void setPhone(String value) {
        put(phone, value);
    }

    public static String getPassword() {
        // The password key is written only by setPassword; logIn does not touch it.
        return get(password);
    }

    public static void setPassword(String value) {
        put(password, value);
    }

    public static String getSex() {
        return get(sex);
    }

    public static void setSex(String value) {
        put(sex, value);
    }

    public static String getShopId() {
        return get(shopId);
    }

    public static String getUid() {
        return get(UID);
    }

    public static void setUid(String value) {
        put(UID, value);
    }

    public static String getPwd() {
        return get(PWD);
    }

    public static void setPwd(String value) {
        put(PWD, value);
    }

    public static String getUsign() {
        return get(USIGN);
    }

    public static void setUsign(String value) {
        put(USIGN, value);
    }

    public static void setPsign(String value) {
        put(PSIGN, value);
    }

    public static String getEaseMobId() {
        return get(easeId);
    }

    public static void setEaseMobId(String value) {
        put(easeId, value);
    }

    public static String getEasePassword() {
        return get(easePassWord);
    }

    public static void setEaseMobPassword(String value) {
        put(easePassWord, value);
    }
}
