/*
 * Binds the photographic-record view to a new model instance. It defines no requests of its own,
 * so it only meets the presenter contract.
 */
package com.garvinex.inspector.presenter;

import com.inspector.common.base.IBasePresenter;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.IPhotographicRecordView;

public class PhotographicRecordPresenter implements IBasePresenter {
    IPhotographicRecordView view;
    InspectorModel model;

    public PhotographicRecordPresenter(IPhotographicRecordView view) {
        this.view = view;
        model = new InspectorModel();
    }

}
