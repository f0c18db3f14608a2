/*
 * Gson fills the public fields by name from the response envelope, and isSuccess is true only when
 * stat_code equals 200.
 */
package com.android.core.connection.base;

/**
 * 接口返回的外层结构：{"stat_code":200,"stat_msg":"…","data":{…}}
 */
public class BaseResponse<T> {
    public static final int SUCCESS_CODE = 200;

    public int stat_code;
    public String stat_msg;
    public T data;

    public boolean isSuccess() {
        return stat_code == SUCCESS_CODE;
    }
}
