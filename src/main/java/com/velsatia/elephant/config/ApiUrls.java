/*
 * Collects the server addresses the app uses as static strings, each made by appending a fixed
 * path to one of two base hosts. baseUrl, taken from a system property or the production default,
 * prefixes the api/dailian endpoints and the app/ pages; mobileBaseUrl, chosen the same way,
 * prefixes the last five web pages. The hosts come in four environment pairs, of which only the
 * production pair is read as defaults.
 */
package com.velsatia.elephant.config;

/**
 * 接口类(增加接口地址)
 */
public class ApiUrls {

    /**
     * Each of these hosts ends in a slash; no initializer in this class reads the test, dev or pre
     * hosts, only prodHost as the default for baseUrl.
     */
    public static String testHost = "http://t.api.example/"; //测试分支地址
    public static String devHost = "http://dev.api.example/"; //开发分支地址
    public static String preHost = "http://pre.api.example/"; //预上线地址
    public static String prodHost = "https://www.service.example/"; //生产地址

    /**
     * Same four-environment layout for the mobile web host; only prodMobileHost is read here, as
     * the default for mobileBaseUrl.
     */
    public static String testMobileHost = "http://t.m-api.example/"; //测试分支地址
    public static String devMobileHost = "http://dev.m-api.example/"; //开发分支地址
    public static String preMobileHost = "http://pre.m-api.example/"; //预上线地址
    public static String prodMobileHost = "https://m.service.example/"; //生产地址

    /**
     * baseUrl is read once, when the class initializes, to build every static final URL below, so
     * reassigning it later (for example to testHost) leaves those URLs on the old host; switch
     * environments with the system property elephant.api.base (elephant.m.base for the mobile host)
     * or by editing this initializer.
     */
    public static String baseUrl = System.getProperty("elephant.api.base", prodHost); //基本地址
    /**
     * Resolved separately from baseUrl, so the API and mobile hosts can be set to different
     * environments in one run; with neither property set, both fall back to their production
     * hosts.
     */
    public static String mobileBaseUrl = System.getProperty("elephant.m.base", prodMobileHost); //基本地址

    /*基本公共接口*/
    public static final String versionUrl = baseUrl + "api/dailian/version";
    /**
     * These are not compile-time constants because baseUrl is not final, so other classes read
     * them from ApiUrls at run time instead of copying the text in. Java runs static initializers
     * in textual order, so baseUrl and mobileBaseUrl must stay declared above them; moved below,
     * the concatenations would see null and produce strings starting with the text null.
     */
    public static final String sendVerifyCodeSmsUrl = baseUrl + "api/dailian/home/send_verify_code_sms";
    public static final String sendVerificationUrl = baseUrl + "api/dailian/home/send_verification";
    /**
     * Paths never start with a slash and each host above ends with one, so joining gives a single
     * separator: a base of <host>/ plus api/dailian/system_info gives
     * <host>/api/dailian/system_info; a host supplied without the trailing slash would merge host
     * and path.
     */
    public static final String systemInfoUrl = baseUrl + "api/dailian/system_info";
    public static final String checkVerificationUrl = baseUrl + "api/dailian/check_verification";

    /*注册登录*/
    public static final String loginUrl = baseUrl + "api/dailian/account/login";
    /**
     * loginVerifyCodeUrl nests one level below the login path, so a change to that prefix has to
     * be made in both constants.
     */
    public static final String loginVerifyCodeUrl = baseUrl + "api/dailian/account/login/verify_code";
    public static final String accountCheckUrl = baseUrl + "api/dailian/account/check";
    public static final String signupInfoUrl = baseUrl + "api/dailian/account/signup_info";
    public static final String resetPasswordUrl = baseUrl + "api/dailian/account/reset_password";
    public static final String accountInfoUrl = baseUrl + "api/dailian/account/info";
    public static final String socialiteListUrl = baseUrl + "api/dailian/account/socialite_list";
    public static final String socialiteUnbindUrl = baseUrl + "api/dailian/account/socialite_unbind";
    public static final String socialiteBindUrl = baseUrl + "api/dailian/account/socialite_bind";
    public static final String socialiteLoginUrl = baseUrl + "api/dailian/account/socialite_login";
    public static final String registerAliPushUrl = baseUrl + "api/dailian/account/register_ali_push";
    public static final String logoutUrl = baseUrl + "api/dailian/account/logout";
    public static final String registerInfoUrl = baseUrl + "api/dailian/account/register_info";
    public static final String logoffUrl = baseUrl + "api/dailian/account/logoff";

