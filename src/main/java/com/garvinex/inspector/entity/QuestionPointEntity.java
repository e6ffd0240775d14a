/*
 * Maps one page of points from JSON: the paging counters and a list of DataDTO items. Each item
 * holds a name, type, area, address, institution and team names, a question count, images and a
 * contact. There is no logic; absent keys leave ints at 0 and references null.
 */
package com.garvinex.inspector.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QuestionPointEntity implements Serializable {


    @SerializedName("current_page")
    public int currentPage;
    @SerializedName("data")
    public List<DataDTO> data;
    @SerializedName("last_page")
    public int lastPage;
    @SerializedName("per_page")
    public int perPage;
    @SerializedName("total")
    public int total;

    public static class DataDTO implements Serializable{
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        @SerializedName("type_id")
        public int typeId;
        @SerializedName("type_name")
        public String typeName;
        @SerializedName("category")
        public String category;
        @SerializedName("level")
        public String level;
        @SerializedName("area_id")
        public int areaId;
        @SerializedName("area_name")
        public String areaName;
        @SerializedName("street")
        public String street;
        @SerializedName("address")
        public String address;
        @SerializedName("institution_name")
        public String institutionName;
        @SerializedName("team_name")
        public String teamName;
        /**
         * An int, so an absent key reads as 0, which cannot be told apart from a point that has no
         * questions.
         */
        @SerializedName("question_count")
        public int questionCount;
        @SerializedName("images")
        public List<String> images;
        /**
         * principal and tel_phone are free Strings with no format check in this class.
         */
        @SerializedName("principal")
        public String principal;
        @SerializedName("tel_phone")
        public String telPhone;
    }
}
