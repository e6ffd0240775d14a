/*
 * Gson model of task progress: overall counts, question completion and a daily series for the line
 * chart. Fields are filled by name through SerializedName; missing keys leave ints at 0 and
 * objects at null.
 */
package com.garvinex.inspector.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 任务进度（task/data）
 */
public class TaskProgressEntity implements Serializable {

    @SerializedName("point_count")
    public int pointCount;
    @SerializedName("user_count")
    public int userCount;
    @SerializedName("start_day")
    public int startDay;
    /**
     * Points that have no result yet.
     */
    @SerializedName("not_result_point_count")
    public int notResultPointCount;
    /**
     * Question completion: completeCount out of count, for example 3 of 12 done; null when the key
     * is absent.
     */
    @SerializedName("question_schedule")
    public QuestionScheduleDTO questionSchedule;
    /**
     * Daily counts for the line chart.
     */
    @SerializedName("map")
    public List<MapDTO> map;

    public static class QuestionScheduleDTO implements Serializable {
        @SerializedName("count")
        public int count;
        /**
         * Can be compared with count to give a completion ratio; a count of 0 would make that
         * ratio undefined.
         */
        @SerializedName("complete_count")
        public int completeCount;
    }

    public static class MapDTO implements Serializable {
        @SerializedName("count")
        public int count;
        /**
         * x-axis label
         */
        @SerializedName("timestamp")
        public String timestamp;
    }
}