    /*个人信息*/
    public static final String changeUserInfoUrl = baseUrl + "api/dailian/user/change_info";
    public static final String headPicUrl = baseUrl + "api/dailian/user/head_pic";
    public static final String bindMobileUrl = baseUrl + "api/dailian/user/bind_mobile";
    public static final String setPayPwdUrl = baseUrl + "api/dailian/user/set_pay_pwd";
    public static final String changePayPwdUrl = baseUrl + "api/dailian/user/change_pay_pwd";
    public static final String validateTruenameUrl = baseUrl + "api/dailian/user/validate_truename";
    public static final String validateChidUrl = baseUrl + "api/dailian/user/validate_chid";
    public static final String resetPaywordUrl = baseUrl + "api/dailian/user/reset_payword";

    /*发单系统*/
    public static final String orderServerCodeUrl = baseUrl + "api/dailian/order/server_code";
    /**
     * Order endpoints live under order, but recommendOrderUrl in this group uses the home segment,
     * so sharing a group here does not mean sharing a path prefix.
     */
    public static final String orderDetailUrl = baseUrl + "api/dailian/order/detail";
    public static final String progressCreateUrl = baseUrl + "api/dailian/order/progress_create";
    public static final String progressListUrl = baseUrl + "api/dailian/order/progress_list";
    public static final String messageListUrl = baseUrl + "api/dailian/order/message_list";
    public static final String messageCreateUrl = baseUrl + "api/dailian/order/message_create";
    public static final String agreeRevocationUrl = baseUrl + "api/dailian/order/agree_revocation";
    public static final String kfApplyUrl = baseUrl + "api/dailian/order/kf_apply";
    public static final String kfRevocationUrl = baseUrl + "api/dailian/order/kf_revocation";
    public static final String revocationUrl = baseUrl + "api/dailian/order/revocation";
    public static final String cancelRevocationUrl = baseUrl + "api/dailian/order/cancel_revocation";
    public static final String orderShareUrl = baseUrl + "api/dailian/order/share";
    public static final String orderParseUrl = baseUrl + "api/dailian/order/parse";
    public static final String recommendOrderUrl = baseUrl + "api/dailian/home/recommend_order";
    public static final String similarOrderUrl = baseUrl + "api/dailian/order/similar";

    /*接单系统*/
    public static final String hallUrl = baseUrl + "api/dailian/home/hall";
    /**
     * hallUrl sits under home while the rest of this group uses the soldier segment.
     */
    public static final String soldierHandleCheckUrl = baseUrl + "api/dailian/soldier/handle_check";
    public static final String soldierHandleUrl = baseUrl + "api/dailian/soldier/handle";
    public static final String soldierStarUrl = baseUrl + "api/dailian/soldier/star";
    public static final String soldierExamineUrl = baseUrl + "api/dailian/soldier/examine";
    public static final String soldierExceptionUrl = baseUrl + "api/dailian/soldier/exception";
    public static final String soldierCancelExamineUrl = baseUrl + "api/dailian/soldier/cancel_examine";
    public static final String soldierCancelExceptionUrl = baseUrl + "api/dailian/soldier/cancel_exception";
    public static final String soldierMyUrl = baseUrl + "api/dailian/soldier/my";

    /*财务系统*/
    public static final String moneyRecordUrl = baseUrl + "api/dailian/finance/money_record";
    public static final String lockRecordUrl = baseUrl + "api/dailian/finance/lock_record";
    public static final String chargeRecordUrl = baseUrl + "api/dailian/finance/charge_record";
    public static final String cashRecordUrl = baseUrl + "api/dailian/finance/cash_record";
    public static final String withdrawUrl = baseUrl + "api/dailian/finance/withdraw";
    public static final String chargeUrl = baseUrl + "api/dailian/finance/charge";
    public static final String chargeCheckUrl = baseUrl + "api/dailian/finance/charge_check";

    /*账户*/
    public static final String bankListsUrl = baseUrl + "api/dailian/bank/lists";
    /**
     * Bank endpoints cover list, create, edit and delete, all under the bank segment.
     */
    public static final String bankCreateUrl = baseUrl + "api/dailian/bank/create";
    public static final String bankEditUrl = baseUrl + "api/dailian/bank/edit";
    public static final String bankDeleteUrl = baseUrl + "api/dailian/bank/delete";

