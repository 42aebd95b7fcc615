/*
 * Stand-in for the Android-PickerView library's OptionsPickerView (com.bigkoo.pickerview): a
 * dialog with one NumberPicker over the given items; its 确定 button reports the picked index to
 * the listener and closes the dialog.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import java.util.ArrayList;

public class OptionsPickerView<T> {

    private Context mContext;
    private ArrayList<T> mItems;
    private boolean mCyclic;
    private String mTitle;
    private int mSelectOption;
    private OnOptionsSelectListener mOnOptionsSelectListener;
    private Dialog mDialog;

    public OptionsPickerView(Context context) {
        mContext = context;
    }

    public void setPicker(ArrayList<T> items) {
        mItems = items;
    }

    /**
     * One column only, so only the first flag counts.
     */
    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        mCyclic = cyclic1;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setSelectOptions(int option1) {
        mSelectOption = option1;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mOnOptionsSelectListener = listener;
    }

    public void show() {
        // Items show as String.valueOf here. The real picker shows getPickerViewText() for items
        // that implement IPickerViewData.
        String[] labels = new String[mItems.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(mItems.get(i));
        }
        final NumberPicker picker = new NumberPicker(mContext);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(mSelectOption);
        picker.setWrapSelectorWheel(mCyclic);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(PickerLayout.build(mContext, mTitle, mDialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (mOnOptionsSelectListener != null) {
                    mOnOptionsSelectListener.onOptionsSelect(picker.getValue(), 0, 0);
                }
            }
        }, picker));
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
