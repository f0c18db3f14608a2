/*
 * Lazily created singleton that turns the shared request parameters into a fastjson JSONObject.
 */
package com.android.locallife.manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.locallife.utils.BuildCommonParams;

/**
 * 请求接口，公共参数添加
 *
 */

public class CommonRequestParamManager {

    public static CommonRequestParamManager getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        public static CommonRequestParamManager instance = new CommonRequestParamManager();
    }

    private CommonRequestParamManager() {
    }

    private BuildCommonParams params = new BuildCommonParams();

    public JSONObject createJsonObject() {
        // Each call runs build() on the same BuildCommonParams instance and converts the result;
        // the cast needs that result to serialize as a JSON object.
        return (JSONObject) JSON.toJSON(params.build());
    }

}
