/*
 * Fills BindAliPayActivity's entity field from the launching intent. It looks up ARouter's
 * SerializationService and parses the "entity" string extra into a PayInfoEntity; without that
 * service it only logs an error and leaves the field unset.
 */
package com.android.locallife.ui.mine;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.locallife.data.entity.PayInfoEntity;

public class BindAliPayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BindAliPayActivity substitute = (BindAliPayActivity)target;
    if (null != serializationService) {
      // The TypeWrapper subclass carries the PayInfoEntity type to parseObject so the string is
      // turned into that class.
      substitute.entity = serializationService.parseObject(substitute.getIntent().getStringExtra("entity"), new TypeWrapper<PayInfoEntity>(){}.getType());
    } else {
      Log.e("ARouter::","You want automatic inject the field 'entity' in class 'BindAliPayActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
