/*
 * Pairs a web content view with its own new InspectorModel instance and defines no operations
 * beyond storing both at construction.
 */
package com.garvinex.inspector.presenter;

import com.inspector.common.base.IBasePresenter;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.IWebContentView;

public class WebContentPresenter implements IBasePresenter {

    IWebContentView view;
    InspectorModel model;

    public WebContentPresenter(IWebContentView view){
        this.view = view;
        model = new InspectorModel();
    }

}
