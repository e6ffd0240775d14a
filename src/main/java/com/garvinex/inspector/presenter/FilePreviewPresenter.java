/*
 * Pairs an IFilePreviewView with a new InspectorModel; it defines no requests, so construction
 * only stores these two references.
 */
package com.garvinex.inspector.presenter;

import com.inspector.common.base.IBasePresenter;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.IFilePreviewView;

public class FilePreviewPresenter implements IBasePresenter {

    IFilePreviewView view;
    InspectorModel model;

    public FilePreviewPresenter(IFilePreviewView view) {
        this.view = view;
        this.model = new InspectorModel();
    }

}
