/*
 * Keeps a repository call's answer, the entity on success or the Throwable on failure, in one slot
 * that await reads back.
 */
package com.android.locallife.support;

import com.android.core.connection.base.BaseEntity;
import com.android.locallife.callback.ConnectionCallBack;

import java.util.concurrent.atomic.AtomicReference;

/** A callback that keeps what a repository call answered: the entity or the failure. */
public class Result<T extends BaseEntity> extends ConnectionCallBack<T> {
    private final AtomicReference<Object> value = new AtomicReference<>();

    @Override
    public void onSuccess(T response) {
        value.set(response);
    }

    @Override
    public void onFailure(Throwable throwable, boolean isNetwork) {
        value.set(throwable);
    }

    /**
     * Callers cast the result themselves, e.g. to LoginEntity or ErrorCodeException. A null
     * success response leaves the slot null, so the passUntil condition stays false.
     */
    public Object await() throws Exception {
        AppDriver.passUntil(() -> value.get() != null);
        return value.get();
    }
}
