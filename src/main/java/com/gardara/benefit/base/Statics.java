/*
 * Gathers server endpoint URLs as constants built by string concatenation from a few base
 * addresses: WEB_HOST for web pages, HOST for mobile API calls, IP for common lookups, and
 * separate voice-service hosts for calling and recharge. Nested interfaces group the chat and
 * phone-service endpoints, and their fields are implicitly public static final.
 */
package com.gardara.benefit.base;

public class Statics {
	/**
	 * Ends with '/', so page names are appended without one; SHOP_HOME, for example, is WEB_HOST
	 * followed by appshop/shophome.html.
	 */
	public static final String WEB_HOST="https://www.benefit-mall.example:9900/";
    public static final String WEALTH=WEB_HOST+"wealth.html";
    public static final String HOME=WEB_HOST+"home.html";
    public static final String SHOP="appshop/";
    public static final String SHOP_HOME=WEB_HOST+SHOP+"shophome.html";
    public static final String MY=WEB_HOST+"my.html";
    public static final String SHOP_ORDER_MANAGER=WEB_HOST+SHOP+"viewallorders.html";
    public static final String SHOP_MY=WEB_HOST+SHOP+"my.html";
    public static final String IP = "https://www.benefit-mall.example/";
    /**
     * Has no trailing slash, so every HOST-based path begins with '/'; LOGIN, for example, is HOST
     * followed by /login.
     */
    public static final String HOST = "https://www.benefit-mall.example/mobile";
    public static final String NEW_MOBILE = "common";
    /**
     * IP ends with '/', so NEW_HOST and the common/ lookups append without a leading slash, and
     * NEW_HOST itself has no trailing slash.
     */
    public static final String NEW_HOST = IP + "common";
    public static final String MOBILE = "mobile";
    public static final String CONSIGNEEADDRESS=HOST+"/addressManger/consigneeAddress";

    public static final String ADDRESS_EDIT=HOST+"/addressManger/updateAddr";
    public static final String ADDRESS_INFO=HOST+"/addressManger/edit";
    public static final String DEL_ADDRESS=HOST+"/addressManger/delAddr";
    public static final String ADD_ADDRESS=HOST+"/addressManger/add";
    public static final String UPDATE = HOST + "/appVersions/getNewVersions";
    public static final String UPLOAD_HEAD=HOST+"/user/uploadImage";
    public static final String SAVE_USER_INFO=HOST+"/user/modifyUser";
    public static final String CRETIFICATION=HOST+"/user/identification";
    public static final String GETUSER=HOST+"/call/get";
    /**
     * DIAL, LOADCITIES and LOADAREAS end with '/', unlike the other endpoints, so anything
     * appended to them becomes the next path segment.
     */
    public static final String DIAL=HOST+"/call/dial/";
    public static final String BALANCE=HOST+"/call/getBalance";
    public static final String GET_SMS_CODE=HOST+"/sendSMSCodeByReg";
    public static final String GET_FORGET_PASSWORD_SMS_CODE=HOST+"/sendSMSCodeByForgetPwd";
    /**
     * CALL and SEARCH_BALANCE hold the same strings as PHONE.callUrl and PHONE.qureyBalanceUrl;
     * changing one does not change the other.
     */
    public static final String CALL="https://mob.voice-service.example:8899/call";
    public static final String LOGIN=HOST+"/login";
    public static final String FEEDBACK=HOST+"/user/userFeedBack";
    public static final String POST_COMMENT=HOST+"/prod/saveEstimate";
    public static final String UPLOAD_COMMENT_IMAGE=HOST+"/prod/uploadConmmentFile";
    public static final String SEARCH_BALANCE="https://mob.voice-service.example:8899/search_balance";
    public static final String TELEPHONE_FARE= HOST +"/raffle/to";
    public static final String TELEPHONE_LIST= HOST +"/raffle/record/list";
    public static final String LOADPROVINCES= IP +"common/loadProvinces";
    public static final String LOADCITIES= IP +"common/loadCities/";
    public static final String LOADAREAS= IP +"common/loadAreas/";
    /**
     * Must stay equal, character for character, to the request URL: App compares against it to
     * skip result-code parsing for recharge responses and gives them SC.NET_RESPONE_OK_CODE.
     * PHONE.rechargeUrl holds the same text separately.
     */
    public static final String RECHARGE="https://pay.voice-service.example/recharge/service/easypay.php";
    public static final String REGISTER=HOST+"/register";
    public static final String RESET_PASSWORD=HOST+"/resetPwd";
    public static final String RECHARGE_CONFIRM= IP +"raffle/rechage/rechageReturn";
    public static final String ADDRESS_LIST=HOST+"/addressManger/list";
    public static final String UPLOAD_CERTIFICATE=HOST+"/order/uploadCertificate";

    /**
     * Chat-related server endpoints, all built on HOST.
     */
    public interface EaseMob {
        public static final String addMemberToGroup = HOST + "/huanxin/addUserToGroup";
        public static final String createdGroup = HOST + "/huanxin/createChatGroup";
        public static final String addFriends = HOST + "/huanxin/addFriend";
        public static final String deleteFriends = HOST + "/huanxin/deleteFriend";
        public static final String blackFriends = HOST + "/huanxin/addBlackList";
        public static final String getFriendsList = HOST + "/huanxin/friendList";
        public static final String getUserHeadAndNick = HOST + "/huanxin/getHxUsers";
        public static final String sendRedPacket = HOST + "/envelope/deliver";
        public static final String getRedPacket = HOST + "/envelope/drawEnvelope";
        public static final String redPacketDetails = HOST + "/envelope/getEnvelopeDetails";
        public static final String getGroups = HOST + "/huanxin/getGroups";
        public static final String getGroupAllUser = HOST + "/huanxin/getGroupAllUser";
        public static final String deleteBlackList = HOST + "/huanxin/deleteBlackList";
        public static final String addGroup = HOST + "/huanxin/addGroup";
        public static final String searchGroups = HOST + "/huanxin/searchGroups";
    }

    /**
     * Phone-service endpoints and settings that are not derived from HOST; the URLs repeat literal
     * strings from the outer class.
     */
    public interface PHONE {// 话费接口
        public static final String registerUrl = "https://mob.voice-service.example:8899/reg";
        public static final String callUrl = "https://mob.voice-service.example:8899/call";
        public static final String qureyBalanceUrl = "https://mob.voice-service.example:8899/search_balance";
        public static final String rechargeUrl = "https://pay.voice-service.example/recharge/service/easypay.php";

        public static final String login_success = "0";
        public static final String angentId = "YOUR_AGENT_ID";
        public static final String password = "YOUR_PHONE_PASSWORD";
    }
}
