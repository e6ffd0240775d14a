/*
 * Holds an IDataAnalysisReportView and its own InspectorModel but issues no requests; constructing
 * it only wires these two fields.
 */
package com.garvinex.inspector.presenter;

import com.inspector.common.base.IBasePresenter;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.IDataAnalysisReportView;

public class DataAnalysisReportPresenter implements IBasePresenter {

    IDataAnalysisReportView view;

    InspectorModel model;

    public DataAnalysisReportPresenter(IDataAnalysisReportView view) {
        this.view = view;
        this.model = new InspectorModel();
    }

}
