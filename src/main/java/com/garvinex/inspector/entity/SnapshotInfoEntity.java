/*
 * Gson model of one snapshot's detail; each SerializedName maps a snake_case JSON key such as
 * create_time onto a field, and Serializable lets the object be passed in an Intent.
 */
package com.garvinex.inspector.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 随手拍详情
 */
public class SnapshotInfoEntity implements Serializable {

    @SerializedName("id")
    public int id;
    @SerializedName("title")
    public String title;
    @SerializedName("address")
    public String address;
    @SerializedName("description")
    public String description;
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("remark")
    public String remark;
    /**
     * Preview URLs.
     */
    @SerializedName("images")
    public List<String> images;
    /**
     * Nested "more" object; only its area key is mapped.
     */
    @SerializedName("more")
    public MoreDTO more;

    /**
     * Must stay Serializable, or serializing the outer entity fails when more is set.
     */
    public static class MoreDTO implements Serializable {
        @SerializedName("area")
        public String area;
    }
}
