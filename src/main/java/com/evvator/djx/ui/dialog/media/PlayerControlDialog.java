/*
 * Builds a full-height side panel dialog for recorded-video playback. initComponent inflates the
 * layout, fills a speed group and a display-mode group with radio buttons, and wires the click and
 * check listeners. Each radio button's id is set to its label's string resource id, so a checked
 * id can be shown directly as text and passed on to DialogCheckListener. Clicks go first to the
 * inherited all-click listener, and then the close button or the root area dismiss the dialog. The
 * mirror checkbox only forwards its changes to OnAllCBCheckedListener.
 */
package com.evvator.djx.ui.dialog.media;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.support.utils.AlertUtils;
import com.evvator.djx.ui.dialog.BaseAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>File：录播的播放器右侧控制栏</p>
 */

public class PlayerControlDialog extends BaseAlertDialog {
    /**
     * Label that mirrors the checked speed. It must be assigned before setSpeedViewData runs,
     * because that method writes the default speed into it.
     */
    private TextView mTvPlaySpeed = null;//播放倍速的文字显示
    private DialogCheckListener mDialogCheckListener;
    private OnAllCBCheckedListener mOnAllCBCheckedListener;

    public PlayerControlDialog(Context context) {
        super(context, R.style.dialog_media_control);
        // Back press and touches outside the panel both cancel the dialog.
        mAlertDialog.setCancelable(true);
        mAlertDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    protected void initComponent(Window window) {
        // Without a window there is nothing to inflate into, so every view and listener stays
        // unset.
        if (window == null)
            return;
        // The zero left and right margin and the full height are applied before the content view
        // is set.
        AlertUtils.setAlertMarginLR(mAlertDialog, mContext.getApplicationContext(), 0);
        AlertUtils.setFullHeight(mAlertDialog, mContext.getApplicationContext());
        window.setContentView(R.layout.dialog_player_control);
        mTvPlaySpeed = (TextView) window.findViewById(R.id.tv_play_speed);

        ViewGroup layoutRoot = (ViewGroup) window.findViewById(R.id.layout_root);
        View btnClose = window.findViewById(R.id.btn_close);
        RadioGroup rgpSpeed = (RadioGroup) window.findViewById(R.id.rgp_speed);
        RadioGroup rgpDisplayMode = (RadioGroup) window.findViewById(R.id.rgp_display_mode);
        CheckBox cbMirrorSwitch = (CheckBox) window.findViewById(R.id.cb_mirror_switch);
        View btnRotate = window.findViewById(R.id.btn_rotate);
        btnRotate.setClickable(true);
        View layoutDownload = window.findViewById(R.id.layout_download);

        //设置监听事件的具体实现
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The inherited all-click listener sees every click first. That includes download
                // and rotate, which this dialog does not handle itself.
                if (mOnAllClickListener != null)
                    mOnAllClickListener.onClick(v);

                switch (v.getId()) {
                    // There is no break here: the close button falls through to the root case, so
                    // both dismiss the dialog.
                    case R.id.btn_close:
                        /*关闭对话框*/
                    case R.id.layout_root:
                        dismiss();
                        break;
                }
            }
        };
        layoutRoot.setOnClickListener(listener);
        btnClose.setOnClickListener(listener);
        layoutDownload.setOnClickListener(listener);
        btnRotate.setOnClickListener(listener);

        // Buttons are filled in before the check listeners are attached, so the default selections
        // made inside these calls trigger no callbacks.
        setSpeedViewData(rgpSpeed);
        setDisplayModeViewData(rgpDisplayMode);

