/*
 * Gson model of app configuration holding the allot type choices, each a display name paired with
 * an integer value.
 */
package com.garvinex.inspector.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ConfigEntity implements Serializable {

    @SerializedName("question_allot_type")
    public List<QuestionAllotTypeDTO> questionAllotType;

    public static class QuestionAllotTypeDTO implements Serializable {
        /**
         * name : 下发总库
         * value : 0
         */

        @SerializedName("name")
        public String name;
        @SerializedName("value")
        public int value;
    }
}
