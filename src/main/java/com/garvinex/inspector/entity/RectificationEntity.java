/*
 * Maps one page of rectification records from JSON: paging counters and DataDTO items. Each item
 * nests two different more objects. One is its own MoreDTO, with area, institutions and point. The
 * other is the MoreDTOX inside its QuestionDTO, with area, task, point and appraisal. Gson fills
 * the tree top down, and any level may be null where its key is absent, so a chain such as
 * item.question.more.point.name needs a null check at each step.
 */
package com.garvinex.inspector.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RectificationEntity implements Serializable {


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
        /**
         * question_id and the nested question object come from separate keys, so nothing in this
         * class keeps question.id equal to this value.
         */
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
        @SerializedName("content")
        public String content;
        /**
         * images and images_preview are separate lists filled from separate keys; this class does
         * not tie their lengths together.
         */
        @SerializedName("images")
        public List<String> images;
        @SerializedName("create_time")
        public String createTime;
        @SerializedName("update_time")
        public String updateTime;
        @SerializedName("question")
        public QuestionDTO question;
        /**
         * status2 and status2_name are both copied from the JSON; the class does not derive one
         * from the other.
         */
        @SerializedName("status2")
        public int status2;
        @SerializedName("status2_name")
        public String status2Name;
        @SerializedName("more")
        public MoreDTO more;
        @SerializedName("images_preview")
        public List<String> imagesPreview;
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
            @SerializedName("inspector_user_id")
            public int inspectorUserId;
            @SerializedName("inspector_user")
            public String inspectorUser;

            /**
             * Unlike the item-level MoreDTO, this type has task and appraisal but no institutions.
             * Its PointDTOX also lacks institutions_2, so Gson drops that key when it is present.
             */
            public static class MoreDTOX implements Serializable{
                @SerializedName("area")
                public String area;
                @SerializedName("task")
                public String task;
                @SerializedName("point")
                public PointDTOX point;
                @SerializedName("appraisal")
                public AppraisalDTO appraisal;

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

                public static class PointDTOX implements Serializable{
                    @SerializedName("name")
                    public String name;
                    @SerializedName("type")
                    public String type;
                    @SerializedName("institutions_1")
                    public List<String> institutions1;
                    @SerializedName("address")
                    public String address;
                    @SerializedName("area")
                    public String area;
                }
            }
        }

        /**
         * This point type keeps both institution lists, so item.more.point can carry more data
         * than item.question.more.point.
         */
        public static class MoreDTO implements Serializable{
            @SerializedName("area")
            public String area;
            @SerializedName("institutions")
            public InstitutionsDTO institutions;
            @SerializedName("point")
            public PointDTO point;

            /**
             * An institution's type is a String here, while ShootTaskEntity reads it as an int.
             */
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
    }
}
