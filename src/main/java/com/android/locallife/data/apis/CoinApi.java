/*
 * Retrofit interface for the coin task calls. Each method POSTs a form-encoded field map to a URL
 * given at call time and returns an RxJava Observable of a BaseResponse wrapping its entity.
 */
package com.android.locallife.data.apis;

import com.android.core.connection.base.BaseResponse;
import com.android.locallife.data.entity.CoinTaskEntity;
import com.android.locallife.data.entity.MarqueeEntity;
import com.android.locallife.ui.coin.entity.CompleteTaskEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 金币相关请求Api
 */
public interface CoinApi {


    @FormUrlEncoded
    @POST
    Observable<BaseResponse<CoinTaskEntity>> coinTask(@Url String url, @FieldMap Map<String, String> map);

    /**
     * The result type CompleteTaskEntity comes from the ui.coin package, not from data.entity.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<CompleteTaskEntity>> completeTask(@Url String url, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<MarqueeEntity>> marqueeInfos(@Url String url, @FieldMap Map<String, String> map);

}
