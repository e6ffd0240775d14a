package com.garvinex.inspector.view;

import com.inspector.common.base.IBaseView;
import com.garvinex.inspector.entity.DataPointEntity;
import com.garvinex.inspector.entity.TaskRecordEntity;

import java.util.List;

/**
 * Extends IBaseView with two list callbacks, one for data points and one for the nested
 * task-record DTOs.
 */
public interface ICheckPointView extends IBaseView {
    void setDataPoint(List<DataPointEntity> dataPointEntities);

    void setTaskList(List<TaskRecordEntity.DataDTO> dataDTOList);
}
