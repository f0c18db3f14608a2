/*
 * Retrofit interface for the detail page calls: content, recommendations and award. Each POSTs a
 * form-encoded field map to a caller-supplied URL and returns an Observable of a BaseResponse.
 */
package com.android.locallife.data.apis;

import com.android.core.connection.base.BaseResponse;
import com.android.locallife.data.entity.AwardEntity;
import com.android.locallife.data.entity.DetailEntity;
import com.android.locallife.data.entity.HomeEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 首页详情相关请求API
 */
public interface DetailApi {



    @FormUrlEncoded
    @POST
    Observable<BaseResponse<DetailEntity>> detailContent(@Url String url, @FieldMap Map<String, String> map);

    /**
     * The recommendations reuse HomeEntity, the same response type as the home feed lists in
     * HomeApi.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<HomeEntity>> detailRecommend(@Url String url, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<AwardEntity>> award(@Url String url, @FieldMap Map<String, String> map);
}
