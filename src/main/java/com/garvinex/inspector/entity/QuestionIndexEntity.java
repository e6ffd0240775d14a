/*
 * Maps one page of a question list from JSON: paging counters, the page's DataDTO items and an
 * AuthDTO with a page-level allot flag. Each DataDTO nests a MoreDTO holding area and task text
 * plus point, appraisal and project objects. Gson fills all annotated fields. selectItem has no
 * annotation, so its value comes from Java code unless the JSON happens to carry a key with that
 * exact name.
 */
package com.garvinex.inspector.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QuestionIndexEntity implements Serializable {

    /**
     * The paging counters default to 0 when absent, so a missing last_page reads as 0 rather than
     * as one page.
     */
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
    @SerializedName("auth")
    public AuthDTO auth;

    /**
     * A page-level flag, separate from the per-item is_allot on each DataDTO. If the JSON omits
     * auth, this object is null and reading isAllot through it throws NullPointerException.
     */
    public static class AuthDTO implements Serializable{
        @SerializedName("is_allot")
        public int isAllot;
    }

    public static class DataDTO implements Serializable{
        @SerializedName("id")
        public int id;
        @SerializedName("project_id")
        public int projectId;
        @SerializedName("task_id")
        public int taskId;
        @SerializedName("appraisal_task_id")
        public int appraisalTaskId;
        @SerializedName("parent_id")
        public int parentId;
        @SerializedName("inspector_user_id")
        public int inspectorUserId;
        @SerializedName("user_id")
        public int userId;
        @SerializedName("admin_user_id")
        public int adminUserId;
        @SerializedName("point_id")
        public int pointId;
        @SerializedName("address")
        public String address;
        @SerializedName("longitude")
        public String longitude;
        @SerializedName("latitude")
        public String latitude;
        @SerializedName("description")
        public String description;
        @SerializedName("status")
        public int status;
        @SerializedName("end_time")
        public String endTime;
        @SerializedName("type")
        public int type;
        @SerializedName("category_id")
        public int categoryId;
        @SerializedName("is_allot")
        public int isAllot;
        @SerializedName("images")
        public List<String> images;
        @SerializedName("team_id")
        public int teamId;
        @SerializedName("create_time")
        public String createTime;
        /**
         * complete_time is an int while create_time and end_time are Strings, so the three need
         * different handling when shown or compared.
         */
        @SerializedName("complete_time")
        public int completeTime;
        @SerializedName("area_id")
        public int areaId;
        @SerializedName("more")
        public MoreDTO more;
        @SerializedName("type_name")
        public String typeName;
        @SerializedName("is_rectification")
        public int isRectification;
        @SerializedName("title")
        public String title;
        @SerializedName("status_name")
        public String statusName;
        /**
         * Has no SerializedName, so Gson binds it under the name selectItem. When the object is
         * serialized again, this flag is written out alongside the server fields.
         */
        public boolean selectItem;

        public static class MoreDTO implements Serializable{
            @SerializedName("area")
            public String area;
            @SerializedName("task")
            public String task;
            @SerializedName("point")
            public PointDTO point;
            /**
             * appraisal and project may each be null independently of point.
             */
            @SerializedName("appraisal")
            public AppraisalDTO appraisal;
            @SerializedName("project")
            public ProjectDTO project;

            /**
             * Has the same fields as the appraisal types in QuestionInfoEntity and
             * RectificationInfoEntity, but each is its own class, so moving data between them
             * means copying field by field.
             */
            public static class AppraisalDTO implements Serializable{
                @SerializedName("content_id")
                public int contentId;
                @SerializedName("card_id")
                public int cardId;
                @SerializedName("card_name")
                public String cardName;
                @SerializedName("content")
                public String content;
                @SerializedName("task")
                public String task;
            }

            public static class PointDTO implements Serializable{
                @SerializedName("name")
                public String name;
                @SerializedName("type")
                public String type;
                @SerializedName("institutions_1")
                public List<String> institutions1;
                @SerializedName("institutions_2")
                public List<String> institutions2;
                @SerializedName("address")
                public String address;
                @SerializedName("area")
                public String area;
            }

            /**
             * Here type is a String, separate from the int type on DataDTO.
             */
            public static class ProjectDTO implements Serializable{
                @SerializedName("type")
                public String type;
                @SerializedName("name")
                public String name;
            }
        }
    }
}
