/*
 * Base for activities that implement IBaseView: it builds the presenter by reflection, offers an
 * optional shared layout with title bar, state layer and progress dialog, and feeds its lifecycle
 * events into a BehaviorSubject so Rx streams can be ended at a chosen event. onCreate emits
 * CREATE, registers with ActivityTack, creates the presenter, then runs initStatusBar, initViews
 * and EventBus registration. Until setAbContentView has run, the title-bar setters and
 * bindUiStatus do nothing because their views are null. onDestroy undoes each registration.
 */
package com.inspector.common.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.garvinex.inspector.R;
import com.inspector.common.helper.UiStateManager;
import com.inspector.common.uitls.SingleToast;
import com.inspector.common.uitls.ActivityTack;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * 所有页面的基类：自带标题栏、页面状态层、加载框，反射创建 Presenter，
 * 在 onCreate 中依次执行 initStatusBar() 和 initViews()，并负责 EventBus 注册与 ActivityTack 登记。
 */
public abstract class BaseActivity<P extends IBasePresenter, V extends IBaseView> extends AppCompatActivity implements IBaseView {
    protected P mPresenter;
    protected Context mContext;
    /** 标题栏返回键，默认关闭页面 */
    protected ImageView logoView;
    protected TextView titleTextRight;
    protected ImageView rightButton;
    private TextView titleText;
    private View titleBar;
    private View topLine;
    private View stateView;
    private Dialog progressDialog;
    /**
     * Work added through addDisposable; all of it is disposed in onDestroy.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    protected abstract void initViews();

    protected abstract Class<P> getPresenterClass();

    protected abstract Class<V> getViewClass();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        mContext = this;
        ActivityTack.getInstanse().addActivity(this);
        try {
            // Needs a public presenter constructor whose single parameter type is exactly
            // getViewClass(), and this activity must be an instance of that type; any failure is
            // rethrown, so onCreate stops instead of running with a null presenter.
            mPresenter = getPresenterClass().getConstructor(getViewClass()).newInstance(this);
        } catch (Exception e) {
            throw new RuntimeException("Cannot create presenter " + getPresenterClass(), e);
        }
        initStatusBar();
        initViews();
        // 注册放在 initViews 之后，粘性事件到达时视图已绑定
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /** 状态栏样式，子类覆盖 */
    protected void initStatusBar() {
    }

    /** 加载页面数据；失败/空状态点击重试时调用 */
    public void loadBaseData() {
    }

    @Override
    public void bindBaseView() {
    }

    /** 把页面布局放进基础布局（标题栏 + 内容区 + 状态层），之后 ButterKnife.bind(this) 即可找到页面控件 */
    public void setAbContentView(int layoutId) {
        super.setContentView(R.layout.common_activity_base);
        titleBar = findViewById(R.id.common_title_bar);
        topLine = findViewById(R.id.common_top_line);
        logoView = findViewById(R.id.common_iv_back);
        titleText = findViewById(R.id.common_tv_title);
        titleTextRight = findViewById(R.id.common_tv_right);
        rightButton = findViewById(R.id.common_iv_right);
        ViewGroup content = findViewById(R.id.common_container);
        // Inflated with the container only for its layout params, then added; the state view is
        // added after it so it sits on top.
        content.addView(getLayoutInflater().inflate(layoutId, content, false));
        stateView = UiStateManager.getInstance().addStateView(content);
        logoView.setOnClickListener(v -> finish());
    }

    // 以下设置在未调用 setAbContentView（如 HomeActivity 用 setContentView）时什么也不做
    public void setTitleBarVisiable(boolean visible) {
        if (titleBar != null) titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTopLineGone() {
        if (topLine != null) topLine.setVisibility(View.GONE);
    }

    public void setTitleText(CharSequence title) {
        if (titleText != null) titleText.setText(title);
    }

    public void setTitleRightText(String text) {
        if (titleTextRight == null) return;
        titleTextRight.setText(text);
        titleTextRight.setVisibility(View.VISIBLE);
    }

    public void setTitleRightColor(int color) {
        if (titleTextRight != null) titleTextRight.setTextColor(color);
    }

    public void setRightButton(int resId) {
        if (rightButton == null) return;
        rightButton.setImageResource(resId);
        rightButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindUiStatus(int status) {
        // The retry for failed or empty states first switches to loading (1), which also clears
        // the click listener, then asks the page to load again.
        UiStateManager.getInstance().show(stateView, status, () -> {
            bindUiStatus(1);
            loadBaseData();
        });
    }

    @Override
    public void showProgress() {
        // A dialog cannot be shown for a finishing or destroyed activity, so the request is
        // dropped.
        if (isFinishing() || isDestroyed()) return;
        // One dialog is created lazily and reused; show is skipped while it is already up.
        if (progressDialog == null) progressDialog = UiStateManager.getInstance().createProgressDialog(this);
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    @Override
    public void toast(String msg) {
        // Posted to the main thread so callers on background threads can use it.
        runOnUiThread(() -> SingleToast.getSingleInstance().showButtomToast(msg));
    }

    public void addDisposable(Disposable disposable) {
        // Once onDestroy has disposed the container, anything added later is disposed at once by
        // CompositeDisposable.
        disposables.add(disposable);
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        // The returned transformer ends a stream when the subject emits the given event, for
        // example DESTROY from onDestroy.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    /** EventBus 要求注册对象至少有一个 @Subscribe 方法；这个私有事件无人发送，只保证注册不会抛异常 */
    @Subscribe
    public void onCommonBaseEvent(CommonBaseEvent event) {
    }

    private static final class CommonBaseEvent {
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        // Closing events are emitted before the super call and opening ones after it, so bound
        // streams stop before the activity tears down that stage.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Order: end bound streams, dispose added work, dismiss the dialog so its window does not
        // outlive the activity, then unregister from EventBus and ActivityTack before super.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        disposables.dispose();
        hideProgress();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ActivityTack.getInstanse().removeActivity(this);
        super.onDestroy();
    }
}
