/*
 * Wraps the Umeng ShareAction builder in static helpers. Each call builds a fresh ShareAction for
 * the given activity and attaches one web or video media. It then either opens a share board
 * limited to PLATFORMS or shares straight to one platform. No state is kept between calls, and
 * every result goes to the caller's listener.
 */
package com.android.locallife.utils;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * 分享：分享面板或直接分享到指定平台
 */
public class ShareHelper {
    /**
     * Board order follows this array: WeChat, WeChat Moments, QQ, Qzone. These are the only
     * platforms any board opened here lists.
     */
    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};

    /**
     * 打开分享面板
     */
    public static void share(Activity activity, UMWeb web, UMShareListener listener) {
        new ShareAction(activity).withMedia(web).setDisplayList(PLATFORMS).setCallback(listener).open();
    }

    /**
     * Same as directShare. This overload differs from the board-opening share only by its platform
     * argument.
     */
    public static void share(Activity activity, UMWeb web, SHARE_MEDIA platform, UMShareListener listener) {
        directShare(activity, web, platform, listener);
    }

    /**
     * 不经面板，直接分享到 platform
     */
    public static void directShare(Activity activity, UMWeb web, SHARE_MEDIA platform, UMShareListener listener) {
        // share() skips the board entirely, so the platform must be one the app can reach on its
        // own.
        new ShareAction(activity).withMedia(web).setPlatform(platform).setCallback(listener).share();
    }

    public static void shareVideo(Activity activity, UMVideo video, UMShareListener listener) {
        new ShareAction(activity).withMedia(video).setDisplayList(PLATFORMS).setCallback(listener).open();
    }

    /**
     * 收徒分享面板：平台之外还有“群发”“二维码”两个按钮，点击都交给 listener
     */
    public static void apprenticeShare(Activity activity, UMWeb web, ShareBoardlistener listener) {
        // The second argument of each addButton is the keyword the board click callback receives
        // for that button. Both icon names are left empty.
        new ShareAction(activity).withMedia(web).setDisplayList(PLATFORMS)
                .addButton("群发", "qunfa", "", "")
                .addButton("二维码", "qrcode", "", "")
                .setShareboardclickCallback(listener).open();
    }
}
