/*
 * Builds and sends the video feed requests: the list page, one video's detail, and adding a
 * comment. Each method puts its inputs into a form map and gets a VideoApi from ConnectionManager.
 * It passes the returned Observable through ConnectionManager.io_main() and subscribes a
 * CallBackObserver that wraps the caller's callback. For the list and comment calls, the fields
 * first go into a JSON object whose text Des3 encodes into the single form field p. An exception
 * thrown while building or sending is caught and passed to the callback's onFailure with false,
 * unless the callback is null.
 */
package com.android.locallife.data;

import com.alibaba.fastjson.JSONObject;
import com.android.core.connection.ConnectionManager;
import com.android.core.connection.base.BaseEntity;
import com.android.locallife.LifeCircleApplication;
import com.android.locallife.callback.CallBackObserver;
import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.apis.VideoApi;
import com.android.locallife.data.entity.VideoDetailEntity;
import com.android.locallife.data.entity.VideoEntity;
import com.android.locallife.utils.CommonUtils;
import com.android.locallife.utils.Des3;
import com.android.locallife.utils.ServerAddressConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页视频接口相关请求管理类
 */
public class VideoRepository extends BaseRepository {


    public static VideoRepository createRepository() {
        // Instances come from RepositoryFactory, not from a constructor.
        return RepositoryFactory.createReposity(VideoRepository.class);
    }


    /**
     * 首页视频
     */
    public void video(String direction, String rowKey, int startIndex, int itemCount, ConnectionCallBack<VideoEntity> callBack) {
        try {
            Map<String, String> paramsMap = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            // The paging window, startIndex and itemCount, goes into the payload unchanged.
            jsonObject.put("startIndex", startIndex);
            jsonObject.put("itemCount", itemCount);
            // Device and app details read through the application instance are sent with every
            // list request.
            jsonObject.put("os", CommonUtils.getOs());
            jsonObject.put("imei", CommonUtils.getImei(LifeCircleApplication.getInstance()));
            jsonObject.put("type", "");
            jsonObject.put("app_version", CommonUtils.getVersionName(LifeCircleApplication.getInstance()));
            jsonObject.put("channel", CommonUtils.getChannel(LifeCircleApplication.getInstance()));
            jsonObject.put("rowkey", rowKey);
            jsonObject.put("direction", direction);
            // The whole JSON text is encoded by Des3 and sent as the one field p, while sprout_key
            // is added beside it without that encoding.
            paramsMap.put("p", Des3.encode(jsonObject.toJSONString()));
            paramsMap.put("sprout_key", CommonUtils.getSproutKey(LifeCircleApplication.getInstance()));
            ConnectionManager.getInstance().newClassInsance(VideoApi.class).video(ServerAddressConstants.VIDEO_URL, paramsMap).
                    compose(ConnectionManager.io_main()).subscribe(new CallBackObserver<VideoEntity>(callBack));
        } catch (Exception e) {
            // Reached only for exceptions thrown synchronously in this block, such as one from
            // Des3.encode; with a null callback the failure is only printed.
            e.printStackTrace();
            if (callBack != null) {
                callBack.onFailure(e, false);
            }
        }
    }

    /**
     * 视频详情页
     */
    public void videoDetail(String rowKey, ConnectionCallBack<VideoDetailEntity> callBack) {
        try {
            Map<String, String> paramsMap = new HashMap<>();
            // The row key travels in the URL after a comma, not in the form map, which stays
            // empty.
            ConnectionManager.getInstance().newClassInsance(VideoApi.class).videoDetail(ServerAddressConstants.VIDEO_DETAIL_URL + "," + rowKey, paramsMap).
                    compose(ConnectionManager.io_main()).subscribe(new CallBackObserver<VideoDetailEntity>(callBack));
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onFailure(e, false);
            }
        }
    }

    /**
     * 添加评论
     */
    public void videoAddComment(String rowKey, String context, String sessionId, String reply_id, ConnectionCallBack<BaseEntity> callBack) {
        try {
            Map<String, String> paramsMap = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("rowkey", rowKey);
            jsonObject.put("context", context);
            jsonObject.put("sessionid", sessionId);
            jsonObject.put("reply_id", reply_id);
            // Unlike the list call, no device fields or sprout_key are added; only the four given
            // values go into p.
            paramsMap.put("p", Des3.encode(jsonObject.toJSONString()));
            ConnectionManager.getInstance().newClassInsance(VideoApi.class).videoAddComment(ServerAddressConstants.VIDEO_ADD_COMMENT_URL, paramsMap).
                    compose(ConnectionManager.io_main()).subscribe(new CallBackObserver<BaseEntity>(callBack));
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onFailure(e, false);
            }
        }
    }

}
