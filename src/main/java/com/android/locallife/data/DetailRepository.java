/*
 * Fetches an article and its recommendation list by row key through a DetailApi proxy, with
 * results delivered on the main thread through CallBackObserver. Both requests build their
 * parameters in params, so they send an identical payload. They differ only in URL and in the
 * entity the reply is parsed into, DetailEntity or HomeEntity.
 */
package com.android.locallife.data;

import com.alibaba.fastjson.JSONObject;
import com.android.core.connection.ConnectionManager;
import com.android.locallife.callback.CallBackObserver;
import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.apis.DetailApi;
import com.android.locallife.data.entity.DetailEntity;
import com.android.locallife.data.entity.HomeEntity;
import com.android.locallife.manager.CommonRequestParamManager;
import com.android.locallife.utils.Des3;
import com.android.locallife.utils.ServerAddressConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 详情接口服务 Repository
 */
public class DetailRepository {

    private DetailRepository() {
    }

    public static DetailRepository getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        public static DetailRepository instance = new DetailRepository();
    }

    /**
     * 文章详情
     */
    public void detailRequest(String rowKey, ConnectionCallBack<DetailEntity> callBack) {
        try {
            // A new service proxy is created per request, while the one Retrofit instance inside
            // ConnectionManager is reused.
            DetailApi api = ConnectionManager.getInstance().newClassInsance(DetailApi.class);
            api.detailContent(ServerAddressConstants.DETAIL_CONTENT_URL, params(rowKey))
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver<DetailEntity>(callBack));
        } catch (Exception e) {
            // Failures while building the request, including those that params declares, reach
            // onFailure as non-network errors with no onStart or onEnd.
            e.printStackTrace();
            if (callBack != null) callBack.onFailure(e, false);
        }
    }

    /**
     * 详情页推荐
     */
    public void detailRecommendRequest(String rowKey, ConnectionCallBack<HomeEntity> callBack) {
        try {
            DetailApi api = ConnectionManager.getInstance().newClassInsance(DetailApi.class);
            api.detailRecommend(ServerAddressConstants.DETAIL_RECOMMEND_URL, params(rowKey))
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver<HomeEntity>(callBack));
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) callBack.onFailure(e, false);
        }
    }

    private Map<String, String> params(String rowKey) throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        JSONObject jsonObject = CommonRequestParamManager.getInstance().createJsonObject();
        // The field name is spelled "rowkey" in lower case. It is added to the common fields from
        // CommonRequestParamManager before the whole object is encoded into key "p".
        jsonObject.put("rowkey", rowKey);
        map.put("p", Des3.encode(jsonObject.toJSONString()));
        return map;
    }
}
