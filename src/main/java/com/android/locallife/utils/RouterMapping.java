/*
 * Collects the route path strings that name app screens and one service; each value is a slash-led
 * path whose first segment groups it, such as main, home, mine, video, coin or webview.
 */
package com.android.locallife.utils;

public class RouterMapping {

    /**
     * Every value here is distinct; giving two constants the same path would make them
     * indistinguishable to whatever looks them up.
     */
    public static final String MAIN_HOME = "/main/home";
    public static final String HOME_DETAIL_PATH = "/home/detail";
    public static final String HOME_ACTIVITIES_DETAIL_PATH = "/home/activities/detail";
    public static final String MINE_SETTING_PATH = "/mine/setting";
    public static final String MINE_FEEDBACK_PATH = "/mine/feedback";
    public static final String VIDEO_DETAIL_PATH = "/video/detail";
    public static final String MINE_LOGIN = "/mine/login";
    public static final String MINE_MESSAGECENTER_PATH = "/mine/message_center";
    public static final String COIN_TASK_SHARE = "/coin/task_share";
    public static final String COIN_TASK_WXBIND = "/coin/wxbind";
    public static final String MINE_MAKEMONEY_PATH = "/mine/make_money";
    public static final String MINE_HELP_FEEDBACK_PATH = "/mine/help_feedback";
    /**
     * Three segments deep, like the withdraw history and mass introduce paths; depth varies freely
     * within a group.
     */
    public static final String MINE_BIND_PHONE = "/mine/bind/phone";
    public static final String MINE_FAQ_PATH = "/mine/faq";
    public static final String MINE_FAVORITE_PATH = "/mine/favorite";
    /**
     * Sits under the mine group even though its constant lacks the MINE prefix, so grouping
     * follows the value, not the name.
     */
    public static final String ACCOUNT_BALANCE_PATH = "/mine/account_balance";
    public static final String MINE_INVITATION_PATH = "/mine/invitation";
    public static final String VIDEO_COMMENT_PATH = "/video/comment";
    public static final String MINE_WITHDRAW_HISTORY_PATH = "/mine/withdraw/history";
    public static final String MINE_WITHDRAW_PATH = "/mine/withdraw";
    public static final String MINE_BIND_ALIPAY = "/mine/bind_alipay";
    public static final String MINE_BIND_WX = "/mine/bind_wx";
    public static final String MINE_APPRENTICE_PATH = "/mine/apprentice";
    public static final String MINE_APPRENTICE_LIST_PATH = "/mine/apprentice_list";
    public static final String MINE_ADDPERSONAL_PATH = "/mine/add_personal";
    public static final String WEBVIEW_CUSTOM_PATH = "/webview/custom";
    public static final String MINE_MASS_INTRODUCE = "/mine/mass/introduce";
    public static final String MINE_USERAGREEMENT_PATH = "/mine/user_agreement";
    /**
     * Unlike the others it puts a locallife segment ahead of its json and service segments.
     */
    public static final String JSON_SERVICE_PATH = "/locallife/json/service";
}
