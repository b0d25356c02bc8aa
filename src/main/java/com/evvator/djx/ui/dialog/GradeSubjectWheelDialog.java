/*
 * Two-wheel picker dialog for choosing a grade and a subject together, filled from the raw JSON
 * resources grade and subject parsed by JSONHelper into GradeModel and SubjectModel. initComponent
 * builds the views, loads both lists and binds each wheel to an adapter over its list, so wheel
 * index i maps to element i of mGradeList or mSubjectList. OK reads both indices and passes the
 * two beans to mOnWheelListener, and the setSelect methods move a wheel to the entry with a
 * matching item value. mOnWheelListener, mItemTextColor and configWheels come from
 * BaseWheelDialog.
 */
package com.evvator.djx.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.lib.wheel.WheelView;
import com.lib.wheel.a.c;
import com.evvator.djx.R;
import com.evvator.djx.bean.other.GradeSubjectBean;
import com.evvator.djx.model.grade.GradeModel;
import com.evvator.djx.model.grade.SubjectModel;
import com.evvator.djx.support.helper.JSONHelper;
import com.evvator.djx.support.utils.AlertUtils;
import com.evvator.djx.support.utils.GZUtils;

import java.util.ArrayList;
import java.util.List;

public class GradeSubjectWheelDialog extends BaseWheelDialog {
	private WheelView mWheelGrade = null;
	private WheelView mWheelSubject = null;
	
	private List<GradeSubjectBean> mGradeList = new ArrayList<GradeSubjectBean>();
	private List<GradeSubjectBean> mSubjectList = new ArrayList<GradeSubjectBean>();
	
	
	public GradeSubjectWheelDialog(Context context) {
		super(context, R.style.dialog_full_width);
		mAlertDialog.setCancelable(true);
		mAlertDialog.setCanceledOnTouchOutside(true);
	}
	
	@Override
	public void show() {
		// With an empty grade list after the base show, a data-error toast appears, loading and
		// wheel binding are retried, and the dialog is dismissed; a later show can then find the
		// lists filled.
		super.show();
		if (GZUtils.isEmptyCollection(mGradeList)) {
			showShortToast(mContext.getString(R.string.exception_data));
			initData();
			initWheel();
			dismiss();
			return;
		}
	}
	
	@Override
	protected void initComponent(Window window) {
		if (window == null)
			return;
		AlertUtils.setAlertMarginLR(mAlertDialog, mContext, 0);
		window.setContentView(R.layout.dialog_grade_subject_wheel);
		window.findViewById(R.id.layout_root).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mWheelGrade = (WheelView)window.findViewById(R.id.grade);
		mWheelSubject = (WheelView)window.findViewById(R.id.subject);	
		// configWheels runs before any data is loaded; adapters are set afterwards by initWheel.
		configWheels(mWheelGrade, mWheelSubject);

		initData();
		initWheel();
		mWheelGrade.setCurrentItem(0);
		mWheelSubject.setCurrentItem(0);
		Button btnOk = (Button)window.findViewById(R.id.btn_ok);
		btnOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An index out of range, such as with empty lists, throws inside the try, is
				// printed, and the dialog still dismisses.
				try {
					GradeSubjectBean grade = mGradeList.get(mWheelGrade.getCurrentItem());
					GradeSubjectBean subject = mSubjectList.get(mWheelSubject.getCurrentItem());
					if (mOnWheelListener != null) {
						// The first listener argument is an empty string; the grade and subject
						// beans carry the choice.
						mOnWheelListener.onFinish("", grade, subject);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				dismiss();
			}
		});
		Button btnCancel = (Button)window.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	private 
	void configWheel(WheelView wheelView, c adapter) {
		if (adapter != null)
			adapter.a(mItemTextColor);
		if (wheelView != null) {	
			wheelView.setViewAdapter(adapter);
			// Both wheels always wrap around, unlike GeneralOneWheelDialog where cyclic mode can
			// be switched off.
			wheelView.setCyclic(true);
		}
	}
	
	private void initWheel() {
		GradeSubjectBean[] grades = getGradeArray();
		GradeSubjectBean[] subjects = getSubjectArray();
		// If either list is empty neither wheel gets a new adapter, so the two wheels are bound
		// together or not at all.
		if (GZUtils.isEmptyArray(grades) || GZUtils.isEmptyArray(subjects))
			return;
		c adapter1 = new c(mContext.getApplicationContext(), grades);
		configWheel(mWheelGrade, adapter1);
		c adapter2 = new c(mContext.getApplicationContext(), subjects);
		configWheel(mWheelSubject, adapter2);
	}
	
	private void initData() {
		String gradeJson = GZUtils.getRawString(mContext.getApplicationContext(), R.raw.grade);
		String subjectJson = GZUtils.getRawString(mContext.getApplicationContext(), R.raw.subject);
		// Lists are replaced only when both files read, both parse to non-null models and both
		// lists are non-empty; otherwise the previous contents of both lists stay.
		if (TextUtils.isEmpty(gradeJson) || TextUtils.isEmpty(subjectJson))
			return;
		try {
			JSONHelper jsonHelper = JSONHelper.getInstance();
			GradeModel gradeModel = jsonHelper.fromJson(gradeJson, GradeModel.class);
			SubjectModel subjectModel = jsonHelper.fromJson(subjectJson, SubjectModel.class);
			if (gradeModel == null || subjectModel == null)
				return;
			List<GradeSubjectBean> gradeList = gradeModel.getGradeList();
			List<GradeSubjectBean> subjectList = subjectModel.getSubjectList();
			if (GZUtils.isEmptyCollection(gradeList) || GZUtils.isEmptyCollection(subjectList))
				return;
			mGradeList.clear();
			mGradeList.addAll(gradeList);
			mSubjectList.clear();
			mSubjectList.addAll(subjectList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private GradeSubjectBean[] getGradeArray() {
		GradeSubjectBean[] arr = new GradeSubjectBean[mGradeList.size()];
		mGradeList.toArray(arr);
		return arr;
	}

	private GradeSubjectBean[] getSubjectArray() {
		GradeSubjectBean[] arr = new GradeSubjectBean[mSubjectList.size()];
		mSubjectList.toArray(arr);
		return arr;
	}
	
	public void setSelectGrade(GradeSubjectBean current) {
		if (current == null)
			return;
		try {
			GradeSubjectBean[] arr = getGradeArray();
			int index = -1;
			for (GradeSubjectBean item : arr) {
				index++;
				// Matching is by getItemValue equality; the first match sets the wheel, and no
				// match leaves it unchanged. A null item value in current throws, which is caught
				// and printed.
				if (current.getItemValue().equals(item.getItemValue())) {
					mWheelGrade.setCurrentItem(index);
					break;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public void setSelectSubject(GradeSubjectBean current) {
		if (current == null)
			return;
		try {
			GradeSubjectBean[] arr = getSubjectArray();
			int index = -1;
			for (GradeSubjectBean item : arr) {
				index++;
				// Same matching as setSelectGrade, against the subject list and wheel.
				if (current.getItemValue().equals(item.getItemValue())) {
					mWheelSubject.setCurrentItem(index);
					break;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
