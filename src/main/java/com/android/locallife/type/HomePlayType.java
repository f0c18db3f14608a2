/*
 * Home list item styles, each pairing the type string from the API with its own viewType number
 * from 1 to 9, so it can key a list adapter's view types.
 */
package com.android.locallife.type;

/**
 * 首页列表条目样式，value 对应接口返回的 type，typeId 为列表的 viewType
 */
public enum HomePlayType {
    SMALL("small", 1),
    LARGE("large", 2),
    GRID("grid", 3),
    TEXT("text", 4),
    IMG("img", 5),
    SFHTEXT("sfhtext", 6),
    SFHIMG("sfhimg", 7),
    VIDEO("video", 8),
    AD("ad", 9);

    private final String value;
    private final int typeId;

    HomePlayType(String value, int typeId) {
        this.value = value;
        this.typeId = typeId;
    }

    public String getValue() {
        return value;
    }

    public int getTypeId() {
        return typeId;
    }
}