    /*发单*/
    public static final String publisherCheckUrl = baseUrl + "api/dailian/publisher/check";
    public static final String publisherCreateUrl = baseUrl + "api/dailian/publisher/create";
    public static final String publisherMyUrl = baseUrl + "api/dailian/publisher/my";
    public static final String publisherDeleteUrl = baseUrl + "api/dailian/publisher/delete";
    public static final String publisherEditUrl = baseUrl + "api/dailian/publisher/edit";
    public static final String publisherLockUrl = baseUrl + "api/dailian/publisher/lock";
    public static final String publisherUnlockUrl = baseUrl + "api/dailian/publisher/unlock";
    public static final String publisherStarUrl = baseUrl + "api/dailian/publisher/star";
    public static final String publisherChangeAccountUrl = baseUrl + "api/dailian/publisher/change_account";
    public static final String publisherOverUrl = baseUrl + "api/dailian/publisher/over";
    public static final String publisherAddTimeUrl = baseUrl + "api/dailian/publisher/add_time";
    public static final String publisherAddMoneyUrl = baseUrl + "api/dailian/publisher/add_money";
    public static final String publisherCalculateUrl = baseUrl + "api/dailian/publisher/calculate";
    /**
     * serverCodeUrl resolves under the server segment and is a separate path from
     * orderServerCodeUrl, which is under order.
     */
    public static final String serverCodeUrl = baseUrl + "api/dailian/server/server_code";
    public static final String publisherConditionUrl = baseUrl + "api/dailian/publisher/condition";

    /*活动*/
    public static final String activitySelectionUrl = baseUrl + "api/dailian/activity/selection";
    public static final String activityListsUrl = baseUrl + "api/dailian/activity/lists";
    public static final String activityApplyUrl = baseUrl + "api/dailian/activity/apply";
    public static final String activityH5Url = baseUrl + "api/dailian/activity/activity_h5";
    /**
     * The invite constants listed with activities resolve under the account segment, not activity.
     */
    public static final String inviteInfoUrl = baseUrl + "api/dailian/account/invite_info";
    public static final String inviteStatisticsUrl = baseUrl + "api/dailian/account/invite_statistics";
    public static final String inviteRankUrl = baseUrl + "api/dailian/account/invite_rank";
    public static final String inviteOrderUrl = baseUrl + "api/dailian/account/invite_order";

    /*组*/
    public static final String relationGroupListsUrl = baseUrl + "api/dailian/relation_group/lists";

    /*我的小兵*/
    public static final String mySoldierListUrl = baseUrl + "api/dailian/my_soldier/list";
    public static final String mySoldierDeleteUrl = baseUrl + "api/dailian/my_soldier/delete";
    public static final String mySoldierBlackUrl = baseUrl + "api/dailian/my_soldier/black";
    public static final String mySoldierCancelBlackUrl = baseUrl + "api/dailian/my_soldier/cancel_black";
    public static final String mySoldierCreateUrl = baseUrl + "api/dailian/my_soldier/create";

    /*优惠券*/
    public static final String couponUseListUrl = baseUrl + "api/dailian/coupon/use_list";
    public static final String couponListUrl = baseUrl + "api/dailian/coupon/list";
    public static final String couponCenterUrl = baseUrl + "api/dailian/coupon/center";
    /**
     * sendRegisteredCouponUrl is grouped with coupons but resolves under the user segment.
     */
    public static final String sendRegisteredCouponUrl = baseUrl + "api/dailian/user/send_registered_coupon";

    /*其他*/
    public static final String orderDetailCheckUrl = baseUrl + "api/dailian/order/detail_check";
    public static final String orderVisitHistoryUrl = baseUrl + "api/dailian/order/visit_history";
    /**
     * userActivityListsUrl nests activity under user, giving user/activity/lists, a different path
     * from activityListsUrl.
     */
    public static final String userActivityListsUrl = baseUrl + "api/dailian/user/activity/lists";
    public static final String activitySignUpUrl = baseUrl + "api/dailian/activity/sign_up";

    /*H5接口*/
    public static final String activityRuleUrl = baseUrl + "app/activity_rule";
    /**
     * Page URLs under app/ on the API host, unlike the api/dailian endpoints above.
     */
    public static final String ruleNewUrl = baseUrl + "app/rule_new";
    public static final String ruleUrl = baseUrl + "app/rule";
    public static final String aboutUsUrl = baseUrl + "app/about_us";
    public static final String transferUrl = baseUrl + "app/transfer";
    /**
     * The two agreement URLs sit with the pages yet use the api/dailian prefix.
     */
    public static final String publishAgreementUrl = baseUrl + "api/dailian/publish_agreement";
    public static final String soldierAgreementUrl = baseUrl + "api/dailian/soldier_agreement";

    /**
     * These five are built on mobileBaseUrl, so they follow elephant.m.base rather than
     * elephant.api.base; activityCouponUrl alone ends in a slash, so text appended to it lands as
     * a further path segment.
     */
    public static final String activityCouponUrl = mobileBaseUrl + "activity_coupon/";
    public static final String godScoreUrl = mobileBaseUrl + "god_score";
    public static final String helpUrl = mobileBaseUrl + "help";
    public static final String helpInfoUrl = mobileBaseUrl + "helpinfo";
    public static final String introduceUrl = mobileBaseUrl + "introduce";

}
