/*
 * Base for fragments that implement IBaseFragmentView. onCreateView inflates getLayoutId(),
 * creates the presenter once by reflection and runs initView then initData. initUiStatus, if
 * called, lays a state layer over a chosen view that bindUiStatus then switches. Lifecycle
 * callbacks are pushed into a BehaviorSubject so bindUntilEvent can end Rx streams at a chosen
 * FragmentEvent.
 */
package com.inspector.common.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.inspector.common.helper.UiStateManager;
import com.inspector.common.uitls.SingleToast;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Fragment 基类：onCreateView 中加载 getLayoutId()，创建 Presenter，再依次调用 initView()、initData()。
 * 不注册 EventBus（子类自行注册）。
 */
public abstract class BaseFragment<P extends IBasePresenter, V extends IBaseFragmentView> extends Fragment implements IBaseFragmentView {
    protected P mPresenter;
    protected View mRootView;
    /**
     * Null until initUiStatus runs; bindUiStatus does nothing while it is null.
     */
    private View stateView;
    private Dialog progressDialog;
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract Class<P> getPresenterClass();

    protected abstract Class<V> getViewClass();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        if (mPresenter == null) {
            try {
                // Needs a public constructor taking exactly getViewClass(), with this fragment an
                // instance of it; otherwise creating the view fails.
                mPresenter = getPresenterClass().getConstructor(getViewClass()).newInstance(this);
            } catch (Exception e) {
                throw new RuntimeException("Cannot create presenter " + getPresenterClass(), e);
            }
        }
        initView();
        initData();
        // Returned after initView, so a root replaced by initUiStatus is the view that gets
        // attached.
        return mRootView;
    }

    /** 给内容区套上状态层（加载中/失败/无数据），由 bindUiStatus 切换 */
    protected void initUiStatus(View content) {
        stateView = UiStateManager.getInstance().wrap(content);
        // The inflated root has no parent yet, so wrap only puts it inside a new frame; mRootView
        // then becomes that frame so onCreateView returns it. For a nested view the frame takes
        // its place in the tree and mRootView stays.
        if (content == mRootView) mRootView = (View) stateView.getParent();
    }

    @Override
    public void bindUiStatus(int status) {
        // 重试：先露出内容（可下拉刷新），再调用 initData()
        UiStateManager.getInstance().show(stateView, status, () -> {
            // Any value other than 1, 3 or 4 hides the layer; 6 is the value IBaseView names for
            // content.
            bindUiStatus(6);
            initData();
        });
    }

    @Override
    public void showProgress() {
        // Dropped while detached, since the dialog needs the host activity; one dialog is reused
        // afterwards.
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
        // Unlike the activity base, this is not posted to the main thread.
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        // Closing events go out before the super call and opening ones after it, so bound streams
        // end before that stage is torn down.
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
