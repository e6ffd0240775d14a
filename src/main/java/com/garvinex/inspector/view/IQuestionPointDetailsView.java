package com.garvinex.inspector.view;

import com.inspector.common.base.IBaseView;
import com.garvinex.inspector.entity.PointInfoEntity;
import com.garvinex.inspector.entity.QuestionIndexEntity;

/**
 * Extends IBaseView with callbacks for one point info entity and one question index entity.
 */
public interface IQuestionPointDetailsView extends IBaseView {
    void setPointInfo(PointInfoEntity pointInfo);

    void setQuestionIndex(QuestionIndexEntity questionIndex);
}
