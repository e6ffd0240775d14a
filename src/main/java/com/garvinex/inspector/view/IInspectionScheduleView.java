package com.garvinex.inspector.view;

import com.inspector.common.base.IBaseView;
import com.garvinex.inspector.entity.TaskProgressEntity;
import com.garvinex.inspector.entity.TaskRecordEntity;

import java.util.List;

/**
 * Extends IBaseView with a callback for one task progress entity and another for a task-record DTO
 * list.
 */
public interface IInspectionScheduleView extends IBaseView {
    void setTaskDataProgress(TaskProgressEntity taskDataProgress);

    /**
     * Uses the same signature as the setTaskList callback of several other view contracts.
     */
    void setTaskList(List<TaskRecordEntity.DataDTO> dataDTOList);
}
