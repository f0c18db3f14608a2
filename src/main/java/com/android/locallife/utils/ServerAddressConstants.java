/*
 * Builds the endpoint URLs the app calls by prefixing fixed paths with one base host. The URL
 * fields start null and are filled only by init, so init must run before any of them is read.
 * After that, each URL is BASE_HOST plus its path. The host comes from a system property, with the
 * release host as fallback, so one setting moves every endpoint together. Most paths sit under a
 * versioned API prefix, while a later block uses a separate content prefix.
 */
package com.android.locallife.utils;

public class ServerAddressConstants {

    /**
     * RELEASE_HOST is the fallback that init uses when the host property is unset.
     */
    public static final String RELEASE_HOST = "https://app.server.example";
    public static final String DEBUG_HOST = "https://app.server.example";
    /**
     * Mutable and non-final: each call to init reassigns it and every URL field, so calling init
     * again after changing the property rebuilds them all.
     */
    public static String BASE_HOST;

    public static String CONFIG_URL;
    public static String LOGIN_URL;
    public static String REGISTER_URL;
    public static String PHONE_CODE_URL;
    public static String UNLOGIN_URL;
    public static String FIND_PASSWORD_URL;
    public static String USER_CENTER_URL;

    /**
     * 内容部分
     */
    public static String HOME_URL;
    public static String COIN_TASK;
    public static String COIN_MARQUEE_URL;
    public static String COMPLETE_TASK;
    public static String ACCOUNT_BALANCE;
    public static String BIND_INVITATION_CODE;
    public static String FIND_INVITATION_CODE;
    public static String VIDEO_URL;
    public static String VIDEO_DETAIL_URL;// 视频详情
    public static String MINE_MASS_FIRST_STEP_URL;

    public static String SEARCH_URL; //  搜索
    public static String ADD_FAVORITE_URL;//添加收藏
    public static String ADD_LIKE_URL;//添加喜欢
    public static String FAVORITE_LIST_URL;// 获取收藏列表
    public static String ADD_ADVISE_URL;//  意见反馈 提交

    public static String MINE_PAY_INFO_URL;// 查询可提现金额，提现规则，以及提现方式绑定信息
    public static String MINE_PAY_URL;// 提现
    public static String MINE_PAY_HISTORY_URL;// 提现记录查询
    public static String MINE_BIND_WX_URL;// 绑定微信收款账号
    public static String MINE_BIND_ALIPAY_URL;// 绑定支付宝收款账号

    public static String MINE_MOD_INFO;// 会员基础信息更新
    public static String MINE_CAREER_LIST;// 行业领域列表
    public static String MINE_MOD_PASSWORD_URL;//用户修改密码

    public static String MINE_APPRENTICE_INFO_URL;// 用户师傅信息
    public static String MINE_APPRENTICE_LIST_URL;// 用户徒弟列表

    public static String MINE_CANCEL_FAVORITE_URL;// 取消收藏

    public static String MINE_MESSAGE_URL;// 消息通知列表
    public static String MINE_NOTICE_URL;// 消息通知新消息

    public static String VIDEO_COMMENT_URL;// H5视频评论
    public static String VIDEO_ADD_COMMENT_URL;// 评论

    public static String MINE_SHARE_REGISTER_URL;// 新人分享注册页
    public static String MINE_APPRENTICE_SHARE_CODE_URL; // 徒弟收徒分享码图片
    public static String MINE_BIND_PHONE_URL; // 绑定手机号

    public static String UPDATEVERSION_URL;// app 版本升级
    public static String PUSH_INIT_URL;// app 个推初始化
    public static String POPBOX_URL;// app 弹框

    /**
     * 内容sdk接口
     */
    public static String CARD_CONTENT_REFRESH;
    public static String CARD_CONTENT_LOADMORE;
    public static String HOME_CHANNEL_LIST;
    public static String DETAIL_CONTENT_URL;

    public static String DETAIL_RECOMMEND_URL; //详情-点击喜欢

    public static String DETAIL_AWARD_URL;//详情-文章打赏

    public static String REWARD_TIMES_URL;// 用户阅读奖励次数



