package com.garvinex.inspector.entity;

/**
 * There are no SerializedName annotations, so field names such as create_time must equal the JSON
 * keys.
 */
public class MessagesNewestEntity {

    /**
     * id : 54
     * type : 0
     * params :
     * content : 测试推送
     * title : 测试推送
     * create_time : 2021-08-04 19:17:41
     */

    public int id;
    public int type;
    public String params;
    public String content;
    public String title;
    public String create_time;
}
