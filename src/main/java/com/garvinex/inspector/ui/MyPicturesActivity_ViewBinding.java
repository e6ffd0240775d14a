/*
 * Butter Knife binding for MyPicturesActivity: the constructor finds each required view by id
 * under source, casts it into the matching activity field, and for six clickable views installs a
 * DebouncingOnClickListener that forwards to target.onClick. unbind reverses this by nulling the
 * fields and removing the listeners, and may run only once per binding. Because every lookup is
 * required, a layout that lacks one of these ids fails at bind time instead of later with a null
 * field.
 */
package com.garvinex.inspector.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvinex.inspector.R;
import com.garvinex.inspector.widget.PicturePickerLayoutView;

/**
 * Wires the views and click handlers of MyPicturesActivity onto its fields. unbind reverses this.
 */
public class MyPicturesActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null on unbind; this is what makes a second unbind throw.
   */
  private MyPicturesActivity target;
  /**
   * The six clickable views are kept separately because unbind has to remove their listeners after
   * the activity's fields are already nulled.
   */
  private View viewIvAreaText;
  private View viewTvAreaText;
  private View viewIvLocation;
  private View viewIvQuestionCategory;
  private View viewTvQuestionCategory;
  private View viewLlAddTakeImage;

  public MyPicturesActivity_ViewBinding(MyPicturesActivity target) {
    // Uses the decor view as the root, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MyPicturesActivity_ViewBinding(final MyPicturesActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the id is missing or the view has a
    // different type.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    // Found and cast in two steps because the raw view is also needed for its click listener.
    view = Utils.findRequiredView(source, R.id.iv_area_text, "field 'ivAreaText' and method 'onClick'");
    target.ivAreaText = Utils.castView(view, R.id.iv_area_text, "field 'ivAreaText'", ImageView.class);
    viewIvAreaText = view;
    // Debouncing lets only one click through until the main thread re-enables clicks, so a fast
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same onClick, so the activity has to branch on the view's
        // id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_area_text, "field 'tvAreaText' and method 'onClick'");
    target.tvAreaText = Utils.castView(view, R.id.tv_area_text, "field 'tvAreaText'", TextView.class);
    viewTvAreaText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a TextView, so the layout view with this id must be a TextView or a subclass of it.
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onClick'");
    target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    viewIvLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No click listener here; tvSubmit is only bound as a field.
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_question_category, "field 'ivQuestionCategory' and method 'onClick'");
    target.ivQuestionCategory = Utils.castView(view, R.id.iv_question_category, "field 'ivQuestionCategory'", ImageView.class);
    viewIvQuestionCategory = view;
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
    view = Utils.findRequiredView(source, R.id.ll_add_take_image, "field 'llAddTakeImage' and method 'onClick'");
    target.llAddTakeImage = Utils.castView(view, R.id.ll_add_take_image, "field 'llAddTakeImage'", LinearLayout.class);
    viewLlAddTakeImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Custom widget from the app's widget package, found by id like the platform views.
    target.picturePicker = Utils.findRequiredViewAsType(source, R.id.picture_picker, "field 'picturePicker'", PicturePickerLayoutView.class);
    target.etDescribeProblem = Utils.findRequiredViewAsType(source, R.id.et_describe_problem, "field 'etDescribeProblem'", EditText.class);
    target.etProblemTime = Utils.findRequiredViewAsType(source, R.id.et_problem_time, "field 'etProblemTime'", EditText.class);
  }

  @Override
  public void unbind() {
    MyPicturesActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the activity.
    this.target = null;

    // Nulling the fields keeps the activity from referencing views after unbinding.
    target.etTitle = null;
    target.ivAreaText = null;
    target.tvAreaText = null;
    target.etAddress = null;
    target.ivLocation = null;
    target.tvSubmit = null;
    target.ivQuestionCategory = null;
    target.tvQuestionCategory = null;
    target.llAddTakeImage = null;
    target.picturePicker = null;
    target.etDescribeProblem = null;
    target.etProblemTime = null;

    // Removing the listeners drops the inner classes that capture target, so the views no longer
    // keep the activity reachable.
    viewIvAreaText.setOnClickListener(null);
    viewIvAreaText = null;
    viewTvAreaText.setOnClickListener(null);
    viewTvAreaText = null;
    viewIvLocation.setOnClickListener(null);
    viewIvLocation = null;
    viewIvQuestionCategory.setOnClickListener(null);
    viewIvQuestionCategory = null;
    viewTvQuestionCategory.setOnClickListener(null);
    viewTvQuestionCategory = null;
    viewLlAddTakeImage.setOnClickListener(null);
    viewLlAddTakeImage = null;
  }
}
