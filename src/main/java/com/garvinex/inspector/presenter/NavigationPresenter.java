/*
 * Holds the navigation view and a model instance but defines no requests of its own, only meeting
 * the presenter contract for that screen.
 */
package com.garvinex.inspector.presenter;

import com.inspector.common.base.IBasePresenter;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.INavigationView;

public class NavigationPresenter implements IBasePresenter {
    INavigationView view;
    InspectorModel model;

    public NavigationPresenter(INavigationView view) {
        this.view = view;
        model = new InspectorModel();
    }


}
