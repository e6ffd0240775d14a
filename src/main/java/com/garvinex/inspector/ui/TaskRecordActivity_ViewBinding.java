/*
 * Connects a TaskRecordActivity to its layout. The constructors look up the task-record
 * RecyclerView and the SmartRefreshLayout by id and store them in the activity's fields, and
 * unbind clears those fields again. Binding has to run after the activity's content view is set,
 * because a required view that cannot be found makes the lookup fail.
 */
package com.garvinex.inspector.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.inspector.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TaskRecordActivity_ViewBinding implements Unbinder {
  private TaskRecordActivity target;

  /**
   * Searches from the window's decor view, so the activity's whole view hierarchy is searched.
   */
  public TaskRecordActivity_ViewBinding(TaskRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TaskRecordActivity_ViewBinding(TaskRecordActivity target, View source) {
    this.target = target;

    target.rvTaskRecord = Utils.findRequiredViewAsType(source, R.id.rv_task_record, "field 'rvTaskRecord'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TaskRecordActivity target = this.target;
    // unbind works once per binding, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTaskRecord = null;
    target.refreshLayout = null;
  }
}
