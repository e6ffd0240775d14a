/*
 * Sends a question allocation from a dialog fragment, either as a new submission or as an edit,
 * through InspectorModel. Both methods take an Object-valued map, show progress, and bind the
 * stream to the fragment's DESTROY event. Each toasts the server's msg and calls
 * setQuestionAllotSubmit when code is 1. Progress is hidden from OnFail or OnCompleted.
 */
package com.garvinex.inspector.presenter;

import com.inspector.common.base.IBasePresenter;
import com.inspector.common.bean.ResponseBean;
import com.inspector.common.exception.ApiException;
import com.inspector.common.rx.AbSubscriber;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.ISubmitUpHandInDialogView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.Map;

public class SubmitUpHandInDialogPresenter implements IBasePresenter {

    /**
     * These fields are public, unlike those of the other presenters, so code outside the class can
     * reach the view and the model directly.
     */
    public ISubmitUpHandInDialogView view;
    public InspectorModel model;

    public SubmitUpHandInDialogPresenter(ISubmitUpHandInDialogView view) {
        this.view = view;
        model = new InspectorModel();
    }

    public void questionAllotSubmit(Map<String, Object> map) {
        view.showProgress();
        model.questionAllotSubmit(map).compose(view.bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new AbSubscriber<ResponseBean>() {
            @Override
            public void OnSuccess(ResponseBean responeModel) {
                try {
                    // The toast comes before the code check, so the user sees the server's message
                    // on acceptance and on rejection alike.
                    view.toast(String.valueOf(responeModel.msg));
                    if (responeModel.code == 1) {
                        view.setQuestionAllotSubmit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFail(ApiException e) {
                view.hideProgress();
            }

            @Override
            public void OnCompleted() {
                view.hideProgress();
            }
        });
    }

    /**
     * Differs from questionAllotSubmit only in the model call. Success calls the same
     * setQuestionAllotSubmit, so the view cannot tell a create from an edit.
     */
    public void questionAllotEdit(Map<String, Object> map) {
        view.showProgress();
        model.questionAllotEdit(map).compose(view.bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new AbSubscriber<ResponseBean>() {
            @Override
            public void OnSuccess(ResponseBean responeModel) {
                try {
                    view.toast(String.valueOf(responeModel.msg));
                    if (responeModel.code == 1) {
                        view.setQuestionAllotSubmit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFail(ApiException e) {
                view.hideProgress();
            }

            @Override
            public void OnCompleted() {
                view.hideProgress();
            }
        });
    }
}
