/*
 * String key names under which user profile, session and EaseMob account values are stored and
 * read. A value is found only by its exact, case-sensitive key, so changing a constant's string
 * leaves data saved under the old key unreachable.
 */
package com.gardara.benefit.utils;

public class PreferencesKey {

    public interface User {
        String IS_TELEPHONY_SERVICE = "TelephonyService";
        String firstLogin = "firstLogin";
        String nickName = "nickName";
        String phone = "phone";
        String gradeId = "gradeId";
        String shopId = "shopId";
        String portraitPic = "portraitPic";
        String id = "id";
        String sex = "sex";
        String realName = "realName";
        String idCard = "idCard";
        String password = "password";
        String runtime = "runtime";
        String USIGN = "usign";
        String PSIGN = "psign";
        String userName = "userName";
        String login_statue = "login_statue";
        String availablePredeposit = "availablePredeposit";
        String freezePredeposit = "freezePredeposit";
        /**
         * uid, pwd and userMobile are separate keys from id, password and phone, so each pair
         * holds independent values.
         */
        String UID = "uid";
        String PWD = "pwd";
        String USERMOBILE = "userMobile";
        String sessionId = "sessionId";
    }
    public interface EaseMobUser {
        String easeId = "easeId";
        String easePassWord = "easePassWord";

    }
}
