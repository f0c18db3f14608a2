/*
 * Reports the push client id to the server. The holder class creates the one instance on the first
 * getInstance call. pushInit starts from the shared CommonRequestParamManager JSON object, adds
 * client_id, encodes the result with Des3.encode under key "p" and sends it through a ConfigApi
 * proxy. The reply is parsed as a plain BaseEntity, so callers learn only success or failure.
 */
package com.android.locallife.data;

import com.alibaba.fastjson.JSONObject;
import com.android.core.connection.ConnectionManager;
import com.android.core.connection.base.BaseEntity;
import com.android.locallife.callback.CallBackObserver;
import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.apis.ConfigApi;
import com.android.locallife.manager.CommonRequestParamManager;
import com.android.locallife.utils.Des3;
import com.android.locallife.utils.ServerAddressConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 配置接口服务 Repository
 */
public class ConfigRepository {

    private ConfigRepository() {
    }

    public static ConfigRepository getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        public static ConfigRepository instance = new ConfigRepository();
    }

    /**
     * 个推初始化：上报 client id
     */
    public void pushInit(String clientId, ConnectionCallBack<BaseEntity> callBack) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            JSONObject jsonObject = CommonRequestParamManager.getInstance().createJsonObject();
            jsonObject.put("client_id", clientId);
            map.put("p", Des3.encode(jsonObject.toJSONString()));
            ConnectionManager.getInstance().newClassInsance(ConfigApi.class)
                    .pushInit(ServerAddressConstants.PUSH_INIT_URL, map)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver<BaseEntity>(callBack));
        } catch (Exception e) {
            // Exceptions thrown before the request is under way, such as from encoding, go to
            // onFailure as non-network errors, with no onStart or onEnd.
            e.printStackTrace();
            if (callBack != null) callBack.onFailure(e, false);
        }
    }
}
