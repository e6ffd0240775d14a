/*
 * Extends IBaseView with callbacks for a question allocation detail entity, a bare check-apply
 * signal, and an uploaded image entity.
 */
package com.garvinex.inspector.view;

import com.inspector.common.base.IBaseView;
import com.garvinex.inspector.entity.QuestionAllotInfoEntity;
import com.garvinex.inspector.entity.SelectImgEntity;

public interface IAssignedDetailsView extends IBaseView {
    void setQuestionAllotInfo(QuestionAllotInfoEntity questionAllotInfo);

    void setCheckApply();

    void setUploadImg(SelectImgEntity selectImgEntity);
}
