/*
 * Holds the EventBus payload classes; each static nested class is one event type, and subscribers
 * receive it by class. Constructors store their arguments directly, so lists and maps are shared
 * by reference with the sender rather than copied. Some classes carry a type code that tells a
 * request apart from a result.
 */
package com.garvinex.inspector.model;

import com.amap.api.location.AMapLocation;
import com.garvinex.inspector.entity.QuestionIndexEntity;
import com.garvinex.inspector.entity.SelectImgEntity;
import com.garvinex.inspector.entity.TaskRecordEntity;
import com.garvinex.inspector.entity.UserInspectorEntity;

import java.util.List;
import java.util.Map;

/**
 * EventBus 事件
 */
public class InspectorEvent {

    /**
     * type 1 = 请求选择图片, type 2 = 数据已改变, 需要刷新
     */
    public static class CheckMeasurementEvent {
        /**
         * Only 1 and 2 carry the meanings given in the class comment.
         */
        public int type;

        public CheckMeasurementEvent(int type) {
            this.type = type;
        }
    }

    /**
     * 定位结果 (success 1 / 0, type stays 0) or a request (type 2 = 重新定位).
     */
    public static class LocationEvent {
        public int type;
        public int success;
        public AMapLocation amapLocation;
        public double latitude;
        public double longitude;
        public String address;

        /**
         * Request form: success stays 0 and the location fields stay empty.
         */
        public LocationEvent(int type) {
            this.type = type;
        }

        /**
         * Result form: type stays 0, which is how subscribers tell a result from a type-2
         * relocation request.
         */
        public LocationEvent(int success, AMapLocation amapLocation, double latitude, double longitude, String address) {
            this.success = success;
            this.amapLocation = amapLocation;
            this.latitude = latitude;
            this.longitude = longitude;
            this.address = address;
        }
    }

    /**
     * 点位筛选条件 (replaces the whole query map)
     */
    public static class PointDataScreeningEvent {
        /**
         * Same map object as the sender's; later changes by the sender show up here.
         */
        public Map<String, String> map;

        public PointDataScreeningEvent(Map<String, String> map) {
            this.map = map;
        }
    }

    public static class QuestionIndexEntityEvent {
        /**
         * The chosen question indicators, passed by reference.
         */
        public List<QuestionIndexEntity.DataDTO> selectData;

        public QuestionIndexEntityEvent(List<QuestionIndexEntity.DataDTO> selectData) {
            this.selectData = selectData;
        }
    }

    /**
     * 刷新列表
     */
    public static class RefreshInterfaceEvent {
    }

    public static class SelectImageEvent {
        public SelectImgEntity selectImgEntity;

        public SelectImageEvent(SelectImgEntity selectImgEntity) {
            this.selectImgEntity = selectImgEntity;
        }
    }

    /**
     * 选中的任务
     */
    public static class TaskRecordEvent {
        /**
         * Single chosen task; its isSelect flag is client-side only.
         */
        public TaskRecordEntity.DataDTO dataDTO;

        public TaskRecordEvent(TaskRecordEntity.DataDTO dataDTO) {
            this.dataDTO = dataDTO;
        }
    }

    public static class UserInspectorEvent {
        /**
         * The chosen inspectors; each element's isSelect is a client-side flag.
         */
        public List<UserInspectorEntity> selectData;

        public UserInspectorEvent(List<UserInspectorEntity> selectData) {
            this.selectData = selectData;
        }
    }
}
