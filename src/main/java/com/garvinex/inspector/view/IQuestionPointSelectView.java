package com.garvinex.inspector.view;

import com.inspector.common.base.IBaseView;
import com.garvinex.inspector.entity.QuestionIndexEntity;

/**
 * Extends IBaseView with one callback that receives a single QuestionIndexEntity.
 */
public interface IQuestionPointSelectView extends IBaseView {
    void setQuestionIndex(QuestionIndexEntity questionIndex);
}
