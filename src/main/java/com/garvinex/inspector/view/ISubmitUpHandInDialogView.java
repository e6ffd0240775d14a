package com.garvinex.inspector.view;

import com.inspector.common.base.IBaseFragmentView;

/**
 * Fragment view contract whose single callback, setQuestionAllotSubmit, carries no data.
 */
public interface ISubmitUpHandInDialogView extends IBaseFragmentView {
    void setQuestionAllotSubmit();
}
