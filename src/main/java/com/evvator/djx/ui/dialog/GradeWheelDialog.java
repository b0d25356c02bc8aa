/*
 * Shows a wheel picker of grade entries and reports the chosen one through mOnWheelListener.
 * mGradeList is the single source of rows: getDataArray turns it into the array behind the wheel
 * adapter, initData fills it from the raw grade JSON, and setGradeList can replace it.
 * initComponent inflates the layout, loads the data, builds the wheel and wires the buttons. show
 * dismisses the dialog again if the list is still empty after one more load attempt.
 */
package com.evvator.djx.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.lib.wheel.WheelView;
import com.lib.wheel.adapter.ArrayWheelAdapter;
import com.evvator.djx.R;
import com.evvator.djx.bean.other.GradeSubjectBean;
import com.evvator.djx.model.grade.GradeModel;
import com.evvator.djx.support.helper.JSONHelper;
import com.evvator.djx.support.utils.AlertUtils;
import com.evvator.djx.support.utils.GZUtils;

import java.util.ArrayList;
import java.util.List;

public class GradeWheelDialog extends BaseWheelDialog {
	private WheelView mWheel;
	/**
	 * Backing list shared by the wheel adapter, the OK handler and setSelect; wheel positions
	 * index straight into it.
	 */
	private List<GradeSubjectBean> mGradeList = new ArrayList<GradeSubjectBean>();

	public GradeWheelDialog(Context context) {
		super(context, R.style.dialog_full_width);
		mAlertDialog.setCancelable(true);
		mAlertDialog.setCanceledOnTouchOutside(true);
	}

	@Override
	public void show() {
		super.show();
		// An empty list means neither the raw resource nor setGradeList supplied data. After the
		// error toast, one more load is tried, but the dialog is dismissed either way.
		if (GZUtils.isEmptyCollection(mGradeList)) {
			showShortToast(mContext.getString(R.string.exception_data));
			initData();
			initWheel();
			dismiss();
		}
	}

	@Override
	protected void initComponent(Window window) {
		if (window == null) {
			return;
		}
		AlertUtils.setAlertMarginLR(mAlertDialog, mContext, 0);
		window.setContentView(R.layout.dialog_grade_wheel);
		window.findViewById(R.id.layout_root).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
		mWheel = (WheelView) window.findViewById(R.id.grade);
		mWheel.setVisibleItems(7);
		// initData replaces mGradeList whenever the raw resource parses to a non-empty list, so
		// entries stored earlier through setGradeList are overwritten here.
		initData();
		initWheel();
		mWheel.setCurrentItem(0);
		Button btnOk = (Button) window.findViewById(R.id.btn_ok);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					int index = mWheel.getCurrentItem();
					// With an empty list, get throws IndexOutOfBoundsException. The catch swallows
					// it, no callback fires, and the dialog still dismisses.
					GradeSubjectBean	gradeBean = mGradeList.get(index);
					if (mOnWheelListener != null) {
						mOnWheelListener.onFinish("", gradeBean);
					}
				} catch (Exception e) {
					e.printStackTrace();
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
	 * Null or empty input is ignored and keeps the old list. With pRefresh, the wheel gets a new
	 * adapter only if initComponent has already created it; that adapter does not get
	 * mItemTextColor or cyclic mode the way configWheel sets them.
	 */
	public void setGradeList(List<GradeSubjectBean> pList, boolean pRefresh) {
		if (GZUtils.isEmptyCollection(pList)) {
			return;
		}
		mGradeList.clear();
		mGradeList.addAll(pList);
		if (pRefresh) {
			if (mWheel == null) {
				return;
			}
			mWheel.setViewAdapter(generateAdapter());
		}
	}

	private ArrayWheelAdapter generateAdapter() {
		return new ArrayWheelAdapter(mContext.getApplicationContext(), getDataArray());
	}

	private void configWheel(WheelView wheel, ArrayWheelAdapter adapter) {
		if (adapter != null)
			adapter.setTextColor(mItemTextColor);
		if (wheel != null) {
			wheel.setViewAdapter(adapter);
			// Cyclic mode lets scrolling past the last grade wrap round to the first.
			wheel.setCyclic(true);
		}
	}

	private void initWheel() {
		GradeSubjectBean[] dataArray = getDataArray();
		if (dataArray == null || dataArray.length < 1) {
			return;
		}
		ArrayWheelAdapter mAdapter = new ArrayWheelAdapter(
				mContext.getApplicationContext(), dataArray);
		configWheel(mWheel, mAdapter);
	}

	/**
	 * Any read or parse failure leaves mGradeList as it was rather than clearing it.
	 */
	private void initData() {
		String dataString = GZUtils.getRawString(mContext.getApplicationContext(),
				R.raw.grade);
		if (TextUtils.isEmpty(dataString)) {
			return;
		}
		try {
			GradeModel dataBean = JSONHelper.getInstance().fromJson(dataString,
					GradeModel.class);
			if (dataBean == null) {
				return;
			}
			List<GradeSubjectBean> gradeSubjectBeans = dataBean.getGradeList();
			if (GZUtils.isEmptyCollection(gradeSubjectBeans)) {
				return;
			}

			mGradeList.clear();
			mGradeList.addAll(gradeSubjectBeans);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private GradeSubjectBean[] getDataArray() {
		GradeSubjectBean[] dataArray = new GradeSubjectBean[mGradeList.size()];
		mGradeList.toArray(dataArray);
		return dataArray;
	}

	public void setSelect(GradeSubjectBean selectBean) {
		if (selectBean == null) {
			return;
		}
		try {
			GradeSubjectBean[] dataArray = getDataArray();
			int length = dataArray.length;
			GradeSubjectBean itemBean;
			for (int i = 0; i < length; i++) {
				itemBean = dataArray[i];
				// Matching is by item value, not identity, and stops at the first hit. A null item
				// value or a null mWheel throws into the catch and leaves the selection unchanged.
				if (selectBean.getItemValue().equals(itemBean.getItemValue())) {
					mWheel.setCurrentItem(i);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
