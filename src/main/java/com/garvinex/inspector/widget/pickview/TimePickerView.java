/*
 * Lets the user pick a date and time on six NumberPicker wheels and returns it as a Date. The
 * constructor resolves range and initial date from the Builder, clamps the date, builds the wheels
 * and fills them. updateDays recomputes the day wheel whenever year or month changes. On submit
 * the six values are rebuilt into a Calendar and clamped again, because the wheels limit only the
 * year, not the exact start and end instants.
 */
package com.garvinex.inspector.widget.pickview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 日期时间选择器：年/月/日/时/分/秒 六个滚轮，setType 决定显示哪几个，
 * setDate 为初始值，setRangDate 限定年份范围并在确定时把结果夹在范围内。
 */
public class TimePickerView extends BasePickerView {
    /**
     * Calendar field read for each wheel index; Calendar's month is 0-based while the month wheel
     * shows 1 to 12.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Builder builder;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar start, end;

    public TimePickerView(Builder builder) {
        super(builder.context, builder.style);
        this.builder = builder;
        // start and end must be assigned before clamp runs. Each missing bound falls back to its
        // own default, independently of the other.
        start = builder.start != null ? builder.start : new GregorianCalendar(1900, 0, 1);
        end = builder.end != null ? builder.end : new GregorianCalendar(2100, 11, 31, 23, 59, 59);
        // Cloned so clamping does not change the caller's Calendar; without one, the current time
        // is used.
        Calendar date = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        clamp(date);
        for (int i = 0; i < 6; i++) {
            wheels[i] = addWheel();
            wheels[i].setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
        }
        // The day wheel gets no range here; updateDays sets it once year and month are on their
        // wheels.
        setRange(wheels[0], start.get(Calendar.YEAR), end.get(Calendar.YEAR), builder.labels[0], builder.cyclic);
        setRange(wheels[1], 1, 12, builder.labels[1], builder.cyclic);
        setRange(wheels[3], 0, 23, builder.labels[3], builder.cyclic);
        setRange(wheels[4], 0, 59, builder.labels[4], builder.cyclic);
        setRange(wheels[5], 0, 59, builder.labels[5], builder.cyclic);
        wheels[0].setValue(date.get(Calendar.YEAR));
        wheels[1].setValue(date.get(Calendar.MONTH) + 1);
        // The day range must exist before the loop sets the day, because NumberPicker keeps
        // setValue inside the current min and max, so a day set against the unset range would be
        // pulled into it.
        updateDays();
        for (int i = 2; i < 6; i++) {
            wheels[i].setValue(date.get(FIELDS[i]));
        }
        // Only year and month change how many days there are, so hour, minute and second wheels
        // need no listener.
        NumberPicker.OnValueChangeListener onChange = (picker, oldVal, newVal) -> updateDays();
        wheels[0].setOnValueChangedListener(onChange);
        wheels[1].setOnValueChangedListener(onChange);
    }

    private void updateDays() {
        // Days in the shown month: February of a leap year gives 29, April gives 30.
        int max = new GregorianCalendar(wheels[0].getValue(), wheels[1].getValue() - 1, 1)
                .getActualMaximum(Calendar.DAY_OF_MONTH);
        // Keeps the current day if it still fits, else the last day, so 31 becomes 30 when
        // switching to April. On the first call the day wheel still holds its default 0, which
        // gives 1 until the constructor sets the real day.
        int day = Math.max(1, Math.min(wheels[2].getValue(), max));
        setRange(wheels[2], 1, max, builder.labels[2], builder.cyclic);
        wheels[2].setValue(day);
    }

    /**
     * Moves c onto the nearer bound if it lies outside, taking that bound's full instant including
     * time of day; a value inside the range is left alone.
     */
    private void clamp(Calendar c) {
        if (c.before(start)) {
            c.setTimeInMillis(start.getTimeInMillis());
        } else if (c.after(end)) {
            c.setTimeInMillis(end.getTimeInMillis());
        }
    }

    @Override
    protected void onSubmit(View v) {
        Calendar c = Calendar.getInstance();
        // clear() drops leftovers from the current time, such as milliseconds, so only the six
        // wheel values make up the result.
        c.clear();
        c.set(wheels[0].getValue(), wheels[1].getValue() - 1, wheels[2].getValue(),
                wheels[3].getValue(), wheels[4].getValue(), wheels[5].getValue());
        // Needed because only the year wheel follows the range: with start in mid-June, January 1
        // of that start year is moved up to start.
        clamp(c);
        if (builder.listener != null) {
            builder.listener.onTimeSelect(c.getTime(), v);
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private final Style style = new Style();
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private boolean cyclic;
        private Calendar date, start, end;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * 年、月、日、时、分、秒 是否显示。
         */
        public Builder setType(boolean[] type) {
            // null and arrays of any other length are ignored and the previous flags stay; index
            // order matches the wheels.
            if (type != null && type.length == 6) {
                this.type = type;
            }
            return this;
        }

        public Builder setContentSize(int sp) {
            style.contentSize = sp;
            return this;
        }

        public Builder setTitleSize(int sp) {
            style.titleSize = sp;
            return this;
        }

        public Builder setTitleText(String text) {
            style.title = text;
            return this;
        }

        public Builder setTitleColor(int color) {
            style.titleColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            style.submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            style.cancelColor = color;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            style.outSideCancelable = cancelable;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            style.titleBgColor = color;
            return this;
        }

        /**
         * 外部遮罩颜色。
         */
        public Builder setBackgroundId(int color) {
            style.maskColor = color;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /**
         * Either bound may be null; that side then uses the constructor's default.
         */
        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String minutes, String seconds) {
            labels = new String[]{year, month, day, hours, minutes, seconds};
            return this;
        }

        /**
         * 标签总是跟在每一项数值后面，此设置不改变显示。
         */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /**
         * true：面板居中显示为对话框；false：从底部弹出。
         */
        public Builder isDialog(boolean dialog) {
            style.dialog = dialog;
            return this;
        }
    }
}
