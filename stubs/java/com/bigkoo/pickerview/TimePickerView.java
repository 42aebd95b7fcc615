/*
 * Stand-in for the Android-PickerView library's TimePickerView (com.bigkoo.pickerview): a dialog
 * with year, month and day NumberPickers; its 确定 button reports the picked date to the listener
 * and closes the dialog.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    private Context mContext;
    private int mStartYear;
    private int mEndYear;
    private Calendar mCalendar = Calendar.getInstance();
    private boolean mCyclic;
    private boolean mCancelable;
    private OnTimeSelectListener mOnTimeSelectListener;
    private Dialog mDialog;

    /**
     * YEAR_MONTH_DAY is the only type, so the type changes nothing.
     */
    public TimePickerView(Context context, Type type) {
        mContext = context;
    }

    public void setRange(int startYear, int endYear) {
        mStartYear = startYear;
        mEndYear = endYear;
    }

    public void setTime(Date date) {
        mCalendar.setTime(date);
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mOnTimeSelectListener = listener;
    }

    public void show() {
        // Without setRange both bounds stay 0, so the year column offers only 0. The real view has
        // a default year range.
        final NumberPicker year = column(mStartYear, mEndYear, mCalendar.get(Calendar.YEAR));
        final NumberPicker month = column(1, 12, mCalendar.get(Calendar.MONTH) + 1);
        final NumberPicker day = column(1, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH));
        // The day column follows the length of the picked month.
        NumberPicker.OnValueChangeListener monthChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(year.getValue(), month.getValue() - 1, 1);
                day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        year.setOnValueChangedListener(monthChange);
        month.setOnValueChangedListener(monthChange);

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(mCancelable);
        mDialog.setContentView(PickerLayout.build(mContext, "", mDialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(year.getValue(), month.getValue() - 1, day.getValue());
                if (mOnTimeSelectListener != null) {
                    mOnTimeSelectListener.onTimeSelect(c.getTime());
                }
            }
        }, year, month, day));
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.show();
    }

    private NumberPicker column(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(mContext);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(mCyclic);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
