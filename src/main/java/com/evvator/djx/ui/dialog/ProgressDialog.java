/*
 * Non-cancelable update dialog with a progress bar, percentage text, update and version text, and
 * three buttons. initComponent inflates the layout and gives all three buttons one shared click
 * listener. show hides the bar until showProgressbar(true) is called. The setters write straight
 * into views found in initComponent, so it must have run before any of them is called.
 */
package com.evvator.djx.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.support.utils.AlertUtils;
import com.evvator.djx.support.utils.GZUtils;

/**
 * 更新弹窗
 */

public class ProgressDialog extends BaseAlertDialog {
	private ProgressBar mPb = null;
	private TextView mTvProgress = null;
	private TextView mTvUpdateInfo = null;
	private TextView mTvVersionInfo = null;
	private Button mBtnOk = null, mBtnCancel = null, mBtnFlexible = null;

	public ProgressDialog(Context context) {
		super(context);
		mAlertDialog.setCancelable(false);
		mAlertDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void initComponent(Window window) {
		if (window == null) {
			return;
		}
		AlertUtils.setAlertMarginLR(mAlertDialog, mContext, GZUtils.dp2px(mContext, 32.0f));
		window.setContentView(R.layout.alert_apk_update);
		mPb = (ProgressBar) window.findViewById(R.id.pb);
		mTvProgress = (TextView) window.findViewById(R.id.tv_progress);
		mTvUpdateInfo = (TextView) window.findViewById(R.id.tv_update_info);
		mTvVersionInfo = (TextView) window.findViewById(R.id.tv_version_info);
		mBtnOk = (Button) window.findViewById(R.id.btn_ok);
		mBtnCancel = (Button) window.findViewById(R.id.btn_cancel);
		mBtnFlexible = (Button) window.findViewById(R.id.btn_flexible);
		MyOnClickListener listener = new MyOnClickListener();
		mBtnOk.setOnClickListener(listener);
		mBtnCancel.setOnClickListener(listener);
		mBtnFlexible.setOnClickListener(listener);
	}

	@Override
	protected boolean enableHandleLand() {
		return true;
	}

	@Override
	public void show() {
		super.show();
		// Each show starts with the bar hidden, even if it was visible when the dialog was last
		// closed.
		showProgressbar(false);
	}

	/**
	 * 更新显示状态
	 * @param pShow
	 */
	public void showProgressbar(boolean pShow) {
		int visibility = pShow ? View.VISIBLE : View.GONE;
		mPb.setVisibility(visibility);
	}

	/**
	 * 设置【确定】按钮文字
	 *
	 * @param pText
	 */
	public void setButtonOkText(CharSequence pText) {
		// Null or empty text keeps the button's current label; the other two text setters follow
		// the same rule.
		if (TextUtils.isEmpty(pText)) {
			return;
		}
		mBtnOk.setText(pText);
	}

	/**
	 * 设置【取消】按钮文字
	 *
	 * @param pText
	 */
	public void setButtonCancelText(CharSequence pText) {
		if (TextUtils.isEmpty(pText)) {
			return;
		}
		mBtnCancel.setText(pText);
	}

	/**
	 * 设置【Flexible】按钮文字
	 * @param pText
	 */
	public void setButtonFlexibleText(CharSequence pText) {
		if (TextUtils.isEmpty(pText)) {
			return;
		}
		mBtnFlexible.setText(pText);

	}

	/**
	 * Writes the same value to the bar and the label, e.g. 45 gives "45%"; the value is not
	 * clamped here.
	 */
	public void setProgress(int progress) {
		mPb.setProgress(progress);
		String tv = progress + "%";
		mTvProgress.setText(tv);
	}

	public void setUpdateInfo(String info) {
		mTvUpdateInfo.setText(GZUtils.formatNullString(info));
	}

	public void setVersionInfo(String info) {
		mTvVersionInfo.setText(GZUtils.formatNullString(info));
	}

	/**
	 * Leaves mBtnFlexible as the only visible button. Because setCancelable(false) is set, neither
	 * the back key nor an outside touch closes the dialog.
	 */
	public void setForceUpdate() {
		mBtnCancel.setVisibility(View.GONE);
		mBtnOk.setVisibility(View.GONE);
	}

	/**
	 * Supplies empty onCancel and onFlexible so subclasses only implement the interface's
	 * remaining methods.
	 */
	public abstract static class SimpleOnClickListener implements BaseAlertDialog.OnAlertDialogClickListener {
		@Override
		public void onCancel() {

		}

		@Override
		public void onFlexible(View view) {

		}
	}
}
