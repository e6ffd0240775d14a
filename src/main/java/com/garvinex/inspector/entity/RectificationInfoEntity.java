/*
 * Maps one rectification record's detail from JSON. It has the list item's fields plus a log list,
 * and a linked question that adds category_id, images and status. Two more objects sit at
 * different depths. MoreDTO on the record holds area, institutions and point. MoreDTOX on the
 * question holds area, task, point, appraisal and project. Gson builds the whole tree on parsing,
 * and the class holds no other state; any nested reference may be null where its key is absent.
 */
package com.garvinex.inspector.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RectificationInfoEntity implements Serializable {


    @SerializedName("id")
    public int id;
    @SerializedName("question_id")
    public int questionId;
    @SerializedName("institutions_id")
    public int institutionsId;
    @SerializedName("user_id")
    public int userId;
    @SerializedName("admin_user_id")
    public int adminUserId;
    @SerializedName("area_id")
    public int areaId;
    @SerializedName("point_id")
    public int pointId;
    @SerializedName("task_id")
    public int taskId;
    /**
     * content is a single String, while images beside it is a list that is null, not empty, when
     * its key is absent.
     */
    @SerializedName("content")
    public String content;
    @SerializedName("images")
    public List<String> images;
    /**
     * Each entry is the preview URL of the entry at the same index in images.
     */
    @SerializedName("images_preview")
    public List<String> imagesPreview;
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("update_time")
    public String updateTime;
    /**
     * The question's own images list is separate from the record's images and images_preview.
     */
    @SerializedName("question")
    public QuestionDTO question;
    @SerializedName("status2")
    public int status2;
    @SerializedName("status2_name")
    public String status2Name;
    @SerializedName("more")
    public MoreDTO more;
    /**
     * Log entries keep the JSON array's order; this class does not sort them.
     */
    @SerializedName("logs")
    public List<LogsDTO> logs;
    @SerializedName("remark2")
    public String remark2;

    public static class QuestionDTO implements Serializable{
        @SerializedName("id")
        public int id;
        @SerializedName("category_name")
        public String categoryName;
        @SerializedName("description")
        public String description;
        @SerializedName("more")
        public MoreDTOX more;
        @SerializedName("category_id")
        public int categoryId;
        @SerializedName("inspector_user_id")
        public int inspectorUserId;
        @SerializedName("inspector_user")
        public String inspectorUser;
        @SerializedName("images")
        public List<String> images;
        @SerializedName("status")
        public int status;

        public static class MoreDTOX implements Serializable{
            @SerializedName("area")
            public String area;
            @SerializedName("task")
            public String task;
            @SerializedName("point")
            public PointDTOX point;
            @SerializedName("appraisal")
            public AppraisalDTO appraisal;
            @SerializedName("project")
            public ProjectDTO project;

            /**
             * This PointDTOX keeps institutions_2, unlike the type of the same name in
             * RectificationEntity, so parsing a detail record retains that list.
             */
            public static class PointDTOX implements Serializable{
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

            public static class ProjectDTO implements Serializable{
                @SerializedName("type")
                public String type;
                @SerializedName("name")
                public String name;
            }
        }
    }

    /**
     * Same shape as RectificationEntity.DataDTO.MoreDTO but a separate class, so data from a list
     * item has to be copied field by field to fill it.
     */
    public static class MoreDTO implements Serializable{
        @SerializedName("area")
        public String area;
        @SerializedName("institutions")
        public InstitutionsDTO institutions;
        @SerializedName("point")
        public PointDTO point;

        public static class InstitutionsDTO implements Serializable{
            @SerializedName("name")
            public String name;
            @SerializedName("type")
            public String type;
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
    }

    /**
     * Has the same keys as QuestionAllotInfoEntity.LogsDTO. status is an int and identity a
     * String, and each is passed through unchanged.
     */
    public static class LogsDTO implements Serializable{
        @SerializedName("id")
        public int id;
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        @SerializedName("status")
        public int status;
        @SerializedName("user_id")
        public int userId;
        @SerializedName("user_name")
        public String userName;
        @SerializedName("team_name")
        public String teamName;
        @SerializedName("identity")
        public String identity;
        @SerializedName("create_time")
        public String createTime;
        @SerializedName("update_time")
        public String updateTime;
    }
}
