/*
 * Fills VideoCommentActivity.rowKey from the intent's string extra named rowKey when ARouter
 * injects the activity; a missing extra leaves the field null.
 */
package com.android.locallife.ui.video;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VideoCommentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoCommentActivity substitute = (VideoCommentActivity)target;
    substitute.rowKey = substitute.getIntent().getStringExtra("rowKey");
  }
}
