package com.garvinex.inspector.view;

import com.inspector.common.base.IBaseView;
import com.garvinex.inspector.entity.LoginEntity;

/**
 * Extends IBaseView with one callback that receives the LoginEntity after a successful login.
 */
public interface ILoginView extends IBaseView {

    void loginSuccess(LoginEntity loginEntity);

}
