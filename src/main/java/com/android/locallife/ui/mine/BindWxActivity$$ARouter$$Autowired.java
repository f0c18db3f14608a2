/*
 * Fills the entity field of a BindWxActivity from the Intent that started it. inject looks up a
 * SerializationService through ARouter, reads the "entity" string extra and parses it into a
 * PayInfoEntity; if no such service is registered, the field is left as it was and only an error
 * is logged.
 */
package com.android.locallife.ui.mine;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.locallife.data.entity.PayInfoEntity;

public class BindWxActivity$$ARouter$$Autowired implements ISyringe {
  /**
   * Looked up again on every inject call, so a service registered later is picked up on the next
   * call.
   */
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BindWxActivity substitute = (BindWxActivity)target;
    if (null != serializationService) {
      substitute.entity = (PayInfoEntity) serializationService.parseObject(substitute.getIntent().getStringExtra("entity"), new TypeWrapper<PayInfoEntity>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'entity' in class 'BindWxActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