    /**
     * 初始化接口地址
     */
    public static void init() {
        // Reads the locallife.host system property; when it is unset, every URL built below begins
        // with RELEASE_HOST.
        BASE_HOST = System.getProperty("locallife.host", RELEASE_HOST);

        // Each URL is plain concatenation, so a BASE_HOST ending in a slash would produce a double
        // slash before the version path.
        CONFIG_URL = BASE_HOST + "/v/2.0/app/config";
        // This value is overwritten further down by the content path, so callers see the later
        // assignment after init.
        PHONE_CODE_URL = BASE_HOST + "/v/2.0/user/phone/code";
        REGISTER_URL = BASE_HOST + "/v/2.0/user/register";
        FIND_PASSWORD_URL = BASE_HOST + "/v/2.0/user/forgetpwd";
        USER_CENTER_URL = BASE_HOST + "/v/2.0/user/profile";
        UNLOGIN_URL = BASE_HOST + "/v/2.0/user/logout";
        HOME_URL = BASE_HOST + "/v/2.0/article/pull";
        COIN_TASK = BASE_HOST + "/v/2.0/task/items";
        COMPLETE_TASK = BASE_HOST + "/v/2.0/task/submit";
        ACCOUNT_BALANCE = BASE_HOST + "/v/2.0/user/finance/history";
        BIND_INVITATION_CODE = BASE_HOST + "/v/2.0/user/parent/bind";
        FIND_INVITATION_CODE = BASE_HOST + "/v/2.0/user/parent/find";
        VIDEO_URL = BASE_HOST + "/v/2.0/video/pull";

        MINE_MOD_INFO = BASE_HOST + "/v/2.0/user/profile/set";
        MINE_CAREER_LIST = BASE_HOST + "/v/2.0/user/profile/career";

        VIDEO_DETAIL_URL = BASE_HOST + "/v/2.0/video/detail";
        SEARCH_URL = BASE_HOST + "/v/2.0/article/search";

        ADD_FAVORITE_URL = BASE_HOST + "/v/2.0/article/shouc/add";
        ADD_LIKE_URL = BASE_HOST + "/v/2.0/article/like";
        FAVORITE_LIST_URL = BASE_HOST + "/v/2.0/article/shouc/items";

        ADD_ADVISE_URL = BASE_HOST + "/v/2.0/user/advise";

        MINE_PAY_INFO_URL = BASE_HOST + "/v/2.0/user/finance/payinfo";
        MINE_PAY_URL = BASE_HOST + "/v/2.0/user/finance/pay";
        MINE_PAY_HISTORY_URL = BASE_HOST + "/v/2.0/user/finance/record";
        MINE_BIND_WX_URL = BASE_HOST + "/v/2.0/user/finance/wechat";
        MINE_BIND_ALIPAY_URL = BASE_HOST + "/v/2.0/user/finance/ali";

        MINE_APPRENTICE_INFO_URL = BASE_HOST + "/v/2.0/user/parent/info";
        MINE_APPRENTICE_LIST_URL = BASE_HOST + "/v/2.0/user/parent/record";
        MINE_CANCEL_FAVORITE_URL = BASE_HOST + "/v/2.0/article/shouc/sub";

        MINE_MESSAGE_URL = BASE_HOST + "/v/2.0/user/message";
        MINE_NOTICE_URL = BASE_HOST + "/v/2.0/user/notice";

        // Ends with an open query parameter, so callers append the value; for example, appending
        // abc yields BASE_HOST + /wap/comment.html?rowkey=abc.
        VIDEO_COMMENT_URL = BASE_HOST + "/wap/comment.html?rowkey=";
        VIDEO_ADD_COMMENT_URL = BASE_HOST + "/v/2.0/comment/add";


        // Both share URLs end in share_code=, so the caller appends the share code directly.
        MINE_SHARE_REGISTER_URL = BASE_HOST + "/share/register.html?share_code=";
        MINE_APPRENTICE_SHARE_CODE_URL = BASE_HOST + "/share/qrcode?share_code=";

        MINE_BIND_PHONE_URL = BASE_HOST + "/v/2.0/user/wechat/login";
        // Carries a fixed t parameter before share_code, so the appended code still lands right
        // after share_code= like the other share URLs.
        MINE_MASS_FIRST_STEP_URL = BASE_HOST + "/share/qrcode?t=qunfa&share_code=";

        MINE_MOD_PASSWORD_URL = BASE_HOST + "/v/2.0/user/updatepwd";

        COIN_MARQUEE_URL = BASE_HOST + "/v/2.0/user/reclamp";

        UPDATEVERSION_URL = BASE_HOST + "/v/2.0/app/versionUp";

        PUSH_INIT_URL = BASE_HOST + "/v/2.0/getui/init";

        POPBOX_URL = BASE_HOST + "/v/2.0/app/popBox";


        //内容SDK接口
        CARD_CONTENT_REFRESH = BASE_HOST + "/live/grass/article/refresh";

        CARD_CONTENT_LOADMORE = BASE_HOST + "/live/grass/article/loadmore";

        HOME_CHANNEL_LIST = BASE_HOST + "/live/grass/article/channel";

        DETAIL_CONTENT_URL = BASE_HOST + "/live/grass/article/detail";

        // LOGIN_URL is set only here, so login uses the content prefix rather than the versioned
        // one.
        LOGIN_URL = BASE_HOST + "/live/grass/user/login/vcode";

        // Replaces the earlier PHONE_CODE_URL value; moving this line above the first assignment
        // would change which endpoint is used.
        PHONE_CODE_URL = BASE_HOST + "/live/grass/user/phone/code";

        DETAIL_RECOMMEND_URL = BASE_HOST + "/live/grass/article/like";

        DETAIL_AWARD_URL = BASE_HOST + "/live/grass/user/reward";

        // This is the last assignment in init; any new field must be assigned in this method or it
        // stays null.
        REWARD_TIMES_URL = BASE_HOST + "/live/grass/task/currentTime";
    }



}
