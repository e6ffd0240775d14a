package com.garvinex.inspector.view;

import com.inspector.common.base.IBaseView;
import com.garvinex.inspector.entity.AppraisalTaskEntity;
import com.garvinex.inspector.entity.PointInfoEntity;
import com.garvinex.inspector.entity.SelectImgEntity;

import java.util.List;

/**
 * Extends IBaseView with callbacks for one point info entity, a list of appraisal tasks, and an
 * image upload result.
 */
public interface ICheckMeasurementView extends IBaseView {
    void setPointInfo(PointInfoEntity pointInfo);

    void setAppraisalTask(List<AppraisalTaskEntity> appraisalTask);

    /**
     * Takes one SelectImgEntity rather than a list, matching the setUploadImg signature used by
     * other view contracts.
     */
    void setUploadImg(SelectImgEntity selectImg);
}
