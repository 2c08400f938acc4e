/*
 * Holds the app's fixed settings as static strings: server endpoint addresses, page addresses,
 * payment result codes, an ad switch, ad unit ids and an app id. Most endpoint addresses are built
 * by appending a path to BASEURL when the class is initialized, so each is computed once, and
 * setting the bookkeeping.baseurl property after this class has loaded changes none of them. Only
 * BASEURL and the fields of the first block are final. The address and ad fields further down are
 * plain static fields that any code can reassign, and reassigning one does not update any other.
 */
package com.jaldevik.bookkeeping.start;

public class AppConstants {
    /**
     * Base for every API_* and most HTML_* addresses below. It carries no trailing slash because
     * each path starts with one, so adding a slash here would yield double slashes. The system
     * property bookkeeping.baseurl, when set, points it at another server (the backend stand-in).
     */
    public static final String BASEURL = System.getProperty("bookkeeping.baseurl", "https://app.ledger.example");
    public static final String WX_APPID = "YOUR_WX_APPID";
    /**
     * Result codes are strings, so a code received elsewhere has to be compared with equals; for
     * example a received "1" matches ACTION_PAY_FAIL.
     */
    public static final String ACTION_PAY_SUCCESS = "0";//成功
    public static final String ACTION_PAY_FAIL = "1";//失败
    public static final String ACTION_PAY_CANCEL = "2";//取消
    /**
     * This is a compile-time constant, so Java copies its value into every class that reads it.
     * Branches guarded by it are fixed when those classes are compiled, and flipping it means
     * recompiling them.
     */
    public static final boolean CLOSE_AD = true;//关闭广告
    public static final String FRUIT_ACCOUNT = "fruit_account";

    //获取广告配置
    public static String API_SYSTEM_GETADSWITH = BASEURL + "/system/getAdSwith";
    public static String API_SYSTEM_GETADSWITH_NEW = BASEURL + "/api/adSwitch";

    public static String API_SYSTEM_VIP_PRICE = BASEURL + "/api/memberPrice";
    public static String API_SYSTEM_CONFIG = BASEURL + "/api/conf";

    public static String API_HOT_SEARCH = BASEURL + "/config/hotSearch";

    public static String API_DATA_SAVE = BASEURL + "/data/save";
    public static String API_DATA_GET = BASEURL + "/data/get";
    public static String API_ADD_TYPE = BASEURL + "/data/add";
    public static String API_REMOVE_USER = BASEURL + "/user/remove_user";
    //支付宝支付
    public static String API_PAY_ALIPAY = BASEURL + "/contract/alipay";

    public static String API_PAY_BOOK = BASEURL + "/contract/pay";
    public static String API_PAY_BOOK_ALL = BASEURL + "/pay/order";


    public static String API_VERSION_INFO = BASEURL + "/version/info";
    public static String API_LOGIN = BASEURL + "/login/login";
    public static String API_USER_EDIT = BASEURL + "/user/edit";
    public static String API_WORD_LISTS = BASEURL + "/word/lists";
    public static String API_CATEGORY_LISTS = BASEURL + "/category/lists";
    public static String API_FEEDBACK_ADD = BASEURL + "/feedback/add";
    public static String API_FEEDBACK_LISTS = BASEURL + "/feedback/lists";
    public static String API_SYSTEM_LISTS = BASEURL + "/system/lists";
    public static String API_USER_USERACCOUNTLISTS = BASEURL + "/user/userAccountLists";
    public static String API_NOTICE_LISTSS = BASEURL + "/notice/lists";
    public static String API_NOTICE_READ = BASEURL + "/notice/read";
    public static String API_PHONE_INFO = BASEURL + "/user/reportInfo";





