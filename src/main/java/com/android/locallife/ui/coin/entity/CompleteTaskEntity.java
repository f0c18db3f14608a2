/*
 * Response model for completing a coin task. Its toast item carries the award type, amounts and
 * texts used by the reward dialogs.
 */
package com.android.locallife.ui.coin.entity;

import com.android.core.connection.base.BaseEntity;

public class CompleteTaskEntity extends BaseEntity {
    public ItemEntity toast;

    public class ItemEntity {
        public String award_type;
        public String integral;
        public String money;
        public String title;
        public String desc;
    }
}
