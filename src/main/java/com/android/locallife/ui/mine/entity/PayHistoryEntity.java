/*
 * Holds a list of payment records on top of BaseEntity, each with money, creation time, payment
 * method and state kept as strings.
 */
package com.android.locallife.ui.mine.entity;

import com.android.core.connection.base.BaseEntity;

import java.util.List;

public class PayHistoryEntity  extends  BaseEntity{

    public List<ItemEntity> record_list;

    public class ItemEntity{
        public String money;
        public String created_time;
        public String pay_method;
        public String state;
    }

}
