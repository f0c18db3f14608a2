package com.android.locallife.data.apis;

import com.android.core.connection.base.BaseEntity;
import com.android.core.connection.base.BaseResponse;
import com.android.locallife.data.entity.HomeChannelResponse;
import com.android.locallife.data.entity.HomeEntity;
import com.android.locallife.data.entity.LikeEntity;
import com.android.locallife.data.entity.PopBoxEntity;
import com.android.locallife.data.entity.RewardTimesEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 首页相关请求API
 */
public interface HomeApi {


    /**
     * 首页顶部频道
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<HomeChannelResponse>> channelList(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 首页单个频道内容列表
     */
    @Deprecated
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<HomeEntity>> home(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 点赞
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<LikeEntity>> addLike(@Url String url, @FieldMap Map<String, String> map);


    /**
     * 新闻收藏
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<BaseEntity>> addFavorite(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 搜索
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<HomeEntity>> search(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 首页，刷新单个频道内容列表
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<HomeEntity>> cardContentRefresh(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 首页、加载更多单个频道内容列表
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<HomeEntity>> cardContentLoadMore(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 弹出红包请求
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<PopBoxEntity>> popBoxRequest(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 获取对应状态红包领取的次数
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<RewardTimesEntity>> rewardTimes(@Url String url, @FieldMap Map<String, String> map);
}
