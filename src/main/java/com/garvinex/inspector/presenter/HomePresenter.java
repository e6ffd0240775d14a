/*
 * Pairs an IHomeView with a new InspectorModel; it issues no requests, so construction is its only
 * behaviour.
 */
package com.garvinex.inspector.presenter;

import com.inspector.common.base.IBasePresenter;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.IHomeView;

public class HomePresenter implements IBasePresenter {

    IHomeView mView;
    InspectorModel model;

    public HomePresenter(IHomeView mView) {
        this.mView = mView;
        this.model = new InspectorModel();
    }
}
