/*
 * Gson model of one page of messages. It holds paging counters plus this page's messages, each
 * with a type, title, content, params string, creation time and target user id.
 */
package com.garvinex.inspector.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MessageListEntity implements Serializable {

    /**
     * current_page : 1
     * data : [{"id":43,"type":0,"params":"","content":"分配给您一个新的巡检问题，请点击查看","title":"参与投票","create_time":"2021-07-02 14:55:50","to_user_id":0}]
     * last_page : 2
     * per_page : 15
     * total : 16
     */

    @SerializedName("current_page")
    public int currentPage;
    /**
     * For example, 16 messages at 15 per page give a last page of 2 that holds one message.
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
         * id : 43
         * type : 0
         * params :
         * content : 分配给您一个新的巡检问题，请点击查看
         * title : 参与投票
         * create_time : 2021-07-02 14:55:50
         * to_user_id : 0
         */

        @SerializedName("id")
        public int id;
        @SerializedName("type")
        public int type;
        /**
         * A free-form string that the sample leaves empty, so expect an empty value here.
         */
        @SerializedName("params")
        public String params;
        @SerializedName("content")
        public String content;
        @SerializedName("title")
        public String title;
        @SerializedName("create_time")
        public String createTime;
        @SerializedName("to_user_id")
        public int toUserId;
    }
}
