/*
 * Keeps an IDataCenterView and a fresh InspectorModel for that screen; there are no request
 * methods, so construction is all it does.
 */
package com.garvinex.inspector.presenter;

import com.inspector.common.base.IBasePresenter;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.IDataCenterView;

public class DataCenterPresenter implements IBasePresenter {

    IDataCenterView mView;
    InspectorModel model;

    public DataCenterPresenter(IDataCenterView mView) {
        this.mView = mView;
        this.model = new InspectorModel();
    }

}
