package com.garvinex.inspector.view;

import com.inspector.common.base.IBaseView;
import com.garvinex.inspector.entity.TaskRecordEntity;

/**
 * Extends IBaseView with one callback that receives a whole TaskRecordEntity, not only its DTOs.
 */
public interface ITaskRecordView extends IBaseView {


    void setTaskRecord(TaskRecordEntity taskRecordEntity);
}
