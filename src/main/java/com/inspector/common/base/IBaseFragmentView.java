/*
 * Lists what presenters may call on a fragment or dialog fragment: Rx lifecycle binding, a
 * progress dialog, toasts and page state switching.
 */
package com.inspector.common.base;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

/**
 * Fragment / DialogFragment 一侧的 View 契约，状态值同 IBaseView。
 */
public interface IBaseFragmentView {
    <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event);

    void showProgress();

    void hideProgress();

    void toast(String msg);

    void bindUiStatus(int status);
}
