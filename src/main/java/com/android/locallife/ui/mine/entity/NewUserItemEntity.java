/*
 * Pairs a title string with content text; both fields are public and mutable.
 */
package com.android.locallife.ui.mine.entity;

public class NewUserItemEntity{
    public String title;
    public String content;

    public NewUserItemEntity(String t,String c){
        title = t;
        content = c;
    }

}
