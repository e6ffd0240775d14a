/*
 * Wires SystemSettingActivity's ButterKnife fields and its click handler to the views of a layout,
 * and undoes that wiring in unbind. The constructor looks up each view by id under a source view
 * and stores it in the activity's field. For the clickable rows it also installs a debouncing
 * listener that forwards to the activity's onClick. The views that carry listeners are kept in
 * this object's own fields, so unbind can detach those listeners after the activity fields are
 * cleared. unbind may run once; a second call throws.
 */
package com.garvinex.inspector.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvinex.inspector.R;
import com.garvinex.inspector.widget.CircleImageView;

public class SystemSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here marks the bindings as already cleared.
   */
  private SystemSettingActivity target;

  private View llUpdatePasswordView;

  private View llSystemMessageView;

  private View llDataUploadView;

  private View llClearCacheView;

  private View llVersionNumberView;

  private View tvExitLoginView;

  /**
   * The privacy policy and user agreement rows have no matching activity field, so these two
   * references are the only handles kept for them.
   */
  private View privacyPolicyView;

  private View userAgreementView;

  public SystemSettingActivity_ViewBinding(SystemSettingActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  public SystemSettingActivity_ViewBinding(final SystemSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under the source view, and the description
    // string names the field in the error; any layout used with this activity must contain every
    // id bound here.
    target.fragmentStatusBar = Utils.findRequiredView(source, R.id.fragment_status_bar, "field 'fragmentStatusBar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'ivHeadImg'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.llUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'llUserInfo'", LinearLayout.class);
    // For a row that is both a field and a click target, the view is found once, cast to the field
    // type by castView, kept for unbind and then given a listener.
    view = Utils.findRequiredView(source, R.id.ll_update_password, "field 'llUpdatePassword' and method 'onClick'");
    target.llUpdatePassword = Utils.castView(view, R.id.ll_update_password, "field 'llUpdatePassword'", LinearLayout.class);
    llUpdatePasswordView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before doClick forwards the tapped
    // view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_system_message, "field 'llSystemMessage' and method 'onClick'");
    target.llSystemMessage = Utils.castView(view, R.id.ll_system_message, "field 'llSystemMessage'", LinearLayout.class);
    llSystemMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_data_upload, "field 'llDataUpload' and method 'onClick'");
    target.llDataUpload = Utils.castView(view, R.id.ll_data_upload, "field 'llDataUpload'", LinearLayout.class);
    llDataUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear_cache, "field 'llClearCache' and method 'onClick'");
    target.llClearCache = Utils.castView(view, R.id.ll_clear_cache, "field 'llClearCache'", LinearLayout.class);
    llClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_version_number, "field 'llVersionNumber' and method 'onClick'");
    target.llVersionNumber = Utils.castView(view, R.id.ll_version_number, "field 'llVersionNumber'", LinearLayout.class);
    llVersionNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit_login, "field 'tvExitLogin' and method 'onClick'");
    target.tvExitLogin = Utils.castView(view, R.id.tv_exit_login, "field 'tvExitLogin'", TextView.class);
    tvExitLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for the click only, so the description mentions just the method and nothing is stored
    // on the activity.
    view = Utils.findRequiredView(source, R.id.ll_privacy_policy, "method 'onClick'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_agreement, "method 'onClick'");
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SystemSettingActivity target = this.target;
    // Reading target before clearing it makes a second unbind fail fast with this exception
    // instead of touching already nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentStatusBar = null;
    target.tvTitle = null;
    target.ivHeadImg = null;
    target.tvUserName = null;
    target.llUserInfo = null;
    target.llUpdatePassword = null;
    target.llSystemMessage = null;
    target.llDataUpload = null;
    target.llClearCache = null;
    target.llVersionNumber = null;
    target.tvExitLogin = null;

    // Each anonymous listener captures the final target parameter, so removing the listeners lets
    // these views stop referencing the activity.
    llUpdatePasswordView.setOnClickListener(null);
    llUpdatePasswordView = null;
    llSystemMessageView.setOnClickListener(null);
    llSystemMessageView = null;
    llDataUploadView.setOnClickListener(null);
    llDataUploadView = null;
    llClearCacheView.setOnClickListener(null);
    llClearCacheView = null;
    llVersionNumberView.setOnClickListener(null);
    llVersionNumberView = null;
    tvExitLoginView.setOnClickListener(null);
    tvExitLoginView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
  }
}
