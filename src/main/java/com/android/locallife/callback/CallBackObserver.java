/*
 * Turns RxJava events for one request into ConnectionCallBack calls in the order onStart, then a
 * result, then onEnd. With a null callBack, every event is ignored.
 */
package com.android.locallife.callback;

import com.android.core.connection.base.BaseEntity;
import com.android.core.connection.base.BaseResponse;
import com.android.core.connection.base.exception.ErrorCodeException;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 解析 BaseResponse：stat_code 为 200 时把 data 交给 onSuccess，否则 onFailure(ErrorCodeException)
 */
public class CallBackObserver<T extends BaseEntity> implements Observer<BaseResponse<T>> {
    private final ConnectionCallBack<T> callBack;

    public CallBackObserver(ConnectionCallBack<T> callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (callBack != null) callBack.onStart();
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        if (callBack == null) return;
        if (response.isSuccess()) {
            callBack.onSuccess(response.data);
        } else {
            // A reply with stat_code 500 and stat_msg "busy" becomes
            // onFailure(ErrorCodeException(500, "busy"), false), and onComplete then calls onEnd.
            callBack.onFailure(new ErrorCodeException(response.stat_code, response.stat_msg), false);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (callBack == null) return;
        // Only IOExceptions, such as timeouts or lost connections, count as network errors; other
        // errors, including a Retrofit HttpException for a non-2xx status, pass false.
        callBack.onFailure(e, e instanceof IOException);
        callBack.onEnd();
    }

    @Override
    public void onComplete() {
        if (callBack != null) callBack.onEnd();
    }
}
