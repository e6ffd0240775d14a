package com.garvinex.inspector.view;

import com.inspector.common.base.IBaseFragmentView;

/**
 * Fragment view contract whose single callback, setUserInfo, carries no data.
 */
public interface IMyView extends IBaseFragmentView {

    void setUserInfo();
}
