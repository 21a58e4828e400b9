/*
 * Holds shared constants: JSON response keys and the success code 1, request parameter prefixes,
 * third-party ids, payment result codes, cache directory paths and input limits. The cache paths
 * are built from App.getInstance().getCacheDir() when the class first loads, so SC must not be
 * touched before App.onCreate has stored the instance, or class initialization fails.
 */
package com.gardara.benefit.base;

import com.xycode.xylibrary.utils.DateUtils;
import com.xycode.xylibrary.utils.Tools;

import java.io.File;

public class SC {// 静态常量
    public static final String API_KEY = "YOUR_API_KEY";
    public static final String NET_RESPONE_OK = "status";
    public static final String NET_RESPONE_CONTENT = "content";
    public static final String NET_RESPONE_MESSAGE = "message";
    public static final String NET_SESSION = "sessionId";
    /**
     * App gives this code to any response it does not inspect, such as one from Statics.RECHARGE,
     * and to bodies that have neither key.
     */
    public static final int NET_RESPONE_OK_CODE = 1;
    /**
     * Each of these prefixes ends with '=', so appending a value yields a key=value pair; for
     * example, SESSIONID + "abc" gives "sessionId=abc".
     */
    public static final String SHOPID = "shopId=";
    public static final String PLAFORM = "plaform=";
    public static final String SESSIONID = "sessionId=";
    public static final String ANDROID = "android";
    public static final String paramSeparator = ",";
    public static final String SEX_MAN = "M";
    public static final String SEX_FEMALE = "F";
    public static final String aboutUs = "aboutUs";
    public static final String PARENT_ID = "";

    // ******** SMS ******** //
    public static final int DEFAULT_SMS_INTERVAL = 60;


    // ******TENCENT******//
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    // ********** ALI ********** //
    public static final String PARTNER = "YOUR_ALIPAY_PARTNER_ID";
    //收款支付宝帐号
    public static final String SELLER = "seller@shop.example";


    public static final String ALI_SUCCESS = "9000";
    public static final String ALI_WAITTING = "8000";
    public static final String ALI_CANCEL = "6001";
    public static final String ALI_NET_ERROR = "6002";

    //******本地缓存路径 ******//
    public static final String cacheParent = App.getInstance().getCacheDir().getAbsolutePath();
    /**
     * Each cache subdirectory path ends with File.separator, so a file name can be appended
     * directly, as in cacheParent followed by /head/ and the name.
     */
    public static final String HEAD_CACHE = SC.cacheParent + File.separator + "head" + File.separator;

    // 上传评论的图片
    public static final String EVALUATE = SC.cacheParent + File.separator + "evaluate" + File.separator;

    public static final String TRANSFER_VOUCHER = cacheParent + File.separator + "transfer" + File.separator;
    public static final String KB = "KB";

    public static final int SDK_PAY_FLAG = 1;

    public static final int SDK_CHECK_FLAG = 2;

    /**
     * Exact digit count for a phone number; the two constants below bound password length from 6
     * to 16.
     */
    public static final int correctPhoneLength = 11;

    public static final int correctPasswordMinLength = 6;
    public static final int correctPasswordMaxLength = 16;

    /**
     * Concatenates DateUtils.getNow() with one value from Tools.randomInt(0, 9), turned into a
     * string by the leading "".
     */
    public static String getNewFileId() {
        return "" + DateUtils.getNow() + Tools.randomInt(0, 9);
    }

    public static final String WEB_VIEW_CACHE = SC.cacheParent + File.separator + "database" + File.separator;

    public static final int showAddressManager = 1;

    public static final String showAddressManagerKey = "showAddressManager";

    public static final int maxUploadImageCount = 5;

    public static final int maxUploadTransferVoucher = 4;

    /**
     * A mutable flag, unlike the constants around it; it starts false.
     */
    public static boolean easeMob = false;

    public static final int minSide = 512;
    public static final int maxSide = 1600;
}
