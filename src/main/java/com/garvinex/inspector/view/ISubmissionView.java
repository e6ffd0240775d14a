package com.garvinex.inspector.view;

import com.inspector.common.base.IBaseView;
import com.garvinex.inspector.entity.QuestionAllotEntity;

/**
 * Extends IBaseView with one callback that receives a single QuestionAllotEntity.
 */
public interface ISubmissionView extends IBaseView {
    void setQuestionAllot(QuestionAllotEntity questionAllotEntity);
}
