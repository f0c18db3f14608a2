/*
 * Builds request bodies for the home-screen endpoints and sends them through HomeApi, handing each
 * result to a caller-supplied ConnectionCallBack. Every public method takes the same path. It
 * assembles a JSONObject, either from CommonRequestParamManager's common fields or field by field,
 * and encodes its JSON text with Des3 into the form field p. It then gets a HomeApi proxy from
 * ConnectionManager, applies ConnectionManager.io_main() and subscribes a CallBackObserver that
 * wraps the callback. addFavorite posts its rowkey unencoded, and home adds a plain sprout_key
 * beside p. The class keeps no state between calls, and its single instance comes from the nested
 * Holder class.
 */
package com.android.locallife.data;

import com.alibaba.fastjson.JSONObject;
import com.android.core.connection.ConnectionManager;
import com.android.core.connection.base.BaseEntity;
import com.android.locallife.LifeCircleApplication;
import com.android.locallife.callback.CallBackObserver;
import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.apis.HomeApi;
import com.android.locallife.data.entity.HomeChannelResponse;
import com.android.locallife.data.entity.HomeEntity;
import com.android.locallife.data.entity.LikeEntity;
import com.android.locallife.data.entity.PopBoxEntity;
import com.android.locallife.data.entity.RewardTimesEntity;
import com.android.locallife.manager.CommonRequestParamManager;
import com.android.locallife.utils.CommonUtils;
import com.android.locallife.utils.Des3;
import com.android.locallife.utils.LogUtil;
import com.android.locallife.utils.MACUtil;
import com.android.locallife.utils.ServerAddressConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页接口服务 Repository
 */
public class HomeRepository {//单例模式

    // 单例模式
    private HomeRepository() {

    }

    /**
     * 获取首页仓库类实例
     *
     * @return
     */
    public static HomeRepository getInstance() {
        // Reading Holder.instance makes the JVM initialize Holder on the first call, so the
        // repository is created lazily and, by the class-initialization rules, only once even when
        // several threads call at the same time.
        return HomeRepository.Holder.instance;
    }


