/*
 * Gson model of an inspection point with its location, contact, area and classification. It also
 * carries counters of allotted, completed, question and rectification records. Serializable, so it
 * can be passed between screens.
 */
package com.garvinex.inspector.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataPointEntity implements Serializable {

    /**
     * id : 1
     * type : 教育机构
     * type_id : 4
     * name : 阿尔波卡
     * latitude : 114.4553000000
     * longitude : 23.6932000000
     * principal : HA
     * status : 0
     * create_time : 2021-06-23 18:21:57
     * update_time : 2021-06-23 18:21:57
     * delete_time : null
     * area_id : 2
     * area : 西城街道
     * level : 机构
     * category : 幼儿园
     * allot_count : 0
     * complete_count : 0
     * question_count : 0
     * rectification_count : 0
     * rectification_check_count : 2
     */

    @SerializedName("id")
    public int id;
    @SerializedName("type")
    public String type;
    @SerializedName("type_id")
    public int typeId;
    @SerializedName("name")
    public String name;
    /**
     * address, telPhone and street are missing from the sample and stay null when the server
     * leaves them out.
     */
    @SerializedName("address")
    public String address;
    /**
     * Coordinates are doubles here, whereas PointInfoEntity keeps them as strings. A missing or
     * null value leaves 0.0.
     */
    @SerializedName("latitude")
    public double latitude;
    @SerializedName("longitude")
    public double longitude;
    @SerializedName("principal")
    public String principal;
    @SerializedName("tel_phone")
    public String telPhone;
    @SerializedName("status")
    public int status;
    @SerializedName("area_id")
    public int areaId;
    @SerializedName("area")
    public String area;
    @SerializedName("level")
    public String level;
    @SerializedName("category")
    public String category;
    /**
     * The counters are ints that Gson leaves at 0 when a key is absent, so a 0 does not tell
     * "none" apart from "not sent".
     */
    @SerializedName("allot_count")
    public int allotCount;
    @SerializedName("complete_count")
    public int completeCount;
    @SerializedName("question_count")
    public int questionCount;
    @SerializedName("rectification_count")
    public int rectificationCount;
    @SerializedName("rectification_check_count")
    public int rectificationCheckCount;
    @SerializedName("street")
    public String street;
}
