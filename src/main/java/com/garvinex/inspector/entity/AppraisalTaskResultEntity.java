/*
 * Gson model of one submitted appraisal result. It holds the card and content ids it belongs to,
 * the written content, a status, image paths, and the linked question and submitting user as
 * nested objects. Serializable, so the whole result can be passed in an Intent or Bundle.
 */
package com.garvinex.inspector.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AppraisalTaskResultEntity implements Serializable {

    /**
     * id : 21
     * card_id : 1
     * content_id : 1
     * images : ["uploads/questions/2021-06-18/ed097bb28680b9b107e05dc3578e37b2.jpg","uploads/questions/2021-06-18/4e44dc9b570fd9f334d40eceeefee528.jpg","uploads/questions/2021-06-18/f7b23adf95d3dc850e30672e94d9fbfd.jpg"]
     * content : 53g46
     * status : 1
     * content_name : 德
     */

    @SerializedName("id")
    public int id;
    @SerializedName("card_id")
    public int cardId;
    /**
     * Absent from the sample payload. When the key is missing, Gson leaves this null, and user
     * below behaves the same way.
     */
    @SerializedName("question")
    public QuestionDTO question;
    @SerializedName("content_id")
    public int contentId;
    @SerializedName("user")
    public UserDTO user;
    @SerializedName("content")
    public String content;
    @SerializedName("status")
    public int status;
    @SerializedName("content_name")
    public String contentName;
    /**
     * Entries are relative upload paths, not full URLs.
     */
    @SerializedName("images")
    public List<String> images;

    public static class QuestionDTO implements Serializable {
        /**
         * id : 88
         */

        @SerializedName("id")
        public int id;
        @SerializedName("description")
        public String description;
    }

    public static class UserDTO implements Serializable {
        /**
         * id : 157
         */

        @SerializedName("id")
        public int id;
        @SerializedName("user_login")
        public String userLogin;
        @SerializedName("name")
        public String name;
    }
}
