/*
 * Calls the coin task endpoints: the task center, completing a task, and the recent-rewards
 * marquee. Each method puts a JSON parameter object through Des3.encode under the single map key
 * "p" and creates a CoinApi proxy. It sends the request to a URL from ServerAddressConstants and
 * hands the parsed BaseResponse to CallBackObserver on the main thread. Unlike ConfigRepository
 * and DetailRepository, the JSON here starts empty rather than from CommonRequestParamManager.
 */
package com.android.locallife.data;

import com.alibaba.fastjson.JSONObject;
import com.android.core.connection.ConnectionManager;
import com.android.locallife.callback.CallBackObserver;
import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.apis.CoinApi;
import com.android.locallife.data.entity.CoinTaskEntity;
import com.android.locallife.data.entity.MarqueeEntity;
import com.android.locallife.ui.coin.entity.CompleteTaskEntity;
import com.android.locallife.utils.Des3;
import com.android.locallife.utils.ServerAddressConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 金币任务接口服务 Repository
 */
public class CoinRepository extends BaseRepository {
    public static CoinRepository createRepository() {
        return RepositoryFactory.createReposity(CoinRepository.class);
    }

    /**
     * 任务中心：签到、宝箱、新手任务、日常任务
     */
    public void coinTask(ConnectionCallBack<CoinTaskEntity> callBack) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            // The task center takes no arguments, so the payload before encoding is the empty
            // object "{}".
            map.put("p", Des3.encode(new JSONObject().toJSONString()));
            ConnectionManager.getInstance().newClassInsance(CoinApi.class)
                    .coinTask(ServerAddressConstants.COIN_TASK, map)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver<CoinTaskEntity>(callBack));
        } catch (Exception e) {
            // Only failures thrown while building or subscribing, such as from encoding, land
            // here. They reach onFailure as non-network errors, without onStart or onEnd.
            e.printStackTrace();
            if (callBack != null) callBack.onFailure(e, false);
        }
    }

    /**
     * 完成任务
     *
     * @param action 任务类型，见 TaskType
     */
    public void completeTask(String action, ConnectionCallBack<CompleteTaskEntity> callBack) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            JSONObject jsonObject = new JSONObject();
            // The action string goes in unchanged, so the payload before encoding is
            // {"action":"<action>"}.
            jsonObject.put("action", action);
            map.put("p", Des3.encode(jsonObject.toJSONString()));
            ConnectionManager.getInstance().newClassInsance(CoinApi.class)
                    .completeTask(ServerAddressConstants.COMPLETE_TASK, map)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver<CompleteTaskEntity>(callBack));
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) callBack.onFailure(e, false);
        }
    }

    /**
     * 跑马灯：最近获得奖励的用户
     */
    public void marqueeInfos(ConnectionCallBack<MarqueeEntity> callBack) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            // Like coinTask, this sends an empty JSON object.
            map.put("p", Des3.encode(new JSONObject().toJSONString()));
            ConnectionManager.getInstance().newClassInsance(CoinApi.class)
                    .marqueeInfos(ServerAddressConstants.COIN_MARQUEE_URL, map)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver<MarqueeEntity>(callBack));
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) callBack.onFailure(e, false);
        }
    }
}
