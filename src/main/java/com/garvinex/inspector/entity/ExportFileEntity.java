/*
 * Gson model of one page of exported spreadsheet records. It holds the paging counters plus the
 * records on this page, each naming its file path, size, task and project.
 */
package com.garvinex.inspector.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ExportFileEntity implements Serializable {

    /**
     * current_page : 1
     * data : [{"id":85,"file":"uploads/excels/2021-10-29/f9284c1c60e5a0aeeaf4087ab1efe3e0.xlsx","task_id":2,"task_name":"巡查任务1","update_time":"2021-10-29 18:55:42","create_time":"2021-10-29 18:55:42","file_size":"7kb","project_id":1,"project_name":"标准版项目"}]
     * last_page : 3
     * per_page : 15
     * total : 32
     */

    @SerializedName("current_page")
    public int currentPage;
    /**
     * Paging follows total and per page: 32 records at 15 per page give pages of 15, 15 and 2, so
     * last_page is 3. More pages remain while currentPage is below lastPage.
     */
    @SerializedName("last_page")
    public int lastPage;
    @SerializedName("per_page")
    public int perPage;
    @SerializedName("total")
    public int total;
    @SerializedName("data")
    public List<DataDTO> data;

    public static class DataDTO implements Serializable {
        /**
         * id : 85
         * file : uploads/excels/2021-10-29/f9284c1c60e5a0aeeaf4087ab1efe3e0.xlsx
         * task_id : 2
         * task_name : 巡查任务1
         * update_time : 2021-10-29 18:55:42
         * create_time : 2021-10-29 18:55:42
         * file_size : 7kb
         * project_id : 1
         * project_name : 标准版项目
         */

        @SerializedName("id")
        public int id;
        /**
         * A relative upload path, not a full URL.
         */
        @SerializedName("file")
        public String file;
        @SerializedName("task_id")
        public int taskId;
        @SerializedName("task_name")
        public String taskName;
        @SerializedName("update_time")
        public String updateTime;
        @SerializedName("create_time")
        public String createTime;
        /**
         * A string that already carries its unit, so it must be parsed before any size arithmetic.
         */
        @SerializedName("file_size")
        public String fileSize;
        @SerializedName("project_id")
        public int projectId;
        @SerializedName("project_name")
        public String projectName;
    }
}
