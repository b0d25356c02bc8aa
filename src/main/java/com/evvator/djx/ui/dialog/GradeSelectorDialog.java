/*
 * Three-tab selector dialog that walks a hierarchy of area records from the local database and
 * reports the record picked on the third tab. setData loads the children of an id through
 * AreaInfoHelper, keeping raw records in mAreaList and AreaBean copies in mNameList at matching
 * positions, so a clicked position indexes both. A pick on tab 0 remembers the record and loads
 * its children, a pick on tab 1 loads the next level, and a pick on tab 2 reports and dismisses.
 * Selecting tab 0 or 1 again reloads that level.
 */
package com.evvator.djx.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.mic.adressselectorlib.GangedSelector;
import com.mic.adressselectorlib.b;
import com.mic.adressselectorlib.c;
import com.evvator.djx.R;
import com.evvator.djx.database.deography.area.info.AreaInfo;
import com.evvator.djx.database.deography.area.info.AreaInfoHelper;
import com.evvator.djx.support.utils.AlertUtils;
import com.evvator.djx.support.utils.GZUtils;

import java.util.ArrayList;
import java.util.List;

public class GradeSelectorDialog extends BaseAlertDialog {
	/**
	 * Id passed to findList for the top level; setData also forgets the remembered tab-0 record
	 * when given it.
	 */
	private final String AREA_TYPE_PROVINCE = "0";
	private OnSelectListener mOnSelectListener = null;
	private ArrayList<AreaBean> mNameList;
	private List<AreaInfo> mAreaList;
	private GangedSelector mSelector;
	private AreaInfo mProvinceBean = null;
	/**
	 * Wraps a name and code as b items for the selector: getDataName returns the name and
	 * getDataId the code.
	 */
	private class AreaBean extends AreaInfo implements b{

		@Override
		public String getDataName() {
			return getName();
		}

		@Override
		public String getDataId() {
			return getCode();
		}
		
		
		public AreaBean() {
			super();
		}

		public AreaBean(String name, String code) {
			super();
			setName(name);
			setCode(code);
		}
	}


	public GradeSelectorDialog(Context context) {
		super(context, R.style.dialog_full_width);
		mAlertDialog.setCancelable(true);
		mAlertDialog.setCanceledOnTouchOutside(true);
	}
	
	
	@Override
	public void show() {
		super.show();
		if(mAlertDialog == null)
			return;
		// mShowed comes from the base class; when it is set, the list is reset to the top level on
		// this show.
		if(mShowed){
			setData(AREA_TYPE_PROVINCE);
			return;
		}
	}
	
	
	/**
	 * Returns null when the query finds nothing; otherwise a two-element list with the raw records
	 * at 0 and their AreaBean copies at 1, in the same order.
	 */
	private List<List>  getAreaList(String areaId) {
		List<AreaInfo> areaList = AreaInfoHelper.getInstance(mContext.getApplicationContext()).findList(areaId);
		if(GZUtils.isEmptyCollection(areaList))
			return null;
		
		ArrayList<AreaBean> timeList = new ArrayList<AreaBean>();
		for(AreaInfo timeBean : areaList){
			// Copies carry only name and code; the id used for the next query stays in the raw
			// record.
			timeList.add(new AreaBean(timeBean.getName(), timeBean.getCode()));
		}
		List<List> retList = new ArrayList<List>(2);
		retList.add(areaList);
		retList.add(timeList);
		return retList;
	}
	
	private void setData(String areaId){
		if(AREA_TYPE_PROVINCE.equals(areaId)){
			mProvinceBean = null;
		}
		List<List> retList = getAreaList(areaId);
		// An empty child list leaves the previous lists and selector contents in place.
		if(GZUtils.isEmptyCollection(retList))
			return;
		mNameList = (ArrayList<AreaBean>)retList.get(1);
		mAreaList = retList.get(0);
		mSelector.setDataList(mNameList);
	}
	

	
	@Override
	protected void initComponent(Window window) {
		if (window == null)
			return;
		AlertUtils.setAlertMarginLR(mAlertDialog, mContext, 0);
		window.setContentView(R.layout.dialog_grade_selector);
		mSelector = (GangedSelector)window.findViewById(R.id.grade);
		// Three tabs match the three levels handled in itemClick.
		mSelector.setTabAmount(3);
		int mainColor = getContext().getResources().getColor(R.color.colorAccent);
		mSelector.setListTextSelectedColor(mainColor);
		mSelector.setLineColor(mainColor);
		mSelector.setTextSelectedColor(mainColor);
		mSelector.setTabSelectColor(mainColor);
		mSelector.setTitle(mContext.getString(R.string.please_select_grade));
		setData(AREA_TYPE_PROVINCE);
		mSelector.setOnItemClickListener(new c() {
			
			@Override
			public void itemClick(GangedSelector selector, b item, int tabIndex, int position) {
				// Position indexes mAreaList directly, which lines up with the selector items
				// because setData fills both lists from one query.
				AreaInfo areaInfo = mAreaList.get(position);
				switch (tabIndex) {
				case 0:
					// No break: tab 0 stores the record and then falls into case 1 to load its
					// children.
					mProvinceBean = areaInfo;
				case 1:
					setData(areaInfo.getId());
					break;
				case 2:
					if(mOnSelectListener != null)
						mOnSelectListener.onSelectFinish(areaInfo);
					dismiss();
					break;
				default:
					break;
				}
				
			}
		});
		mSelector.setOnTabSelectedListener(new GangedSelector.d() {
			
			@Override
			public void onTabSelected(GangedSelector mSelector, GangedSelector.Tab tab) {
				switch (tab.getIndex()) {
				case 0:
					setData(AREA_TYPE_PROVINCE);
					break;
				case 1:
					// Returning to tab 1 reloads the children of the remembered tab-0 record; with
					// none remembered the list is left as is.
					if(mProvinceBean != null)
						setData(mProvinceBean.getId());
					break;
				case 2:
				default:
					break;
				}
			}
			
			@Override
			public void onTabReselected(GangedSelector mSelector, GangedSelector.Tab tab) {
			}
		});
		mSelector.setOnActionClickListener(new GangedSelector.c() {
			
			
			@Override
			public void onClickClose(View v) {
				dismiss();
			}
		});
		((ViewGroup)window.findViewById(R.id.layout_root)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mOnAllClickListener from the base class sees each click first; then the ids
				// btn_close and layout_root dismiss.
				if (mOnAllClickListener != null)
					mOnAllClickListener.onClick(v);
				switch (v.getId()) {
				case R.id.btn_close:
				case R.id.layout_root:
					dismiss();
					break;
				default:
					break;
				}
			}
		});
	}
	
	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}
	
	
	
	public interface OnSelectListener {
		void onSelectFinish(AreaInfo areaInfo);
	}
}
