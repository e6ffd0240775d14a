/*
 * Shows inspection progress for one chosen task: counts of points, people, days and unresolved
 * points, a problem-handling progress bar, and a line chart of counts over time. Startup styles
 * the chart once and then asks the presenter for the task list. setTaskList stores that list and
 * selects its first entry. Tapping the task selector marks the current choice and opens a picker;
 * a pick requests that task's progress by id. setTaskDataProgress, the view callback for progress
 * data, fills the labels and rebuilds the chart. The task list and the current selection are the
 * state these steps share.
 */
package com.garvinex.inspector.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.inspector.common.base.BaseActivity;
import com.inspector.common.uitls.StatusBarUtil;
import com.inspector.common.widget.bar.QMUIStatusBarHelper;
import com.garvinex.inspector.R;
import com.garvinex.inspector.entity.TaskProgressEntity;
import com.garvinex.inspector.entity.TaskRecordEntity;
import com.garvinex.inspector.presenter.InspectionSchedulePresenter;
import com.garvinex.inspector.ui.dialog.CommonDialogUtils;
import com.garvinex.inspector.view.IInspectionScheduleView;
import com.garvinex.inspector.widget.XAxisValueFormatter;
import com.garvinex.inspector.widget.YAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class InspectionScheduleActivity extends BaseActivity<InspectionSchedulePresenter, IInspectionScheduleView> implements IInspectionScheduleView {

    @BindView(R.id.tv_point_num)
    TextView tvPointNum;
    @BindView(R.id.tv_user_num)
    TextView tvUserNum;
    @BindView(R.id.tv_task_days)
    TextView tvTaskDays;
    @BindView(R.id.tv_danger_point)
    TextView tvDangerPoint;
    @BindView(R.id.m_progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_problem_num)
    TextView tvProblemNum;
    @BindView(R.id.tv_select_task)
    TextView tvSelectTask;
    @BindView(R.id.ll_select_task)
    LinearLayout llSelectTask;
    @BindView(R.id.line_chart)
    LineChart lineChart;

    /**
     * Tasks received from the presenter; this stays null until setTaskList runs, and onClick does
     * nothing while it is null.
     */
    private List<TaskRecordEntity.DataDTO> mTaskRecordEntity;
    /**
     * The task whose name is shown in the selector; it starts as the list's first entry and is
     * replaced by each pick made in the dialog.
     */
    private TaskRecordEntity.DataDTO selectTaskRecordEntity;

    @Override
    protected void initViews() {
        // The layout must be set and bound before the chart is configured, because initChartLine
        // works on the bound lineChart field.
        setAbContentView(R.layout.activity_inspection_schedule);
        ButterKnife.bind(this);
        setTitleText("督查进度");
        setTitleBarVisiable(true);
        // Chart styling runs once here, before any data arrives, so the no-data text shows until
        // initLineData sets data.
        initChartLine();
        loadBaseData();
    }

    @Override
    public void loadBaseData() {
        // Only the task list is requested here; progress for a task is requested from the
        // selection dialog's callback.
        mPresenter.getTaskList();
    }

    @Override
    protected void initStatusBar() {
        // Any exception thrown while colouring the status bar is caught and ignored, so a failure
        // here does not stop the screen from opening.
        try {
            StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.color_3D96FF), 0);
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        } catch (Exception e) {
        }
    }

    @Override
    protected Class<InspectionSchedulePresenter> getPresenterClass() {
        return InspectionSchedulePresenter.class;
    }

    @Override
    protected Class<IInspectionScheduleView> getViewClass() {
        return IInspectionScheduleView.class;
    }

    @Override
    public void setTaskDataProgress(TaskProgressEntity taskProgressEntity) {
        // Each count is formatted with %s, so it is printed as given, followed by a unit; e.g. a
        // pointCount of 12 shows as 12个.
        tvPointNum.setText(String.format("%s个", taskProgressEntity.pointCount));
        tvUserNum.setText(String.format("%s人", taskProgressEntity.userCount));
        tvTaskDays.setText(String.format("%s天", taskProgressEntity.startDay));
        tvDangerPoint.setText(String.format("%s个", taskProgressEntity.notResultPointCount));
        // The bar's maximum is the total problem count and its progress is the completed count;
        // e.g. count 8 and completeCount 3 fill 3/8 of the bar, and the label below reads
        // 问题处理数量(3/8).
        mProgressBar.setMax(taskProgressEntity.questionSchedule.count);
        mProgressBar.setProgress(taskProgressEntity.questionSchedule.completeCount);
        StringBuffer sb = new StringBuffer();
        sb.append("问题处理数量(").append(taskProgressEntity.questionSchedule.completeCount).append("/").append(taskProgressEntity.questionSchedule.count).append(")");
        tvProblemNum.setText(sb.toString());
        // The chart is rebuilt from this entity's map on every progress update.
        initLineData(taskProgressEntity);
    }

    @Override
    public void setTaskList(List<TaskRecordEntity.DataDTO> mTaskRecordEntity) {
        this.mTaskRecordEntity = mTaskRecordEntity;
        // The first task becomes the selection and its name is shown; no progress request is made
        // here.
        this.selectTaskRecordEntity = mTaskRecordEntity.get(0);
        tvSelectTask.setText(selectTaskRecordEntity.name);
    }

    @OnClick(R.id.ll_select_task)
    public void onClick(View view) {
        if (view.getId() == R.id.ll_select_task && mTaskRecordEntity != null) {
            // Before the picker opens, isSelect is reset on each task, so only entries whose id
            // equals the current selection's id are marked and earlier marks are cleared.
            for (int i = 0; i < mTaskRecordEntity.size(); i++) {
                if (selectTaskRecordEntity.id == mTaskRecordEntity.get(i).id) {
                    mTaskRecordEntity.get(i).isSelect = true;
                } else {
                    mTaskRecordEntity.get(i).isSelect = false;
                }
            }
            // The callback receives the picked task, makes it the selection, updates the label and
            // asks the presenter for that task's progress by its id.
            CommonDialogUtils.showSelectTaskDialog(this, mTaskRecordEntity, (data) -> {
                selectTaskRecordEntity = data;
                tvSelectTask.setText(selectTaskRecordEntity.name);
                mPresenter.getTaskDataProgress(selectTaskRecordEntity.id);
            });
        }
    }

    /**
     * 初始化折线图数据
     */
    private void initLineData(TaskProgressEntity taskProgressEntity) {
        // Each item of map becomes one point, with its index as the x value and its count as the y
        // value. Its timestamp goes into mAxisValues at the same index, so the formatter can label
        // x position i with it. For example, three items give points at x 0, 1 and 2 with three
        // labels.
        List<Entry> values = new ArrayList<>();
        List<String> mAxisValues = new ArrayList<>();
        for (int i = 0; i < taskProgressEntity.map.size(); i++) {
            Entry entry = new Entry(i, taskProgressEntity.map.get(i).count);
            values.add(entry);
            mAxisValues.add(taskProgressEntity.map.get(i).timestamp);
        }

        // The dataset label is empty; the legend that would show it is disabled in initChartLine.
        LineDataSet dataSet = new LineDataSet(values, ""); // add entries to dataset
        dataSet.setColor(Color.parseColor("#21AAFF"));
        dataSet.setCircleColor(Color.parseColor("#21AAFF"));
        dataSet.setLineWidth(1f);
        dataSet.setCircleRadius(3f);
        dataSet.enableDashedHighlightLine(10f, 5f, 0f);
        dataSet.setHighlightLineWidth(0f);
        dataSet.setHighlightEnabled(true);
        dataSet.setHighLightColor(Color.parseColor("#21AAFF"));
        dataSet.setValueTextSize(9f);
        dataSet.setDrawFilled(false);
        // Values are not drawn on the points, so the value text size and value formatter set on
        // this dataset have no visible effect while this stays false.
        dataSet.setDrawValues(false);
        dataSet.setValueFormatter(new YAxisValueFormatter());

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);


        LineData lineData = new LineData(dataSets);
        // setData replaces any previous chart data, and invalidate requests a redraw.
        lineChart.setData(lineData);
        lineChart.invalidate();

        // 设置x轴
        XAxis xAxis = lineChart.getXAxis();
        XAxisValueFormatter mFormatter = new XAxisValueFormatter(mAxisValues);
        xAxis.setValueFormatter(mFormatter);
        // One label is requested per point; with granularity 1 from initChartLine, the labels fall
        // on whole x values, which are the indexes used for mAxisValues.
        xAxis.setLabelCount(values.size(), false);
    }


    /**
     * 初始化折线图
     */
    private void initChartLine() {
        // The description is given empty, transparent text so that no caption appears in the chart
        // corner.
        Description desc = new Description();
        desc.setText("");
        desc.setTextColor(Color.TRANSPARENT);
        desc.setTextSize(15f);
        lineChart.setDescription(desc);
        lineChart.setNoDataText("暂无数据");  //没有数据时显示的文字
        lineChart.setNoDataTextColor(getResources().getColor(R.color.color_999999)); //没有数据时显示文字的颜色
        lineChart.setDrawGridBackground(false); //不绘制 chart 绘图区后面的背景矩形
        lineChart.setDrawBorders(false);  //禁止绘制图表边框的线
        lineChart.setBorderColor(getResources().getColor(R.color.color_999999));
        lineChart.setBorderWidth(1f);   //设置 chart 边界线的宽度，单位 dp。
        lineChart.setTouchEnabled(true); //设置是否可以触摸
        lineChart.setDragEnabled(false);//如果禁用,可以防止拖动。
        lineChart.setScaleEnabled(false);// 是否可以缩放 x轴和y轴
        // setScaleEnabled(false) above turns off scaling on both axes; this call turns horizontal
        // scaling back on, so only the x axis can be stretched.
        lineChart.setScaleXEnabled(true); //是否可以缩放 仅x轴
        lineChart.setScaleYEnabled(false); //是否可以缩放 仅y轴
        lineChart.setPinchZoom(false);  //设置x轴和y轴能否同时缩放


        lineChart.setDoubleTapToZoomEnabled(false);//禁止通过双击屏幕放大图表
        lineChart.setHighlightPerDragEnabled(false);//能否拖拽高亮线(数据移动着)
        lineChart.setDragDecelerationEnabled(false);//如果设置为 true，拖动的时候会有惯性
        lineChart.setDragDecelerationFrictionCoef(0.99f);//与上面的的两个方法配合使用


        Legend legend = lineChart.getLegend();//获取图表注释(即各个数据集合的说明)
        legend.setEnabled(false);//禁用图表注释

        //修改x轴数据
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//x轴的数据的位置
        xAxis.enableGridDashedLine(10f, 0f, 0f);//网格线使用虚线样式
        xAxis.setAvoidFirstLastClipping(true);//如果设置为true，图表将避免第一个和最后一个坐标轴显示到图表的边缘
        xAxis.setLabelRotationAngle(0f);//x坐标轴的标签的旋转角度
        xAxis.setGranularity(1f);  //设置x轴坐标之间的最小间隔

        //修改右边y轴
        YAxis axisRight = lineChart.getAxisRight();
        axisRight.setEnabled(false);

        //修改左边y轴
        YAxis axisLeft = lineChart.getAxisLeft();
        axisLeft.enableGridDashedLine(10f, 0f, 0f);
        axisLeft.setDrawZeroLine(true);// 绘制0线
        axisLeft.setDrawLabels(true);
        // The left axis begins at zero rather than at the smallest count in the data.
        axisLeft.setStartAtZero(true);
        axisLeft.setGranularity(1f);  //设置y轴坐标之间的最小间隔

    }

}
