/*
 * Award kinds, cash or coins, each carrying the string value used for it.
 */
package com.android.locallife.type;

/**
 * 奖励类型：现金或金币
 */
public enum AwardType {
    MONEY("money"),
    INTEGRAL("integral");

    private final String value;

    AwardType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
