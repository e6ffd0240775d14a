package com.garvinex.inspector.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 任务记录（分页）。DataDTO is also the element of the bare task/select array.
 */
public class TaskRecordEntity implements Serializable {

    @SerializedName("current_page")
    public int currentPage;
    @SerializedName("last_page")
    public int lastPage;
    @SerializedName("per_page")
    public int perPage;
    @SerializedName("total")
    public int total;
    @SerializedName("data")
    public List<DataDTO> data;

    public static class DataDTO implements Serializable {
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        /**
         * 0 未测评, 1 测评中, other 已完成
         */
        @SerializedName("status")
        public int status;
        @SerializedName("project_name")
        public String projectName;
        @SerializedName("start_time")
        public String startTime;
        @SerializedName("end_time")
        public String endTime;
        /**
         * Client-side selection flag; the server does not send it.
         */
        public boolean isSelect;
    }
}
