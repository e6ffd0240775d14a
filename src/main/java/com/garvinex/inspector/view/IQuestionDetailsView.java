package com.garvinex.inspector.view;

import com.inspector.common.base.IBaseView;
import com.garvinex.inspector.entity.QuestionInfoEntity;
import com.garvinex.inspector.entity.RectificationDetailsEntity;

import java.util.List;

/**
 * Extends IBaseView with a callback for one question info entity and another for a list of
 * rectification detail entities.
 */
public interface IQuestionDetailsView extends IBaseView {
    void setQuestionInfo(QuestionInfoEntity questionInfo);

    /**
     * Takes a list, so one question can come with several rectification detail records.
     */
    void setRectificationQuestion(List<RectificationDetailsEntity> rectificationQuestions);
}
