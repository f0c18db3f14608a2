package com.android.locallife.data.apis;

import com.android.core.connection.base.BaseEntity;
import com.android.core.connection.base.BaseResponse;
import com.android.locallife.data.entity.VideoDetailEntity;
import com.android.locallife.data.entity.VideoEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 首页视频相关请求API
 */
public interface VideoApi {

    /**
     * 视频banner，列表
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<VideoEntity>> video(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 视频详情页
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<VideoDetailEntity>> videoDetail(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 添加评论
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<BaseEntity>> videoAddComment(@Url String url, @FieldMap Map<String, String> map);
}
