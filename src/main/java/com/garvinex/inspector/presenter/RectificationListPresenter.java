/*
 * Holds the rectification list view together with a new InspectorModel; no requests or other
 * methods are defined on it.
 */
package com.garvinex.inspector.presenter;

import com.inspector.common.base.IBasePresenter;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.IRectificationListView;

public class RectificationListPresenter implements IBasePresenter {
    IRectificationListView view;
    InspectorModel model;

    public RectificationListPresenter(IRectificationListView view) {
        this.view = view;
        model = new InspectorModel();
    }
}
