/*
 * Base for bottom or centred dialogs that implement IBaseFragmentView. show(manager, gravity)
 * records the gravity and shows the dialog tagged with the class's simple name; onCreate drops the
 * title, onCreateView inflates the layout, creates the presenter once and runs initView then
 * initData, and onStart styles the window. Lifecycle callbacks are pushed into a BehaviorSubject
 * so bindUntilEvent can end Rx streams at any FragmentEvent.
 */
package com.inspector.common.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.inspector.common.helper.UiStateManager;
import com.inspector.common.uitls.SingleToast;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.subjects.BehaviorSubject;

/**
 * 对话框 Fragment 基类：与 BaseFragment 相同的创建流程，另有 show(fm, gravity)：
 * 窗口宽度铺满、按 gravity 定位（底部弹出或居中），窗口背景透明（布局自带背景）。
 */
public abstract class BaseDialogFragment<P extends IBasePresenter, V extends IBaseFragmentView> extends DialogFragment implements IBaseFragmentView {
    protected P mPresenter;
    protected View mRootView;
    /**
     * Window gravity applied in onStart; the plain show() keeps CENTER.
     */
    private int gravity = Gravity.CENTER;
    private Dialog progressDialog;
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract Class<P> getPresenterClass();

    protected abstract Class<V> getViewClass();

    public void show(FragmentManager manager, int gravity) {
        // Stored before showing because the window is styled only later, in onStart.
        this.gravity = gravity;
        show(manager, getClass().getSimpleName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog is built; theme 0 keeps the
        // default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        // The presenter is made once per fragment instance and kept if the view is rebuilt; it
        // needs a public constructor taking exactly getViewClass(), and any failure is rethrown.
        if (mPresenter == null) {
            try {
                mPresenter = getPresenterClass().getConstructor(getViewClass()).newInstance(this);
            } catch (Exception e) {
                throw new RuntimeException("Cannot create presenter " + getPresenterClass(), e);
            }
        }
        // Both run before the view is returned, so mRootView exists but is not yet attached.
        initView();
        initData();
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog, and the window setup is
        // then skipped.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // Transparent background and full width let the layout's own background define the
            // look; reapplied on every start.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(gravity);
        }
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void bindUiStatus(int status) {
        // 对话框没有状态层，结果由各自的列表显示
    }

    @Override
    public void showProgress() {
        // The progress dialog needs the host activity, so nothing happens while detached.
        if (getActivity() == null || !isAdded()) return;
        if (progressDialog == null) progressDialog = UiStateManager.getInstance().createProgressDialog(getActivity());
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    @Override
    public void toast(String msg) {
        SingleToast.getSingleInstance().showButtomToast(msg);
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        // Dismissed with the view so the progress dialog does not stay on screen after the dialog
        // closes.
        hideProgress();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }
}
