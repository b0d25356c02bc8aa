/*
 * Shows a single wheel with the two GENDERS labels, starting on the first. OK passes an empty
 * string followed by the chosen label to the wheel listener, then closes; Cancel or a tap on the
 * root layout just closes. setSelect moves the wheel by exact label match.
 */
package com.evvator.djx.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lib.wheel.WheelView;
import com.lib.wheel.adapter.ArrayWheelAdapter;
import com.evvator.djx.R;
import com.evvator.djx.support.utils.AlertUtils;

/**
 * 性别选择滚轮，确定时把选中的文字作为data[0]回调
 */
public class GenderWheelDialog extends BaseWheelDialog {
    /**
     * Wheel indexes map straight into this array, in both setSelect and the OK handler.
     */
    private static final String[] GENDERS = {"男", "女"};
    private WheelView mWheel;

    public GenderWheelDialog(Context context) {
        super(context, R.style.dialog_full_width);
        mAlertDialog.setCancelable(true);
        mAlertDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initComponent(Window window) {
        if (window == null) {
            return;
        }
        AlertUtils.setAlertMarginLR(mAlertDialog, mContext, 0);
        window.setContentView(R.layout.dialog_general_one_wheel);
        window.findViewById(R.id.layout_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((TextView) window.findViewById(R.id.tv_title)).setText(R.string.gender);

        mWheel = (WheelView) window.findViewById(R.id.wheel);
        configWheels(mWheel);
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(mContext.getApplicationContext(), GENDERS);
        adapter.setTextColor(mItemTextColor);
        mWheel.setViewAdapter(adapter);
        // Index 0, the first label, stays selected until setSelect moves it.
        mWheel.setCurrentItem(0);

        Button btnOk = (Button) window.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnWheelListener != null) {
                    // The first argument is an empty string and the second is the label at the
                    // wheel's current index.
                    mOnWheelListener.onFinish("", GENDERS[mWheel.getCurrentItem()]);
                }
                dismiss();
            }
        });
        Button btnCancel = (Button) window.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * A value that is no gender (e.g. empty) keeps the wheel where it is.
     */
    public void setSelect(String gender) {
        // Uses equals on the array entry, so null matches nothing and leaves the wheel as it is;
        // needs mWheel, which initComponent assigns.
        for (int i = 0; i < GENDERS.length; i++) {
            if (GENDERS[i].equals(gender)) {
                mWheel.setCurrentItem(i);
                break;
            }
        }
    }
}
