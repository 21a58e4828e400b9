/*
 * Shared constants: permission request codes, Intent extra keys and activity request codes, so
 * that senders and receivers agree on the same values.
 */
package com.gardara.benefit.utils;

public class ActivityHelper {
    public interface PermissionResult {
        /**
         * STORAGE and CONTACT equal LOGIN_ACTIVITY and FEEDBACK_ACTIVITY, so a code is only
         * unambiguous together with the callback that delivered it.
         */
        int STORAGE = 0x1000;
        int CONTACT = 0x1001;
    }

    public interface IntentKey {
        String STATUS = "status";
        String PHONE = "phone";
        String PASSWORD = "password";
        String RESULT = "result";
        String ORDERID = "orderId";
        String GROUPPEOPLENUM = "group_people_num";
    }

    public interface RequestCode {
        int LOGIN_ACTIVITY = 0x1000;
        int FEEDBACK_ACTIVITY = 0x1001;
        int UPLOAD_HEAD_ACTIVITY = 0x1002;
        int SELECT_ID_CARD_FACE = 0x1003;
        int SELECT_ID_CARD_BACK = 0x1004;
        int SELECT_ID_CARD_HAND = 0x1005;
        int SELECT_HEAD = 0x1006;
        int SELECT_PHONE = 0x1007;
        int EVALUATE = 0x1008;
        int USER_INFO = 0x1009;
        /**
         * Values are hexadecimal: 0x1010 is 4112, not the number after 0x1009 (4105), yet every
         * code here stays distinct.
         */
        int CAPTURE = 0x1010;
        int EASEMOB = 0x1011;
        int UP_LOAD_TARNSFER = 0x1012;
    }
}
