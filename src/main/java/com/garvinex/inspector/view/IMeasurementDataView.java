package com.garvinex.inspector.view;

import com.inspector.common.base.IBaseView;
import com.garvinex.inspector.entity.AppraisalTaskResultEntity;

import java.util.List;

/**
 * Extends IBaseView with one callback that receives a list of AppraisalTaskResultEntity items.
 */
public interface IMeasurementDataView extends IBaseView {
    void setAppraisalTaskResult(List<AppraisalTaskResultEntity> appraisalTaskResultEntityList);
}
