package com.garvinex.inspector.view;

import com.inspector.common.base.IBaseView;

/**
 * Extends IBaseView with one callback, setUserInfo, which carries no data.
 */
public interface ISystemSettingView extends IBaseView {
    void setUserInfo();
}