    public static String API_ACCOUNT_ADD = BASEURL + "/account/add";
    public static String API_ACCOUNT_EDIT = BASEURL + "/account/edit";
    public static String API_ACCOUNT_REMOVE = BASEURL + "/account/remove";
    public static String API_ACCOUNT_LISTS = BASEURL + "/account/lists";
    public static String API_USER_CUSERACCOUNTINFO = BASEURL + "/user/userAccountInfo";
    public static String API_WITHDRAW_APPLY = BASEURL + "/withdraw/apply";
    public static String API_WITHDRAW_LISTS = BASEURL + "/withdraw/lists";
    public static String API_INVITE_BIND = BASEURL + "/invite/bind";
    public static String API_INVITE_LISTS = BASEURL + "/invite/lists";
    public static String API_INVITE_APPLY = BASEURL + "/invite/apply";
    /**
     * Of the HTML_* pages, only this one is built from BASEURL. The pages below are absolute
     * addresses that stay the same when bookkeeping.baseurl points elsewhere.
     */
    public static String HTML_MONEYGUIDE = BASEURL + "/moneyGuide.html";
    public static String HTML_USERPRIVACY = "https://apiv2.ledger.example/privacy.html";
    public static String HTML_USERAGREEMENTS = "https://apiv2.ledger.example/userAgreement.html";

    /**
     * Ad unit ids are stored as digit strings rather than numbers, so callers receive them as
     * String. Unlike the final fields above, any code can overwrite them at runtime.
     */
    public static String AD_APPID = "YOUR_AD_APPID";
    public static String AD_SPLASH = "2001547";//开屏
    public static String AD_SPLASH_OPPO = "2001545";//开屏OPPO
    public static String AD_SPLASH_VIVO = "2001546";//开屏VIVO
    public static String AD_SPLASH_MEIZU = "2001544";//开屏MEIZU
    public static String AD_SPLASH_HUAWEI = "2001543";//开屏HUAWEI
    public static String AD_SPLASH_XIAOMI = "2001542";//开屏XIAOMI
    public static String AD_BANNER = "2000075";
    public static String AD_INSERST = "2000074";
    public static String AD_VIDEO_FULL = "2000073";
    public static String AD_VIDEO_REWARD = "2000076";
    public static String AD_NATIVE = "2000071";

    /**
     * Like the pages above, both member pages are absolute addresses and do not follow BASEURL.
     */
    public static String HTML_ENTER_VIP = "https://app.ledger.example/#/supermember";
    public static String HTML_ENTER_VIP_INFO = "https://app.ledger.example/memberAgreement.html";
    public static String API_RESET_SMS = BASEURL + "/forget/sms";
    public static String API_RESET = BASEURL + "/forget/reset";


    public static String API_REG = BASEURL + "/regiter/reg";
    public static String API_REGSMS = BASEURL + "/regiter/regSms";

    public static String API_WXREG = BASEURL + "/regiter/wxReg";
    public static String API_BINDPHONESMS = BASEURL + "/user/bindPhoneSms";
    public static String API_BINDPHONESAVE = BASEURL + "/user/bindPhoneSave";

    public static String API_SPEAK_LISTS = BASEURL + "/speak/add";
    public static String API_SPEAK_NOTICELIST = BASEURL + "/index/noticeList";
    public static String API_WITHDRAW_SETTING = BASEURL + "/api/withdraw";

    public static String SEND_EMAIL = BASEURL + "/mail/send";
    public static String SHOW_ACTIVITY = BASEURL + "/api/activity";
    public static String SHOW_ACTIVITY_NEW = BASEURL + "/api/activitySwitch";
    public static String SHOW_DIALOG_NEW = BASEURL + "/api/guidePopup";
    /**
     * This is an absolute address on another host with its query string written inline, so it
     * ignores BASEURL.
     */
    public static String HTML_GAME_NOTICE = "https://scenes.ohmobi.com/guaguale.api/card/winner?app_id=YOUR_APP_ID";

    //活动列表
    public static String API_ACTIVITY_LISTS = BASEURL + "/login/listsActivity";
    /**
     * The activity endpoints are built from BASEURL, so all three move together when the base
     * property is set.
     */
    public static String API_ACTIVITY_APPLY = BASEURL + "/activity/apply";
    public static String API_ACTIVITY_LISTLOG = BASEURL + "/activity/listLog";

}
