/*
 * Connects an IForgotPasswordView to a new InspectorModel; there are no request methods, so the
 * constructor's two assignments are all it does.
 */
package com.garvinex.inspector.presenter;

import com.inspector.common.base.IBasePresenter;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.IForgotPasswordView;

public class ForgotPasswordPresenter implements IBasePresenter {

    IForgotPasswordView mView;
    InspectorModel model;

    public ForgotPasswordPresenter(IForgotPasswordView mView) {
        this.mView = mView;
        this.model = new InspectorModel();
    }
}
