package com.garvinex.inspector.view;

import com.inspector.common.base.IBaseView;

/**
 * Extends IBaseView with one callback that receives a question count as a plain int.
 */
public interface ITakePicturesView extends IBaseView {
    void setQuestionCount(int questionCount);
}
