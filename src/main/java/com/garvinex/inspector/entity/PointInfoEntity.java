/*
 * Gson model of a point's detail: type, name, address, coordinates, contact, area, question and
 * rectification counts, team and institution names, and image paths.
 */
package com.garvinex.inspector.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PointInfoEntity implements Serializable {

    /**
     * id : 96
     * type : 证券/期货类
     * type_id : 87
     * name : 秦时明月60
     * address : 北京市 -
     * latitude : 0.0000000000
     * longitude : 0.0000000000
     * principal :
     * tel_phone :
     * area_id : 8
     * area : 占
     * question_count : 20
     * rectification_count : 20
     * team_name : 组
     * institution_name : 占国人学
     * images : ["uploads/2021/09/29/3cd14b8b5f46ac6f088a948ff9d8857d.jpeg"]
     */

    @SerializedName("id")
    public int id;
    @SerializedName("type")
    public String type;
    @SerializedName("type_id")
    public int typeId;
    @SerializedName("name")
    public String name;
    @SerializedName("address")
    public String address;
    /**
     * Coordinates are kept as the strings sent, unlike the doubles in DataPointEntity, so they
     * must be parsed before any numeric use.
     */
    @SerializedName("latitude")
    public String latitude;
    @SerializedName("longitude")
    public String longitude;
    @SerializedName("principal")
    public String principal;
    @SerializedName("tel_phone")
    public String telPhone;
    @SerializedName("area_id")
    public int areaId;
    @SerializedName("area")
    public String area;
    /**
     * Both counts stay 0 when the key is absent.
     */
    @SerializedName("question_count")
    public int questionCount;
    @SerializedName("rectification_count")
    public int rectificationCount;
    @SerializedName("team_name")
    public String teamName;
    @SerializedName("institution_name")
    public String institutionName;
    /**
     * Relative upload paths, not full URLs.
     */
    @SerializedName("images")
    public List<String> images;
}
