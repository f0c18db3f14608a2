/*
 * Callback that receives a cached value HomeDBHelper.query has parsed from JSON; it is invoked on
 * the main thread.
 */
package com.android.locallife.data.cache;

public interface QueryListener<T> {
  void querySuccess(T data);
}
