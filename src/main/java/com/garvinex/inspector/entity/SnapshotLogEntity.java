/*
 * Gson model of one page of snapshot records: the paging counters from the server plus that page's
 * rows as DataDTO. Nested classes implement Serializable so a whole page or a single row can be
 * put into an Intent.
 */
package com.garvinex.inspector.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 随手拍记录（分页）
 */
public class SnapshotLogEntity implements Serializable {

    /**
     * 1-based page number as sent by the server; once it reaches lastPage there are no further
     * pages.
     */
    @SerializedName("current_page")
    public int currentPage;
    @SerializedName("last_page")
    public int lastPage;
    @SerializedName("per_page")
    public int perPage;
    /**
     * Count across all pages, not the size of data.
     */
    @SerializedName("total")
    public int total;
    @SerializedName("data")
    public List<DataDTO> data;

    public static class DataDTO implements Serializable {
        @SerializedName("id")
        public int id;
        @SerializedName("title")
        public String title;
        @SerializedName("address")
        public String address;
        @SerializedName("create_time")
        public String createTime;
        @SerializedName("description")
        public String description;
        /**
         * Dismissal reason when status is -1, feedback otherwise.
         */
        @SerializedName("remark")
        public String remark;
        /**
         * -1 已驳回, 0 待审核, other 已通过
         */
        @SerializedName("status")
        public int status;
        /**
         * Flat area name sent with the row, separate from the nested more.area.
         */
        @SerializedName("area_name")
        public String areaName;
        @SerializedName("user_name")
        public String userName;
        @SerializedName("point_name")
        public String pointName;
        @SerializedName("more")
        public MoreDTO more;
    }

    /**
     * Same shape as SnapshotInfoEntity.MoreDTO but a distinct class, so the two cannot be assigned
     * to each other.
     */
    public static class MoreDTO implements Serializable {
        @SerializedName("area")
        public String area;
    }
}
