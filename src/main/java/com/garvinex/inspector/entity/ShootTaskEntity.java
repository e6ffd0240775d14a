/*
 * Maps one shoot task from JSON: its name, project, question category, time window and
 * description, with lists of InstitutionsDTO and AreasDTO. Gson builds both lists in array order,
 * and either is null when its key is absent.
 */
package com.garvinex.inspector.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ShootTaskEntity implements Serializable {


    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("project_id")
    public int projectId;
    @SerializedName("question_category_id")
    public int questionCategoryId;
    /**
     * start_time and end_time stay Strings; this class does no parsing of them and no check of
     * their order.
     */
    @SerializedName("start_time")
    public String startTime;
    @SerializedName("end_time")
    public String endTime;
    @SerializedName("description")
    public String description;
    @SerializedName("type")
    public int type;
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("update_time")
    public String updateTime;
    @SerializedName("institutions")
    public List<InstitutionsDTO> institutions;
    @SerializedName("areas")
    public List<AreasDTO> areas;
    @SerializedName("project_name")
    public String projectName;

    public static class InstitutionsDTO implements Serializable{
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        /**
         * An institution's type is an int here, while the rectification records read it as a
         * String.
         */
        @SerializedName("type")
        public int type;
        /**
         * delete_time is an int, so an absent key and a 0 in the JSON read the same.
         */
        @SerializedName("delete_time")
        public int deleteTime;
        @SerializedName("linkman")
        public String linkman;
        @SerializedName("tel_phone")
        public String telPhone;
        @SerializedName("create_time")
        public String createTime;
        @SerializedName("update_time")
        public String updateTime;
    }

    public static class AreasDTO implements Serializable{
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        @SerializedName("delete_time")
        public int deleteTime;
    }
}
