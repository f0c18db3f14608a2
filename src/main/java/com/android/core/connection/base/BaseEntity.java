/*
 * Base for response payloads, which CallBackObserver requires; isValid returns true unless a
 * subclass overrides it.
 */
package com.android.core.connection.base;

import java.io.Serializable;

/**
 * 所有接口返回实体的基类
 */
public class BaseEntity implements Serializable {

    /**
     * 数据是否有效，子类按需重写
     */
    public boolean isValid() {
        return true;
    }
}
