/*
 * Declares a generic contract for inserting one value of type T.
 */
package com.android.locallife.data.cache;

public interface DBHelper<T> {
  void insert(T data);
}
