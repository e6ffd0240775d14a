/*
 * Gson model of an institution: its id, numeric type, name, contact person and phone, and
 * timestamps.
 */
package com.garvinex.inspector.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InstitutionsEntity implements Serializable {

    /**
     * id : 15
     * type : 4
     * create_time : 2021-09-08 17:35:25
     * update_time : 2021-09-08 17:35:25
     * delete_time : 0
     */

    @SerializedName("id")
    public int id;
    @SerializedName("type")
    public int type;
    @SerializedName("name")
    public String name;
    @SerializedName("linkman")
    public String linkman;
    @SerializedName("tel_phone")
    public String telPhone;
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("update_time")
    public String updateTime;
    /**
     * An int, while the other timestamps are strings; the sample shows 0.
     */
    @SerializedName("delete_time")
    public int deleteTime;
}
