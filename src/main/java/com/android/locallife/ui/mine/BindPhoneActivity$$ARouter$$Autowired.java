/*
 * Fills BindPhoneActivity's info field from the launching intent. It obtains ARouter's
 * SerializationService and parses the "info" string extra into a BindWxInfo; if that service is
 * absent it logs an error and info stays null.
 */
package com.android.locallife.ui.mine;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.locallife.data.entity.BindWxInfo;

public class BindPhoneActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BindPhoneActivity substitute = (BindPhoneActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass supplies the BindWxInfo type that parseObject needs to
      // build the object.
      substitute.info = serializationService.parseObject(substitute.getIntent().getStringExtra("info"), new TypeWrapper<BindWxInfo>(){}.getType());
    } else {
      Log.e("ARouter::","You want automatic inject the field 'info' in class 'BindPhoneActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
