/*
 * Holds an ISystemMessageView and a new InspectorModel, both set in the constructor; the class
 * declares no request methods.
 */
package com.garvinex.inspector.presenter;

import com.inspector.common.base.IBasePresenter;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.ISystemMessageView;

public class SystemMessagePresenter implements IBasePresenter {

    ISystemMessageView view;
    InspectorModel model;

    public SystemMessagePresenter(ISystemMessageView view) {
        this.view = view;
        model = new InspectorModel();
    }

}
