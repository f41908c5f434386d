package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for Android-PickerView's time picker (not served by the registry): a dialog with the
 * app's own layout (its buttons) above one number wheel for each field the type turns on (year,
 * month, day, hour, minute, second), kept inside the range. returnData hands the chosen time to
 * the listener.
 */
public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Builder builder;
    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /**
     * Builds a platform Dialog with NumberPicker wheels, whereas the library draws its own wheel
     * views.
     */
    private TimePickerView(Builder builder) {
        this.builder = builder;
        dialog = new Dialog(builder.context);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (builder.layoutRes != 0) {
            View custom = LayoutInflater.from(builder.context).inflate(builder.layoutRes, root, false);
            root.addView(custom);
            if (builder.customListener != null) {
                builder.customListener.customLayout(custom);
            }
        }
        LinearLayout wheelRow = new LinearLayout(builder.context);
        for (int i = 0; i < FIELDS.length; i++) {
            if (builder.type[i]) {
                wheels[i] = new NumberPicker(builder.context);
                wheels[i].setWrapSelectorWheel(builder.cyclic);
                wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> setDate(selected()));
                wheelRow.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        root.addView(wheelRow);
        dialog.setContentView(root);
        setDate(builder.date != null ? builder.date : Calendar.getInstance());
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Shows the given time, moved inside the range.
     */
    public void setDate(Calendar date) {
        Calendar value = (Calendar) date.clone();
        if (builder.startDate != null && value.before(builder.startDate)) {
            value = (Calendar) builder.startDate.clone();
        }
        if (builder.endDate != null && value.after(builder.endDate)) {
            value = (Calendar) builder.endDate.clone();
        }
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                wheels[i].setMinValue(bound(builder.startDate, value, i, true) + offset(i));
                wheels[i].setMaxValue(bound(builder.endDate, value, i, false) + offset(i));
                wheels[i].setValue(value.get(FIELDS[i]) + offset(i));
            }
        }
    }

    /**
     * A field's smallest or largest value: the range's own where the larger fields equal the
     * range's end, else the calendar's.
     */
    private int bound(Calendar limit, Calendar value, int field, boolean min) {
        boolean atLimit = limit != null;
        for (int i = 0; i < field && atLimit; i++) {
            atLimit = limit.get(FIELDS[i]) == value.get(FIELDS[i]);
        }
        if (atLimit) {
            return limit.get(FIELDS[field]);
        }
        return min ? value.getActualMinimum(FIELDS[field]) : value.getActualMaximum(FIELDS[field]);
    }

    /**
     * Months show from 1.
     */
    private static int offset(int field) {
        return FIELDS[field] == Calendar.MONTH ? 1 : 0;
    }

    private Calendar selected() {
        Calendar value = (Calendar) (builder.date != null ? builder.date : Calendar.getInstance()).clone();
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                if (FIELDS[i] == Calendar.MONTH) {
                    value.set(Calendar.DAY_OF_MONTH, 1);
                }
                value.set(FIELDS[i], Math.min(wheels[i].getValue() - offset(i), value.getActualMaximum(FIELDS[i])));
            }
        }
        return value;
    }

    public void returnData() {
        if (builder.listener != null) {
            builder.listener.onTimeSelect(selected().getTime(), null);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private int layoutRes;
        private CustomListener customListener;
        private boolean cyclic;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        /**
         * The wheels here are the system's number pickers: labels, dividers and text size keep
         * their look.
         */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /**
         * Ignored in this stub; the library colours the wheel dividers.
         */
        public Builder setDividerColor(int color) {
            return this;
        }

        /**
         * Ignored in this stub; the library sets the wheel text size.
         */
        public Builder setContentSize(int size) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
