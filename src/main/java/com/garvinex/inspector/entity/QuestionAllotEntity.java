/*
 * Gson model of one page of allotment records, each with its details, files, people, dates and the
 * questions it covers. The nested QuestionsDTO, MoreDTO and PointDTO follow the nesting of the
 * JSON. SubmissionAdapter binds DataDTO rows, reading institutionsName, content, endTime, status
 * and remark. Every class here is Serializable, so a record and its nested lists can go into an
 * Intent or Bundle together.
 */
package com.garvinex.inspector.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QuestionAllotEntity implements Serializable {

    /**
     * current_page : 1
     * last_page : 2
     * per_page : 15
     * total : 17
     */

    @SerializedName("current_page")
    public int currentPage;
    /**
     * For example, 17 records at 15 per page give a last page of 2 that holds two records.
     */
    @SerializedName("last_page")
    public int lastPage;
    @SerializedName("per_page")
    public int perPage;
    @SerializedName("total")
    public int total;
    /**
     * Null when the key is absent, so check it before iterating.
     */
    @SerializedName("data")
    public List<DataDTO> data;


    /**
     * One allotment record. In SubmissionAdapter, status values 0, -1, 1 and 2 each select a
     * different set of action buttons, together with the user's type.
     */
    public static class DataDTO implements Serializable {
        /**
         * id : 1
         * type : 1
         * content : 巡检任务
         * admin_user_id : 1
         * institutions_id : 1
         * remark :
         * project_id : 1
         * task_id : 25
         * create_time : 2021-07-07 10:41:58
         * update_time : 2021-08-17 12:22:59
         * file_name :
         * inform_file :
         * inspector_user_id : [1,2]
         * inspector_user : a, 勤劳, 5555
         * status : 2
         * status_name : 已下发
         * type_name : 下发总库
         * task_name : 任务名称
         * reference_number : 8888888
         * title :
         * stub_file : 表样文件
         * end_time : 2021-07-07
         * institutions_name : 机构名称
         * check_user_id : 1
         * questions : [{"id":9,"description":"巡检问题","status":2,"appraisal_task_id":1,"more":{"allot_user_id":1,"area":"区域","task":"5555","point":{"name":"x","address":"2","type":"1","area":"1","institutions_1":[],"institutions_2":[]}},"user_id":1,"team_id":0,"project_id":1,"point_id":4,"task_id":1,"is_allot":0,"images":["uploads/images/demo.jpg"],"complete_time":2,"latitude":"","longitude":"","admin_user_id":1,"parent_id":0,"type":1,"category_id":0,"area_id":1,"create_time":"2021-07-07 10:41:28","end_time":"2021-07-07","inspector_user_id":1}]
         * year : 2021
         * question_id : [1,2]
         * receive_user_id : 2
         * receive_time : 2
         */

        @SerializedName("id")
        public int id;
        @SerializedName("type")
        public int type;
        @SerializedName("content")
        public String content;
        @SerializedName("admin_user_id")
        public int adminUserId;
        @SerializedName("institutions_id")
        public int institutionsId;
        /**
         * Shown after the reject-note label when status is -1 and the user type is 1. An empty
         * remark leaves just the label.
         */
        @SerializedName("remark")
        public String remark;
        @SerializedName("project_id")
        public int projectId;
        @SerializedName("task_id")
        public int taskId;
        @SerializedName("create_time")
        public String createTime;
        @SerializedName("update_time")
        public String updateTime;
        @SerializedName("file_name")
        public String fileName;
        @SerializedName("inform_file")
        public String informFile;
        /**
         * Declared as strings although the sample sends numbers. Gson's string adapter reads a
         * number token as its text, so [1,2] becomes "1" and "2", unlike questionId, which keeps
         * Integers.
         */
        @SerializedName("inspector_user_id")
        public List<String> inspectorUserId;
        /**
         * A single joined string, not a list.
         */
        @SerializedName("inspector_user")
        public String inspectorUser;
        @SerializedName("status")
        public int status;
        /**
         * Text labels sent alongside the numeric status and type.
         */
        @SerializedName("status_name")
        public String statusName;
        @SerializedName("type_name")
        public String typeName;
        @SerializedName("task_name")
        public String taskName;
        @SerializedName("reference_number")
        public String referenceNumber;
        @SerializedName("title")
        public String title;
        @SerializedName("stub_file")
        public String stubFile;
        /**
         * A date string without a time; SubmissionAdapter shows it unchanged as the row date.
         */
        @SerializedName("end_time")
        public String endTime;
        @SerializedName("institutions_name")
        public String institutionsName;
        @SerializedName("check_user_id")
        public int checkUserId;
        /**
         * A string field, so a numeric year in the JSON is read as its text.
         */
        @SerializedName("year")
        public String year;
        @SerializedName("receive_user_id")
        public int receiveUserId;
        /**
         * Read as an int, so a formatted date string in this key would make Gson throw.
         */
        @SerializedName("receive_time")
        public int receiveTime;
        /**
         * telPhone and startTime are missing from the sample and stay null when left out.
         */
        @SerializedName("tel_phone")
        public String telPhone;
        @SerializedName("question_id")
        public List<Integer> questionId;
        @SerializedName("questions")
        public List<QuestionsDTO> questions;
        @SerializedName("start_time")
        public String startTime;

        /**
         * One question attached to the allotment. Its more object carries the allotting user,
         * area, task and a snapshot of the point.
         */
        public static class QuestionsDTO implements Serializable {
            /**
             * id : 9
             * description : 巡检问题
             * status : 2
             * appraisal_task_id : 1
             * more : {"allot_user_id":1,"area":"区域","task":"5555","point":{"name":"x","address":"2","type":"1","area":"1","institutions_1":[],"institutions_2":[]}}
             * user_id : 1
             * team_id : 0
             * project_id : 1
             * point_id : 4
             * task_id : 1
             * is_allot : 0
             * images : ["uploads/images/demo.jpg"]
             * complete_time : 2
             * latitude :
             * longitude :
             * admin_user_id : 1
             * parent_id : 0
             * type : 1
             * category_id : 0
             * area_id : 1
             * create_time : 2021-07-07 10:41:28
             * end_time : 2021-07-07
             * inspector_user_id : 1
             */

            @SerializedName("id")
            public int id;
            @SerializedName("description")
            public String description;
            @SerializedName("status")
            public int status;
            @SerializedName("appraisal_task_id")
            public int appraisalTaskId;
            /**
             * A nested object, not a string; a JSON string in this key would make parsing fail.
             */
            @SerializedName("more")
            public MoreDTO more;
            @SerializedName("user_id")
            public int userId;
            @SerializedName("team_id")
            public int teamId;
            @SerializedName("project_id")
            public int projectId;
            @SerializedName("point_id")
            public int pointId;
            @SerializedName("task_id")
            public int taskId;
            @SerializedName("is_allot")
            public int isAllot;
            @SerializedName("complete_time")
            public int completeTime;
            /**
             * Strings that the sample sends empty, so check them before parsing to numbers.
             */
            @SerializedName("latitude")
            public String latitude;
            @SerializedName("longitude")
            public String longitude;
            @SerializedName("admin_user_id")
            public int adminUserId;
            @SerializedName("parent_id")
            public int parentId;
            @SerializedName("type")
            public int type;
            @SerializedName("category_id")
            public int categoryId;
            @SerializedName("area_id")
            public int areaId;
            @SerializedName("create_time")
            public String createTime;
            @SerializedName("end_time")
            public String endTime;
            /**
             * A single int here, whereas the outer record's inspectorUserId is a list of strings.
             */
            @SerializedName("inspector_user_id")
            public int inspectorUserId;
            /**
             * Relative upload paths.
             */
            @SerializedName("images")
            public List<String> images;

            public static class MoreDTO implements Serializable {
                /**
                 * allot_user_id : 1
                 * area : 区域
                 * task : 5555
                 * point : {"name":"x","address":"2","type":"1","area":"1","institutions_1":[],"institutions_2":[]}
                 */

                @SerializedName("allot_user_id")
                public int allotUserId;
                @SerializedName("area")
                public String area;
                @SerializedName("task")
                public String task;
                @SerializedName("point")
                public PointDTO point;

                /**
                 * Point details copied into the question. Every field is a string, including type
                 * and area, which the sample sends as quoted digits.
                 */
                public static class PointDTO implements Serializable {
                    /**
                     * name : x
                     * address : 2
                     * type : 1
                     * area : 1
                     * institutions_1 : []
                     * institutions_2 : []
                     */

                    @SerializedName("name")
                    public String name;
                    @SerializedName("address")
                    public String address;
                    @SerializedName("type")
                    public String type;
                    @SerializedName("area")
                    public String area;
                    /**
                     * Lists of strings, and the sample sends both empty. A non-string element,
                     * such as an object, would make Gson fail.
                     */
                    @SerializedName("institutions_1")
                    public List<String> institutions1;
                    @SerializedName("institutions_2")
                    public List<String> institutions2;
                }
            }
        }
    }
}
