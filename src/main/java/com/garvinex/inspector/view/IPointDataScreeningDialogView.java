package com.garvinex.inspector.view;

import com.inspector.common.base.IBaseFragmentView;
import com.garvinex.inspector.entity.PopupEntity;
import com.garvinex.inspector.entity.TaskRecordEntity;

import java.util.List;

/**
 * Fragment view contract with three PopupEntity list callbacks (point type, unit, area) plus one
 * callback for a task-record DTO list.
 */
public interface IPointDataScreeningDialogView extends IBaseFragmentView {
    void setPointTypePopups(List<PopupEntity> pointTypePopups);

    void setUnitPopups(List<PopupEntity> unitPopups);

    void setAreaPopups(List<PopupEntity> areaPopups);

    /**
     * Takes the nested TaskRecordEntity.DataDTO list, not a whole TaskRecordEntity.
     */
    void setTaskList(List<TaskRecordEntity.DataDTO> dataDTOList);
}
