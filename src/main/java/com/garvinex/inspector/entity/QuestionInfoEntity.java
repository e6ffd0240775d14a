/*
 * Maps one question's detail from JSON onto public fields, with the same keys as an item of
 * QuestionIndexEntity's list but without the selectItem flag. The more object nests point,
 * appraisal and project objects, any of which may be null. Gson leaves absent ints at 0. There are
 * no methods and no state beyond the fields.
 */
package com.garvinex.inspector.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QuestionInfoEntity implements Serializable {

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
    /**
     * A single int here, while QuestionAllotInfoEntity reads the same key as a list of Strings. A
     * JSON array under this key fails to parse into this field.
     */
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
    /**
     * Image entries are Strings. The list is null, not empty, when the key is absent, so callers
     * must check for null before calling size().
     */
    @SerializedName("images")
    public List<String> images;
    @SerializedName("team_id")
    public int teamId;
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("complete_time")
    public int completeTime;
    @SerializedName("area_id")
    public int areaId;
    @SerializedName("more")
    public MoreDTO more;
    @SerializedName("type_name")
    public String typeName;
    /**
     * An int, so a JSON true or false here does not parse; only numeric values fit.
     */
    @SerializedName("is_rectification")
    public int isRectification;
    @SerializedName("title")
    public String title;
    @SerializedName("status_name")
    public String statusName;

    /**
     * The nested types are static, so Gson can create them without an enclosing instance.
     */
    public static class MoreDTO implements Serializable {
        @SerializedName("area")
        public String area;
        @SerializedName("task")
        public String task;
        @SerializedName("point")
        public PointDTO point;
        @SerializedName("appraisal")
        public AppraisalDTO appraisal;
        @SerializedName("project")
        public ProjectDTO project;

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

        public static class ProjectDTO implements Serializable{
            @SerializedName("type")
            public String type;
            @SerializedName("name")
            public String name;
        }
    }
}