    /**
     * Requests the home channel list; the payload is only the common field set from
     * CommonRequestParamManager, with no channel-specific keys added.
     */
    public void channelList(ConnectionCallBack<HomeChannelResponse> connectionCallBack) {
        try {
            Map<String, String> postParam = new HashMap<>();
            JSONObject jsonObject = CommonRequestParamManager.getInstance().createJsonObject();
            // The server receives the JSON only in Des3-encoded form under the key p; the plain
            // JSON text is used just for the log line below.
            postParam.put("p", Des3.encode(jsonObject.toJSONString()));
            LogUtil.e(ServerAddressConstants.HOME_CHANNEL_LIST + "# params:" + jsonObject.toJSONString());

            // newClassInsance yields a HomeApi proxy, the URL constant is passed explicitly with
            // the call, and the io_main() transformer is applied before subscribing so
            // CallBackObserver relays the outcome to connectionCallBack.
            ConnectionManager.getInstance().newClassInsance(HomeApi.class).channelList(ServerAddressConstants.HOME_CHANNEL_LIST, postParam)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver<HomeChannelResponse>(connectionCallBack));
        } catch (Exception e) {
            // Exceptions thrown while building, encoding or subscribing land here and are reported
            // through onFailure with false as the second argument; with a null callback the
            // failure only reaches the stack trace.
            e.printStackTrace();
            if (connectionCallBack != null)
                connectionCallBack.onFailure(e, false);
        }

    }

    /**
     * 获取首页卡片信息
     *
     * @param channelId 频道id
     * @param pageToken 分页标识
     * @param connectionCallBack 回调接口
     */


    public void cardContentRefresh(String channelId, String pageToken, ConnectionCallBack<HomeEntity> connectionCallBack) {
        try {
            Map<String, String> postParam = new HashMap<>();
            JSONObject jsonObject = CommonRequestParamManager.getInstance().createJsonObject();
            // The channel id travels under the key code and the paging marker under pagetoken,
            // merged into the common field set before encoding.
            jsonObject.put("code",channelId);
            jsonObject.put("pagetoken",pageToken);
            postParam.put("p", Des3.encode(jsonObject.toJSONString()));
            LogUtil.e(ServerAddressConstants.HOME_URL + "# params:" + jsonObject.toJSONString());

            ConnectionManager.getInstance().newClassInsance(HomeApi.class).cardContentRefresh(ServerAddressConstants.CARD_CONTENT_REFRESH, postParam)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver<HomeEntity>(connectionCallBack));
        } catch (Exception e) {
            e.printStackTrace();
            if (connectionCallBack != null)
                connectionCallBack.onFailure(e, false);
        }
    }

    /**
     * Builds exactly the same payload as cardContentRefresh and differs only in the HomeApi method
     * and the CARD_CONTENT_LOADMORE URL, so callers choose refresh or paging by which method they
     * call, not by the parameters.
     */
    public void cardContentLoadMore(String channelId, String pageToken, ConnectionCallBack<HomeEntity> connectionCallBack) {
        try {
            Map<String, String> postParam = new HashMap<>();
            JSONObject jsonObject = CommonRequestParamManager.getInstance().createJsonObject();
            jsonObject.put("code",channelId);
            // The token is put as given; fastjson leaves null values out of toJSONString by
            // default, so a null pageToken means the key is absent from the encoded payload rather
            // than sent as null.
            jsonObject.put("pagetoken",pageToken);
            postParam.put("p", Des3.encode(jsonObject.toJSONString()));
            LogUtil.e(ServerAddressConstants.HOME_URL + "# params:" + jsonObject.toJSONString());

            ConnectionManager.getInstance().newClassInsance(HomeApi.class).cardContentLoadMore(ServerAddressConstants.CARD_CONTENT_LOADMORE, postParam)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver<HomeEntity>(connectionCallBack));
        } catch (Exception e) {
            e.printStackTrace();
            if (connectionCallBack != null)
                connectionCallBack.onFailure(e, false);
        }
    }

    @Deprecated
    public void home(String direction, String rowkey, int startIndex, int itemCount, String type, ConnectionCallBack<HomeEntity> connectionCallBack) {
        try {
            Map<String, String> posParam = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("startIndex", startIndex);
            jsonObject.put("itemCount", itemCount);
            jsonObject.put("os", CommonUtils.getOs());
            jsonObject.put("imei", CommonUtils.getImei(LifeCircleApplication.getInstance()));
            jsonObject.put("type", type);
            jsonObject.put("app_version", CommonUtils.getVersionName(LifeCircleApplication.getInstance()));
            jsonObject.put("channel", CommonUtils.getChannel(LifeCircleApplication.getInstance()));
            jsonObject.put("rowkey", rowkey);
            jsonObject.put("direction", direction);
            posParam.put("p", Des3.encode(jsonObject.toJSONString()));
            LogUtil.e(ServerAddressConstants.HOME_URL + "# params:" + jsonObject.toJSONString());
            // sprout_key is added after the log line and outside the encoded payload, so it
            // reaches the server as a separate plain form field and never appears in the logged
            // parameters.
            posParam.put("sprout_key", CommonUtils.getSproutKey(LifeCircleApplication.getInstance()));
            ConnectionManager.getInstance().newClassInsance(HomeApi.class).home(ServerAddressConstants.HOME_URL, posParam)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver<HomeEntity>(connectionCallBack));
        } catch (Exception e) {
            e.printStackTrace();
            if (connectionCallBack != null)
                connectionCallBack.onFailure(e, false);
        }
    }

    /**
     * 请求服务器搜索
     *
     * @param startIndex
     * @param itemCount
     * @param keyWord
     * @param connectionCallBack
     */
    public void search(int startIndex, int itemCount, String keyWord, ConnectionCallBack<HomeEntity> connectionCallBack) {
        try {
            Map<String, String> postParam = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            // Unlike home, the paging values are converted to strings first, so startIndex 0 and
            // itemCount 20 serialize as "0" and "20" rather than as numbers.
            jsonObject.put("startIndex", String.valueOf(startIndex));
            jsonObject.put("itemCount", String.valueOf(itemCount));
            jsonObject.put("keyword", keyWord);
            // Here sprout_key sits inside the encoded payload, and no log line is written for
            // search requests.
            jsonObject.put("sprout_key", CommonUtils.getSproutKey(LifeCircleApplication.getInstance()));
            postParam.put("p", Des3.encode(jsonObject.toJSONString()));
            ConnectionManager.getInstance().newClassInsance(HomeApi.class).search(ServerAddressConstants.SEARCH_URL, postParam)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver<HomeEntity>(connectionCallBack));
        } catch (Exception e) {
            e.printStackTrace();
            if (connectionCallBack != null)
                connectionCallBack.onFailure(e, false);
        }
    }

    /**
     * 收藏服务器接口
     *
     * @param rowkey
     * @param connectionCallBack
     */
    public void addFavorite(String rowkey, ConnectionCallBack<BaseEntity> connectionCallBack) {
        try {
            Map<String, String> postParam = new HashMap<>();
            // The rowkey is the only field and is posted as-is under its own name, with no Des3
            // encoding and no common device fields.
            postParam.put("rowkey", rowkey);
            ConnectionManager.getInstance().newClassInsance(HomeApi.class).addFavorite(ServerAddressConstants.ADD_FAVORITE_URL, postParam)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver<BaseEntity>(connectionCallBack));
        } catch (Exception e) {
            e.printStackTrace();
            if (connectionCallBack != null)
                connectionCallBack.onFailure(e, false);
        }
    }

    /**
     * 添加点赞类型
     *
     * @param rowkey
     * @param connectionCallBack
     */
    public void addLike(String rowkey, ConnectionCallBack<LikeEntity> connectionCallBack) {
        try {
            Map<String, String> postParam = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("rowkey", rowkey);
            // Like requests identify the device by android_id and carry sprout_key inside the
            // encoded payload, next to the rowkey of the liked item.
            jsonObject.put("android_id", CommonUtils.getAndroidId(LifeCircleApplication.getInstance()));
            jsonObject.put("sprout_key", CommonUtils.getSproutKey(LifeCircleApplication.getInstance()));
            postParam.put("p", Des3.encode(jsonObject.toJSONString()));
            ConnectionManager.getInstance().newClassInsance(HomeApi.class).addLike(ServerAddressConstants.ADD_LIKE_URL, postParam)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver<LikeEntity>(connectionCallBack));
        } catch (Exception e) {
            e.printStackTrace();
            if (connectionCallBack != null)
                connectionCallBack.onFailure(e, false);
        }
    }

    public void popBoxRequest(ConnectionCallBack<PopBoxEntity> connectionCallBack) {
        try {
            Map<String, String> postParam = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            // Collects screen size, OS and app versions, channel, brand, model, imei, MAC address,
            // network type and android_id, the widest device snapshot any request in this class
            // sends.
            jsonObject.put("os", CommonUtils.getOs());
            jsonObject.put("screen_width", CommonUtils.getScreenWidth(LifeCircleApplication.getInstance()));
            jsonObject.put("screen_height", CommonUtils.getScreenHeight(LifeCircleApplication.getInstance()));
            jsonObject.put("os_version", CommonUtils.getOsVersion());
            jsonObject.put("app_version", CommonUtils.getVersionName(LifeCircleApplication.getInstance()));
            jsonObject.put("channel", CommonUtils.getChannel(LifeCircleApplication.getInstance()));
            jsonObject.put("brand", CommonUtils.getBrand());
            jsonObject.put("model", CommonUtils.getModel());
            jsonObject.put("imei", CommonUtils.getImei(LifeCircleApplication.getInstance()));
            jsonObject.put("mac", MACUtil.getAdresseMAC(LifeCircleApplication.getInstance()));
            // Coordinates are fixed zero strings rather than a measured location, so every pop-box
            // request reports the same position.
            jsonObject.put("longitude", "0");
            jsonObject.put("latitude", "0");
            jsonObject.put("network", CommonUtils.getNetworkType(LifeCircleApplication.getInstance()));
            jsonObject.put("android_id", CommonUtils.getAndroidId(LifeCircleApplication.getInstance()));
            jsonObject.put("client_id", "");
            // Encoding happens only after all fields are in place; a failure in any device lookup
            // above throws before any request is made and goes to the catch block.
            postParam.put("p", Des3.encode(jsonObject.toJSONString()));
            ConnectionManager.getInstance().newClassInsance(HomeApi.class).popBoxRequest(ServerAddressConstants.POPBOX_URL, postParam)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver<PopBoxEntity>(connectionCallBack));
        } catch (Exception e) {
            e.printStackTrace();
            if (connectionCallBack != null)
                connectionCallBack.onFailure(e, false);
        }

    }

    public void fetchRewardTimes(ConnectionCallBack<RewardTimesEntity> connectionCallBack) {
        try {
            Map<String, String> postParam = new HashMap<>();
            // Reward-count request carrying only the common parameter set, like channelList but
            // without a log line.
            JSONObject jsonObject = CommonRequestParamManager.getInstance().createJsonObject();
            postParam.put("p", Des3.encode(jsonObject.toJSONString()));
            ConnectionManager.getInstance().newClassInsance(HomeApi.class).rewardTimes(ServerAddressConstants.REWARD_TIMES_URL, postParam)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver<RewardTimesEntity>(connectionCallBack));
        } catch (Exception e) {
            e.printStackTrace();
            if (connectionCallBack != null)
                connectionCallBack.onFailure(e, false);
        }
    }

    /**
     * 单例模式  内部静态类实现法
     */
    private static class Holder {
        /**
         * Created when Holder is first initialized, which happens on the first getInstance call;
         * the private constructor keeps other classes from creating further instances.
         */
        public static HomeRepository instance = new HomeRepository();
    }



}
