package com.garvinex.inspector.view;

import com.inspector.common.base.IBaseFragmentView;
import com.garvinex.inspector.entity.QuestionAllotEntity;

/**
 * Fragment view contract extending IBaseFragmentView with a single callback that receives a
 * QuestionAllotEntity.
 */
public interface IAssignedFragmentView extends IBaseFragmentView {
    void setQuestionAllot(QuestionAllotEntity questionAllot);
}
