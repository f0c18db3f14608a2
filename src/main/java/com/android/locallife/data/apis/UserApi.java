package com.android.locallife.data.apis;

import com.android.core.connection.base.BaseEntity;
import com.android.core.connection.base.BaseResponse;
import com.android.locallife.data.entity.LoginEntity;
import com.android.locallife.data.entity.PhoneCodeEntity;
import com.android.locallife.data.entity.UserCenterEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 用户相关请求Api
 */
public interface UserApi {

    /**
     * 拉取手机验证码的接口
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<PhoneCodeEntity>> phoneCode(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<LoginEntity>> login(@Url String url, @FieldMap Map<String, String> map);


    /**
     * 注册
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<BaseEntity>> register(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 退出账号
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<BaseEntity>> unLogin(@Url String url, @FieldMap Map<String, String> map);


    /**
     * 找回密码
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<BaseEntity>> findPassword(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 个人中心
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<UserCenterEntity>> userCenter(@Url String url, @FieldMap Map<String, String> map);
}
