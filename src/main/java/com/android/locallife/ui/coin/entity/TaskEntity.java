/*
 * Model of one coin task with its name, reward amounts and award type, plus a list of sub-items.
 * Each sub-item gives a description, an action type, a target, button text and an id.
 */
package com.android.locallife.ui.coin.entity;

import java.util.List;

public class TaskEntity {
    // 任务名称
    public String task_name;
    // 任务完成的奖励金币
    public String task_integral;
    // 任务完成的奖励金额
    public String task_money;
    // 任务完成的奖励类型
    public String award_type;
    public int coinResId;
    public String coinStr;

    public List<TaskItemEntity> items;

    public static class TaskItemEntity {
        // 任务描述
        public String task_desc;
        // 任务处理类型
        public String action_type;
        // 任务处理目标
        public String target;
        // 任务按钮文字
        public String task_btn_text;
        // 任务id
        public String task_id;

    }

}
