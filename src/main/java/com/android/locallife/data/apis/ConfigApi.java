/*
 * Retrofit interface for the config calls, each POSTing a form-encoded map to a URL chosen by the
 * caller and returning an Observable of a typed BaseResponse.
 */
package com.android.locallife.data.apis;

import com.android.core.connection.base.BaseEntity;
import com.android.core.connection.base.BaseResponse;
import com.android.locallife.data.entity.ConfigEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 配置相关网络请求Api
 */
public interface ConfigApi {

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<ConfigEntity>> config(@Url String url, @FieldMap Map<String, String> map);

    /**
     * The response from pushInit is typed only as BaseEntity.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<BaseEntity>> pushInit(@Url String url, @FieldMap Map<String, String> map);
}