        RadioGroup.OnCheckedChangeListener checkedChangeListener = new MyCheckListener();
        rgpSpeed.setOnCheckedChangeListener(checkedChangeListener);
        rgpDisplayMode.setOnCheckedChangeListener(checkedChangeListener);
        cbMirrorSwitch.setOnCheckedChangeListener(new MyCBCheckedChangeListener());
    }

    /**
     * Receives every checked change from both radio groups.
     */
    public void setDialogCheckListener(DialogCheckListener dialogCheckListener) {
        this.mDialogCheckListener = dialogCheckListener;
    }

    /**
     * 设置控件可见性
     *
     * @param visibility v
     * @param ids        id
     */
    public void setViewsVisibility(int visibility, int... ids) {
        // Looks views up by id in the dialog window. It does nothing before the dialog or its
        // window exists, and it skips ids the layout does not contain.
        AlertDialog dialog = getAlertDialog();
        if (dialog == null)
            return;
        Window window = dialog.getWindow();
        if (window == null)
            return;
        for (int id : ids) {
            View view = window.findViewById(id);
            if (view == null)
                continue;
            view.setVisibility(visibility);
        }
    }

    private void setSpeedViewData(RadioGroup rgpSpeed) {
        // Clears existing buttons so that repeated calls do not add duplicate entries.
        rgpSpeed.removeAllViews();
        List<Integer> listIds = new ArrayList<>();
        listIds.add(R.string.play_speed_05);
        listIds.add(R.string.play_speed_075);
        listIds.add(R.string.play_speed_1);
        listIds.add(R.string.play_speed_125);
        listIds.add(R.string.play_speed_15);

        // Each string resource id doubles as the button's view id. For example, checking the 1x
        // button yields checkedId == R.string.play_speed_1, which MyCheckListener hands to
        // setText.
        for (final int id : listIds) {
            RadioButton radio = (RadioButton) View.inflate(getContext(), R.layout.radio_play_control, null);
            radio.setText(getContext().getString(id));
            radio.setId(id);
            rgpSpeed.addView(radio);
            // addView without explicit params gives the button RadioGroup's default LayoutParams,
            // so this cast holds. A weight of 1 shares the group's space equally among the five
            // buttons.
            RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) radio.getLayoutParams();
            params.weight = 1;
            radio.setLayoutParams(params);
            // 1x is the default: it starts checked and its label is shown.
            if (id == R.string.play_speed_1) {
                radio.setChecked(true);
                mTvPlaySpeed.setText(id);
            }
        }
    }


    private void setDisplayModeViewData(RadioGroup rgpDisplayMode) {
        rgpDisplayMode.removeAllViews();
        List<Integer> listIds = new ArrayList<>();
        listIds.add(R.string.player_display_mode_normal);
        listIds.add(R.string.player_display_mode_full);
        listIds.add(R.string.player_display_mode_169);
        listIds.add(R.string.player_display_mode_43);
        for (final int id : listIds) {
            RadioButton radio = (RadioButton) View.inflate(getContext(), R.layout.radio_play_control, null);
            radio.setText(getContext().getString(id));
            radio.setId(id);
            rgpDisplayMode.addView(radio);
            RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) radio.getLayoutParams();
            params.weight = 1;
            radio.setLayoutParams(params);
            // Normal mode is checked by default, and no label mirrors this group.
            if (id == R.string.player_display_mode_normal) {
                radio.setChecked(true);
            }
        }
    }

    public void setOnAllCBCheckedListener(OnAllCBCheckedListener onAllCBCheckedListener) {
        this.mOnAllCBCheckedListener = onAllCBCheckedListener;
    }

    private class MyCheckListener implements RadioGroup.OnCheckedChangeListener {
        /**
         * The suppression covers passing a view id to setText, which works because the ids are
         * string resources.
         */
        @SuppressLint("ResourceType")
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Both radio groups report here, but only the speed group updates the label.
            if (mDialogCheckListener != null)//播放器的监听
                mDialogCheckListener.onCheckedChanged(group, checkedId);
            if (group.getId() == R.id.rgp_speed)//播放速度
                mTvPlaySpeed.setText(checkedId);
        }
    }

    private class MyCBCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only the mirror switch is wired to this listener.
            if (mOnAllCBCheckedListener != null)//所有复选框的监听
                mOnAllCBCheckedListener.onCheckedChanged(buttonView, isChecked);
        }
    }

    public interface OnAllCBCheckedListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }

    /**
     * checkId is the string resource id of the chosen option, as assigned in setSpeedViewData and
     * setDisplayModeViewData.
     */
    public interface DialogCheckListener {
        void onCheckedChanged(RadioGroup group, int checkId);
    }
}
