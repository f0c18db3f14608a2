/*
 * Declares a single callback that receives a map of string keys to string values.
 */
package com.android.locallife.ui.coin.listener;

import java.util.Map;

public interface OnTaskListener {
	
	public void onBindWX(Map<String, String> data);
}
