package com.garvinex.inspector.view;

import com.inspector.common.base.IBaseView;
import com.garvinex.inspector.entity.QuestionAllotInfoEntity;

/**
 * Extends IBaseView with one callback that receives a single QuestionAllotInfoEntity.
 */
public interface ISubmissionDetailsView extends IBaseView {
    void setQuestionAllotInfo(QuestionAllotInfoEntity questionAllotInfo);
}
