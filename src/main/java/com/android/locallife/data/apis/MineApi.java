package com.android.locallife.data.apis;

import com.android.core.connection.base.BaseEntity;
import com.android.core.connection.base.BaseResponse;
import com.android.locallife.data.entity.AccountBalanceEntity;
import com.android.locallife.data.entity.ApprenticeEntity;
import com.android.locallife.data.entity.ApprenticeListEntity;
import com.android.locallife.data.entity.CareerListEntity;
import com.android.locallife.data.entity.FindInvitationCodeEntity;
import com.android.locallife.data.entity.HomeEntity;
import com.android.locallife.data.entity.InvitationCodeAwardEntity;
import com.android.locallife.data.entity.LoginEntity;
import com.android.locallife.data.entity.MessageEntity;
import com.android.locallife.data.entity.PayInfoEntity;
import com.android.locallife.data.entity.UpadteVersionEntity;
import com.android.locallife.data.entity.VideoEntity;
import com.android.locallife.ui.mine.entity.PayHistoryEntity;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 我的相关请求API
 */
public interface MineApi {

    /**
     * 获取用户个人中心信息
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<AccountBalanceEntity>> accountBalance(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 用户意见反馈
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<BaseEntity>> addAdvise(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 师徒关系查询
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<ApprenticeEntity>> apprenticeInfo(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 根据师徒 Id 查询师徒信息
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<ApprenticeListEntity>> apprenticeList(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 绑定支付宝
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<BaseEntity>> bindAliPay(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 绑定邀请码
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<InvitationCodeAwardEntity>> bindInvitationCode(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 绑定手机号
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<LoginEntity>> bindPhone(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 绑定微信
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<BaseEntity>> bindWX(@Url String url, @FieldMap Map<String, String> map);


    /**
     * 校验用户是否为其他帐号徒弟，如果不是直接绑定微信
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<FindInvitationCodeEntity>> findInvitationCode(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 查询新消息
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<MessageEntity>> messages(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 修改用户信息
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<BaseEntity>> modInfo(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<BaseEntity>> modPassword(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 查询新公告
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<MessageEntity>> notices(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 用户提现
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<BaseEntity>> pay(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 用户提现记录查询
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<PayHistoryEntity>> payHistory(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 查询用户提现资质
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<PayInfoEntity>> payInfo(@Url String url, @FieldMap Map<String, String> map);


    /**
     * 升级版本检查
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<UpadteVersionEntity>> updateVersion(@Url String url, @FieldMap Map<String, String> map);


    /**
     * 修改用户头像
     */
    @POST
    Observable<BaseResponse<BaseEntity>> uploaderHeaderFile(@Url String url, @Body MultipartBody file);

    /**
     * 我的收藏列表
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<HomeEntity>> favoriteList(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 取消用户收藏
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<BaseEntity>> cancelFavorite(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 我的职业信息
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<CareerListEntity>> careerList(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 我的收藏视频列表
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<VideoEntity>> favoriteVideoList(@Url String url, @FieldMap Map<String, String> map);
}
