/*
 * Unit-tests CallBackObserver by calling its observer methods by hand and recording every callback
 * in a list, so both kind and order are checked. Code 200 passes the data on. Other codes become
 * an ErrorCodeException flagged as non-network, and an onError throwable is flagged as network.
 * Each path ends with onEnd, and a null callback takes all calls without throwing.
 */
package com.android.locallife.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.android.core.connection.base.BaseEntity;
import com.android.core.connection.base.BaseResponse;
import com.android.core.connection.base.exception.ErrorCodeException;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CallBackObserverTest {

    /**
     * Records callbacks in call order. onFailure adds two entries: the throwable, then the
     * isNetwork flag.
     */
    static class Recorder extends ConnectionCallBack<BaseEntity> {
        final List<Object> calls = new ArrayList<>();

        @Override
        public void onStart() {
            calls.add("start");
        }

        @Override
        public void onSuccess(BaseEntity response) {
            calls.add(response);
        }

        @Override
        public void onFailure(Throwable throwable, boolean isNetwork) {
            calls.add(throwable);
            calls.add(isNetwork);
        }

        @Override
        public void onEnd() {
            calls.add("end");
        }
    }

    /**
     * Builds a response with the given stat_code and data and a fixed message.
     */
    private static BaseResponse<BaseEntity> response(int code, BaseEntity data) {
        BaseResponse<BaseEntity> response = new BaseResponse<>();
        response.stat_code = code;
        response.stat_msg = "msg";
        response.data = data;
        return response;
    }

    @Test
    public void code200HandsOnTheDataAndOtherCodesGiveTheirErrorCodeBothEnding() {
        Recorder ok = new Recorder();
        BaseEntity data = new BaseEntity();
        CallBackObserver<BaseEntity> observer = new CallBackObserver<>(ok);
        // Passing null is enough here, and this call yields the "start" entry checked below.
        observer.onSubscribe(null);
        observer.onNext(response(200, data));
        observer.onComplete();
        assertEquals("start", ok.calls.get(0));
        assertSame(data, ok.calls.get(1));
        assertEquals("end", ok.calls.get(2));

        Recorder refused = new Recorder();
        // There is no onSubscribe here, so the list starts with the failure: index 0 is the
        // exception, 1 its network flag and 2 the end.
        observer = new CallBackObserver<>(refused);
        observer.onNext(response(3004, null));
        observer.onComplete();
        // The server code 3004 is carried over unchanged as errorCode.
        assertEquals(3004, ((ErrorCodeException) refused.calls.get(0)).errorCode);
        assertEquals(false, refused.calls.get(1));
        assertEquals("end", refused.calls.get(2));
    }

    @Test
    public void aNetworkErrorIsReportedAsSuchAndStillEndsAndANullCallbackIsAllowed() {
        Recorder failed = new Recorder();
        IOException down = new IOException("refused");
        // onError alone, without onComplete, still yields "end", so both terminal paths close the
        // callback.
        new CallBackObserver<>(failed).onError(down);
        assertSame(down, failed.calls.get(0));
        assertEquals(true, failed.calls.get(1));
        assertEquals("end", failed.calls.get(2));

        // A null callback must survive every observer method. The test passes when nothing throws.
        CallBackObserver<BaseEntity> silent = new CallBackObserver<>(null);
        silent.onSubscribe(null);
        silent.onNext(response(200, new BaseEntity()));
        silent.onError(down);
        silent.onComplete();
    }
}
