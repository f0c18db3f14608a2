/*
 * Holds the coin-task response: a box task, a sign-in block with its current state and list, and
 * normal and daily task lists. convertData maps raw CoinTaskItemEntity rows onto the UI type
 * TaskEntity. For each row it picks an icon and an amount by award_type, and moves the row's
 * action details into a one-element item list.
 */
package com.android.locallife.data.entity;

import com.android.core.connection.base.BaseEntity;
import com.android.locallife.R;
import com.android.locallife.type.AwardType;
import com.android.locallife.ui.coin.entity.TaskEntity;

import java.util.ArrayList;
import java.util.List;

public class CoinTaskEntity extends BaseEntity {


  public Box box;
  public Sign sign;

  public List<CoinTaskItemEntity> normal;
  public List<CoinTaskItemEntity> daily;

  /**
   * Each constant stores the action_type text it corresponds to, such as wechat.
   */
  public enum ActionType {
    WECHAT("wechat"),
    ACTIVITY("activity");

    private String value;

    ActionType(String actionType) {
      this.value = actionType;
    }
  }

  /**
   * A raw task row. Amounts such as task_integral and task_money stay strings, and convertData
   * copies them unchanged.
   */
  public class CoinTaskItemEntity {
    /**
     * action_type : wechat
     * award_type : integral
     * task_btn_text : 提交
     * target :
     * task_desc : 输入您的邀请人微信号，完成邀请关系绑定
     * task_integral : 100
     * task_id : 1
     * task_money : 0
     * task_name : 输入邀请人微信号
     */
    public String action_type;
    public String award_type;
    public String task_btn_text;
    public String target;
    public String task_desc;
    public String task_integral;
    public String task_id;
    public String task_money;
    public String task_name;
  }

  public class Sign {
    public CurrentEntity current;
    public List<CoinTaskItemEntity> list;
  }

  /**
   * Current sign-in state. Unlike the string task fields, current_time, disabled and
   * current_integral parse as ints.
   */
  public class CurrentEntity {
    public String next_sign_integral;

    public int current_time;
    public String task_name;
    public String task_id;
    public String task_integral;
    public String award_type;
    public int disabled;
    public int current_integral;
  }

  /**
   * The box task has the same text fields as a task row, plus an int disabled flag and a long
   * last_time.
   */
  public class Box {

    public int disabled;
    public String task_desc;
    public String action_type;
    public String task_btn_text;
    public String target;
    public String task_id;
    public String task_integral;
    public String award_type;
    public String task_money;
    public String task_name;
    public long last_time;
  }

  /**
   * Returns a new list, which is empty when data is null or empty. Null entries are skipped, so
   * the result can be shorter than the input.
   */
  public List<TaskEntity> convertData(List<CoinTaskItemEntity> data) {
    List<TaskEntity> tasks = new ArrayList<>();
    if (data != null && data.size() > 0) {
      for (CoinTaskItemEntity coinTask : data) {
        if (coinTask == null) {
          continue;
        }
        TaskEntity entity = new TaskEntity();
        entity.task_money = coinTask.task_money;
        entity.task_name = coinTask.task_name;
        entity.award_type = coinTask.award_type;
        entity.task_integral = coinTask.task_integral;

        // award_type decides what is shown. money gives the red-packet icon with task_money, and
        // integral gives the coin icon with task_integral; for example, integral with
        // task_integral 100 gives coinStr 100. Any other value leaves coinResId and coinStr at
        // TaskEntity's defaults.
        if (AwardType.MONEY.getValue().equals(entity.award_type)) {
          entity.coinResId = R.drawable.coin_novice_redpacket_icon;
          entity.coinStr = coinTask.task_money;
        } else if (AwardType.INTEGRAL.getValue().equals(entity.award_type)) {
          entity.coinResId = R.drawable.coin_novice_coin_icon;
          entity.coinStr = coinTask.task_integral;
        }
        // Each task always gets exactly one item, which carries its action_type, description,
        // button text, id and target.
        List<TaskEntity.TaskItemEntity> items = new ArrayList<>();
        TaskEntity.TaskItemEntity itemEntity = new TaskEntity.TaskItemEntity();
        itemEntity.action_type = coinTask.action_type;
        itemEntity.task_desc = coinTask.task_desc;
        itemEntity.task_btn_text = coinTask.task_btn_text;
        itemEntity.task_id = coinTask.task_id;
        itemEntity.target = coinTask.target;
        items.add(itemEntity);
        entity.items = items;
        tasks.add(entity);
      }
    }
    return tasks;
  }
}
