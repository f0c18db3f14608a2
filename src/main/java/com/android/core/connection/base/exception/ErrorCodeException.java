/*
 * Carries a non-200 stat_code as errorCode and stat_msg as the message; CallBackObserver builds
 * it.
 */
package com.android.core.connection.base.exception;

/**
 * 服务端返回的业务错误码
 */
public class ErrorCodeException extends Exception {
    public int errorCode;

    public ErrorCodeException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
