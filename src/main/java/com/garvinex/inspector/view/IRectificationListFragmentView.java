/*
 * Fragment view contract extending IBaseFragmentView with two callbacks, one for a rectification
 * entity and one for a task-record DTO list.
 */
package com.garvinex.inspector.view;

import com.inspector.common.base.IBaseFragmentView;
import com.garvinex.inspector.entity.RectificationEntity;
import com.garvinex.inspector.entity.TaskRecordEntity;

import java.util.List;

/**
 * <p>
 * 问题整改各自状态列表
 * </p>
 */
public interface IRectificationListFragmentView extends IBaseFragmentView {
    /**
     * Takes one RectificationEntity object rather than a list of entries.
     */
    void setRectification(RectificationEntity rectification);

    void setTaskList(List<TaskRecordEntity.DataDTO> dataDTOList);
}
