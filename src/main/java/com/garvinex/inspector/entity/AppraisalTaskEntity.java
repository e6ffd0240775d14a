/*
 * Gson model of one appraisal content group and its tasks, shaped for an expandable multi-type
 * list. The group reports level 0 and item type 1, each TasksDTO reports item type 2, and the
 * adapter uses these numbers to pick the row layout. Serializable, so a group with its tasks can
 * travel in a Bundle.
 */
package com.garvinex.inspector.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AppraisalTaskEntity extends AbstractExpandableItem<AppraisalTaskEntity.TasksDTO> implements MultiItemEntity, Serializable {

    /**
     * content_id : 1
     * content_name : 德
     */

    @SerializedName("content_id")
    public int contentId;
    @SerializedName("content_name")
    public String contentName;
    /**
     * Filled by Gson. This list is separate from the sub-item list inherited from
     * AbstractExpandableItem, and expanding the group shows that inherited list.
     */
    @SerializedName("tasks")
    public List<TasksDTO> tasks;

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    public static class TasksDTO implements Serializable, MultiItemEntity {
        /**
         * id : 9
         * appraisal_content : 一级指标现场确认
         * appraisal_card : 一级指标现场确认
         * card_id : 1
         * content_id : 1
         * status : 0
         */
        @SerializedName("id")
        public int id;
        @SerializedName("appraisal_content")
        public String appraisalContent;
        @SerializedName("appraisal_card")
        public String appraisalCard;
        @SerializedName("content")
        public String content;
        @SerializedName("card_id")
        public int cardId;
        @SerializedName("content_id")
        public int contentId;
        @SerializedName("status")
        public int status;

        public int getItemType() {
            return 2;
        }

    }
}
