/*
 * ButterKnife binding for SubmitProblemActivity: the constructor looks up every @BindView field in
 * the source view, assigns it on the activity and gives the five clickable views a listener that
 * forwards to onClick. It keeps those five views so unbind can detach their listeners. unbind
 * nulls every bound field and the target, so it may run only once.
 */
package com.garvinex.inspector.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvinex.inspector.R;
import com.garvinex.inspector.widget.PicturePickerLayoutView;

public class SubmitProblemActivity_ViewBinding implements Unbinder {
  private SubmitProblemActivity target;

  /**
   * Each of these five is held only so unbind can remove its click listener; the activity's own
   * field is cleared separately.
   */
  private View viewTvAreaText;

  private View viewTvQuestionCategory;

  private View viewIvQuestionCategory;

  private View viewIvAreaText;

  private View viewTvLocation;

  public SubmitProblemActivity_ViewBinding(SubmitProblemActivity target) {
    // Without an explicit root the lookups search the whole window from its decor view, so the
    // layout must already be set, as initViews does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public SubmitProblemActivity_ViewBinding(final SubmitProblemActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw when the id is missing from the layout and the cast calls when
    // the view has another type; the quoted text only feeds that error message.
    target.picturePicker = Utils.findRequiredViewAsType(source, R.id.picture_picker, "field 'picturePicker'", PicturePickerLayoutView.class);
    view = Utils.findRequiredView(source, R.id.tv_area_text, "field 'tvAreaText' and method 'onClick'");
    target.tvAreaText = Utils.castView(view, R.id.tv_area_text, "field 'tvAreaText'", TextView.class);
    viewTvAreaText = view;
    // The debouncing listener drops further clicks on any debounced view until the main thread has
    // handled the first, then passes the tapped view to onClick so its switch can tell the ids
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_question_category, "field 'tvQuestionCategory' and method 'onClick'");
    target.tvQuestionCategory = Utils.castView(view, R.id.tv_question_category, "field 'tvQuestionCategory'", TextView.class);
    viewTvQuestionCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_question_category, "field 'ivQuestionCategory' and method 'onClick'");
    target.ivQuestionCategory = Utils.castView(view, R.id.iv_question_category, "field 'ivQuestionCategory'", ImageView.class);
    viewIvQuestionCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_area_text, "field 'ivAreaText' and method 'onClick'");
    target.ivAreaText = Utils.castView(view, R.id.iv_area_text, "field 'ivAreaText'", ImageView.class);
    viewIvAreaText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    // et_address and et_number are bound as TextView to match the field types, so the layout may
    // use any TextView there.
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", TextView.class);
    target.etDescribeProblem = Utils.findRequiredViewAsType(source, R.id.et_describe_problem, "field 'etDescribeProblem'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onClick'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
    viewTvLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    SubmitProblemActivity target = this.target;
    // A second call throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to views of the torn-down layout.
    target.picturePicker = null;
    target.tvAreaText = null;
    target.tvQuestionCategory = null;
    target.ivQuestionCategory = null;
    target.ivAreaText = null;
    target.etTitle = null;
    target.etAddress = null;
    target.etDescribeProblem = null;
    target.tvLocation = null;
    target.tvSubmit = null;
    target.etNumber = null;

    // Removing the listeners stops the views from holding the forwarding objects, which capture
    // the activity.
    viewTvAreaText.setOnClickListener(null);
    viewTvAreaText = null;
    viewTvQuestionCategory.setOnClickListener(null);
    viewTvQuestionCategory = null;
    viewIvQuestionCategory.setOnClickListener(null);
    viewIvQuestionCategory = null;
    viewIvAreaText.setOnClickListener(null);
    viewIvAreaText = null;
    viewTvLocation.setOnClickListener(null);
    viewTvLocation = null;
  }
}
