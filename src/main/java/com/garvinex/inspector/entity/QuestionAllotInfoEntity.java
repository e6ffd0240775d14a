/*
 * Maps one allot record from JSON onto public fields through Gson's SerializedName keys, with
 * nested types for its log entries, grouped questions and apply info. Gson fills the whole tree in
 * one pass. The root holds lists of LogsDTO and QuestionsDTO plus one ApplyInfoDTO. Each
 * QuestionsDTO holds its own QuestionDTO list, and each of those has a more object that nests a
 * PointDTO. There is no logic or shared state. Keys missing from the JSON leave int fields at 0
 * and String, list and object fields null, so a reader walking a nested list must check each level
 * for null.
 */
package com.garvinex.inspector.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Every nested type also implements Serializable. Java serialization of an instance would throw
 * NotSerializableException on reaching a non-null member whose class did not implement it.
 */
public class QuestionAllotInfoEntity implements Serializable {

    @SerializedName("logs")
    public List<LogsDTO> logs;
    @SerializedName("id")
    public int id;
    @SerializedName("project_id")
    public int projectId;
    @SerializedName("task_id")
    public int taskId;
    @SerializedName("admin_user_id")
    public int adminUserId;
    @SerializedName("check_user_id")
    public int checkUserId;
    /**
     * Declared with Double elements, so Gson reads each JSON number as a double. An id sent as 12
     * is held as 12.0 and prints that way unless converted with intValue().
     */
    @SerializedName("question_id")
    public List<Double> questionId;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("type")
    public int type;
    @SerializedName("type_name")
    public String typeName;
    @SerializedName("status")
    public int status;
    @SerializedName("status_name")
    public String statusName;
    @SerializedName("start_time")
    public String startTime;
    @SerializedName("end_time")
    public String endTime;
    @SerializedName("reference_number")
    public String referenceNumber;
    @SerializedName("year")
    public String year;
    @SerializedName("tel_phone")
    public String telPhone;
    @SerializedName("inspector_user")
    public String inspectorUser;
    /**
     * Held as String elements, while the nested QuestionDTO keeps a single int under the same key.
     * Gson's String adapter also accepts JSON numbers, so [5, 6] arrives as "5" and "6".
     */
    @SerializedName("inspector_user_id")
    public List<String> inspectorUserId;
    @SerializedName("institutions_id")
    public int institutionsId;
    @SerializedName("institutions_name")
    public String institutionsName;
    @SerializedName("inform_file")
    public String informFile;
    @SerializedName("stub_file")
    public String stubFile;
    @SerializedName("remark")
    public String remark;
    @SerializedName("receive_user_id")
    public int receiveUserId;
    /**
     * An int, unlike the String time fields on this record, so it can only hold a numeric value
     * from the JSON.
     */
    @SerializedName("receive_time")
    public int receiveTime;
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("update_time")
    public String updateTime;
    @SerializedName("task_name")
    public String taskName;
    /**
     * Questions arrive grouped: each QuestionsDTO carries a name and its own question list.
     * Visiting every question takes two nested loops, and either level may meet a null list.
     */
    @SerializedName("questions")
    public List<QuestionsDTO> questions;
    /**
     * The int flag and the applyInfo object are filled from separate keys. applyInfo is null
     * whenever the JSON omits it, whatever this flag holds.
     */
    @SerializedName("is_apply")
    public int isApply;
    @SerializedName("apply_info")
    public ApplyInfoDTO applyInfo;
    @SerializedName("file_name")
    public String fileName;

    /**
     * One entry of the log list. It has the same keys as the log type in RectificationInfoEntity
     * but is a distinct class, so the two are not assignable to each other.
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

    public static class QuestionsDTO implements Serializable{
        @SerializedName("name")
        public String name;
        @SerializedName("question")
        public List<QuestionDTO> question;

        /**
         * Has the same keys as QuestionIndexEntity.DataDTO up to more, but lacks type_name,
         * is_rectification, title and status_name. Gson ignores unknown keys, so those values are
         * dropped when parsed into this type.
         */
        public static class QuestionDTO implements Serializable{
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
            @SerializedName("complete_time")
            public int completeTime;
            @SerializedName("area_id")
            public int areaId;
            @SerializedName("more")
            public MoreDTO more;

            /**
             * Carries allot_user_id at this level. Unlike the MoreDTO in QuestionIndexEntity, it
             * has no appraisal or project object.
             */
            public static class MoreDTO implements Serializable{
                @SerializedName("area")
                public String area;
                @SerializedName("task")
                public String task;
                @SerializedName("point")
                public PointDTO point;
                @SerializedName("allot_user_id")
                public int allotUserId;

                public static class PointDTO implements Serializable{
                    @SerializedName("name")
                    public String name;
                    @SerializedName("type")
                    public String type;
                    /**
                     * Both institution lists hold Strings, and each is null on its own when its
                     * key is absent.
                     */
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
        }
    }

    public static class ApplyInfoDTO implements Serializable{
        @SerializedName("id")
        public int id;
        @SerializedName("allot_id")
        public int allotId;
        @SerializedName("remark")
        public String remark;
        /**
         * A single String here, whereas images elsewhere in this file are lists. Gson rejects a
         * JSON array for a String field with a syntax exception.
         */
        @SerializedName("images")
        public String images;
        @SerializedName("content")
        public String content;
        @SerializedName("admin_user_id")
        public int adminUserId;
        @SerializedName("user_id")
        public int userId;
        @SerializedName("user_name")
        public String userName;
        @SerializedName("status")
        public int status;
        @SerializedName("create_time")
        public String createTime;
        @SerializedName("update_time")
        public String updateTime;
    }
}
