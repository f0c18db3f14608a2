package com.android.locallife.callback;

import com.android.core.connection.base.BaseEntity;

/**
 * 网络请求回调
 */
public abstract class ConnectionCallBack<T extends BaseEntity> {

    /**
     * 请求开始
     */
    public void onStart() {
    }

    public abstract void onSuccess(T response);

    /**
     * @param throwable 业务错误为 ErrorCodeException
     * @param isNetwork 是否网络错误
     */
    public abstract void onFailure(Throwable throwable, boolean isNetwork);

    /**
     * 请求结束，成功或失败之后都会回调
     */
    public void onEnd() {
    }
}
