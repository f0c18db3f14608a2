/*
 * Task kinds; value() gives the action string for completeTask, unlike the getValue() accessor of
 * the other enums here.
 */
package com.android.locallife.type;

/**
 * 任务类型，completeTask 的 action
 */
public enum TaskType {
    SIGN("sign"),
    BOX("box"),
    SHARE_BOX("share_box"),
    SHARE_SIGN("share_sign"),
    SHARE_SHOUTU("share_shoutu"),
    SHARE_INCOME("share_income");

    private final String value;

    TaskType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
