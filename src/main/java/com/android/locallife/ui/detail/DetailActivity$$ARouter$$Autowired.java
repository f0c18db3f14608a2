/*
 * Fills a DetailActivity's routed fields from its launching intent. The "entity" extra is parsed
 * from its string form into a HomeItemEntity through ARouter's SerializationService. The "rowKey"
 * extra is copied as a plain string.
 */
package com.android.locallife.ui.detail;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.locallife.data.entity.HomeEntity;

public class DetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DetailActivity substitute = (DetailActivity)target;
    if (null != serializationService) {
      substitute.entity = serializationService.parseObject(substitute.getIntent().getStringExtra("entity"), new TypeWrapper<HomeEntity.HomeItemEntity>(){}.getType());
    } else {
      // Without a registered serialization service, entity keeps its default null, so
      // DetailActivity falls back to building a DetailFragment from rowKey.
      Log.e("ARouter::", "You want automatic inject the field 'entity' in class 'DetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.rowKey = substitute.getIntent().getStringExtra("rowKey");
  }
}
