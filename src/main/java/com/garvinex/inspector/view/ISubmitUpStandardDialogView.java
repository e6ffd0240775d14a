package com.garvinex.inspector.view;

import com.inspector.common.base.IBaseFragmentView;

/**
 * Fragment view contract whose single callback, setTaskResult, carries no data.
 */
public interface ISubmitUpStandardDialogView extends IBaseFragmentView {
    void setTaskResult();
}
