/*
 * Holds the chart view and its own new InspectorModel; it makes no requests, so storing both at
 * construction is all it does.
 */
package com.garvinex.inspector.presenter;

import com.inspector.common.base.IBasePresenter;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.IWebChartView;

public class WebChartPresenter implements IBasePresenter {

    IWebChartView view;
    InspectorModel model;

    public WebChartPresenter(IWebChartView view){
        this.view = view;
        model = new InspectorModel();
    }

}
