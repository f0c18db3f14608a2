/*
 * Fills VideoDetailActivity's routed fields from its intent: entity is parsed from a JSON string
 * extra through ARouter's SerializationService, and currentState is read as an int extra. If no
 * serialization service is registered, entity stays unset and an error is logged. A missing
 * currentState extra keeps the field's current value, which is 0 unless it was set earlier.
 */
package com.android.locallife.ui.video;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.locallife.data.entity.VideoEntity;

public class VideoDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoDetailActivity substitute = (VideoDetailActivity)target;
    if (null != serializationService) {
      substitute.entity = (VideoEntity.ItemEntity) serializationService.parseObject(substitute.getIntent().getStringExtra("entity"), new TypeWrapper<VideoEntity.ItemEntity>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'entity' in class 'VideoDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.currentState = substitute.getIntent().getIntExtra("currentState", substitute.currentState);
  }
}
