/*
 * Full-width picker dialog that shows the keys of an ordered map on one wheel and reports the
 * chosen key and its value to a listener. Keys appear in the map's insertion order, and OK maps
 * the wheel's current index back to a key through the same key-array order. setData may run before
 * or after initComponent: the map is copied either way, and the adapter is rebuilt only once the
 * wheel exists.
 */
package com.evvator.djx.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lib.wheel.WheelView;
import com.lib.wheel.a.c;
import com.evvator.djx.R;
import com.evvator.djx.support.utils.AlertUtils;
import com.evvator.djx.support.utils.GZUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class GeneralOneWheelDialog <K, V> extends BaseAlertDialog {
	private WheelView mWheel = null;
	private TextView  mTvTitle = null;
	private int mItemTextColor  = Color.parseColor("#000000");
	private OnWheelListener mOnWheelListener = null;
	/**
	 * Copy of the data given to setData; LinkedHashMap keeps insertion order, so wheel index i is
	 * the i-th key.
	 */
	private LinkedHashMap<K, V> mMapData = new LinkedHashMap<K, V>();
	private boolean mCyclic = true;

	
	public interface OnWheelListener<K,V> {
		public void onFinish(K key, V value);
	}


	public GeneralOneWheelDialog(Context context) {
		super(context, R.style.dialog_full_width);
		mAlertDialog.setCancelable(true);
		mAlertDialog.setCanceledOnTouchOutside(true);
	}
	
	@Override
	protected void initComponent(Window window) {
		if (window == null)
			return;
		AlertUtils.setAlertMarginLR(mAlertDialog, mContext.getApplicationContext(), 0);
		AlertUtils.setFullHeight(mAlertDialog, mContext.getApplicationContext());
		window.setContentView(R.layout.dialog_general_one_wheel);
		mTvTitle = (TextView)window.findViewById(R.id.tv_title);
		// A tap on the root layout dismisses the dialog.
		window.findViewById(R.id.layout_root).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mWheel = (WheelView)window.findViewById(R.id.wheel);
		mWheel.setVisibleItems(7);
		initWheel();
		mWheel.setCurrentItem(0);
		Button btnOk = (Button)window.findViewById(R.id.btn_ok);
		btnOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// The key array is rebuilt from the current map on each tap; any exception,
					// such as index 0 on an empty map, is printed and the dialog still dismisses.
					Object[] arrKey = getKeyArray();
					K curKey =  (K) arrKey[mWheel.getCurrentItem()];
					if (mOnWheelListener != null) {
						mOnWheelListener.onFinish(curKey, mMapData.get(curKey));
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
	
	@Override
	public void show() {
		super.show();
	}
	
	public void setCyclic(boolean cyclic){
		mCyclic = cyclic;
		if(mWheel != null){
			mWheel.setCyclic(mCyclic);
		}
	}
	
	public void setData(Map<K, V> mapData){
		// Null or empty input leaves the current data untouched.
		if (GZUtils.isEmptyMap(mapData))
			return;
		mMapData.clear();
		mMapData.putAll(mapData);
		// Before initComponent there is no wheel; initWheel later builds the adapter from the
		// copied map.
		if (mWheel == null)
			return;
		mWheel.setViewAdapter(generateAdapter());
	}
	
	public boolean hasData() {
		return !(GZUtils.isEmptyMap(mMapData));
	}
	
	public void setWheelTitle(String title){
		if(mTvTitle == null){
			return;
		}
		mTvTitle.setText(GZUtils.formatNullString(title));
	}
	
	public void setSelectCurrent(K key) {
		if (key == null)
			return;
		if (GZUtils.isEmptyMap(mMapData))
			return;
		try {
			Set<K> keySet = mMapData.keySet();
			int i=-1;
			for (Iterator<K> iterator = keySet.iterator(); iterator.hasNext();) {
				i++;
				K next = iterator.next();
				// Keys are matched by toString, so keys of different types with the same text
				// match; the first match in insertion order wins, and no match leaves the
				// selection unchanged.
				if (next.toString().equals(key.toString())) {
					mWheel.setCurrentItem(i);
					break;
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	private c generateAdapter() {
		c mAdapter = new c(mContext.getApplicationContext(), getKeyArray());
		return mAdapter;
	}
	
	private K[] getKeyArray() {
		Set<K> keySet = mMapData.keySet();
		return (K[]) keySet.toArray();
	}
	
	private 
	void configWheel(WheelView wheelView, c adapter) {
		// Passes mItemTextColor to the adapter and applies the current mCyclic flag to the wheel.
		if (adapter != null)
			adapter.a(mItemTextColor);
		if (wheelView != null) {
			wheelView.setViewAdapter(adapter);
			wheelView.setCyclic(mCyclic);
		}
	}
	
	private void initWheel() {
		c mAdapter = new c(mContext.getApplicationContext(), getKeyArray());
		configWheel(mWheel, mAdapter);
	}


	public void setOnWheelListener(OnWheelListener onWheelListener) {
		mOnWheelListener = onWheelListener;
	}
}
