/*
 * Holds an IAssignedView and its own InspectorModel but makes no requests; both fields are only
 * set in the constructor.
 */
package com.garvinex.inspector.presenter;

import com.inspector.common.base.IBasePresenter;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.IAssignedView;

public class AssignedPresenter implements IBasePresenter {

    IAssignedView mView;
    InspectorModel model;

    public AssignedPresenter(IAssignedView mView) {
        this.mView = mView;
        model = new InspectorModel();
    }
}
