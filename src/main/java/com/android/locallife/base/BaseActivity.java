/*
 * Registers the activity with the default EventBus in onCreate and unregisters it in onDestroy,
 * but only for subclasses annotated with @BindEventBus; the annotation is checked at runtime on
 * the concrete class.
 */
package com.android.locallife.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.android.locallife.eventbus.BindEventBus;
import com.android.locallife.eventbus.EventBusHelper;

/**
 * Activity 基类：带 @BindEventBus 的类自动注册 EventBus
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusHelper.register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusHelper.unregister(this);
        }
    }
}
