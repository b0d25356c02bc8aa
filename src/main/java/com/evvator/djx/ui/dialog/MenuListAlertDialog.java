/*
 * Pops up a list of text menu entries in a RecyclerView and reports taps to an
 * OnSelectMenuListener. Callers fill mListMenuBean through setMenus, optionally with a cancel
 * entry appended. Each show call rebuilds the content view and a fresh MenuAdapter over that list.
 * A tap notifies the listener, moves the selected flag to every entry sharing the tapped id, and
 * dismisses, so getSelectMenu can later return the remembered choice.
 */
package com.evvator.djx.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.support.utils.AlertUtils;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.widget.views.recyclerview.DividerHorizontalDecoration;

import java.util.ArrayList;
import java.util.List;

public class MenuListAlertDialog extends BaseMenuAlertDialog {

	/**
	 * One menu row. id identifies it for selection and for the cancel check, text is what is
	 * shown, and selected drives the highlight colour; type is not read anywhere inside this
	 * dialog.
	 */
	public static class MenuBean {
		// 是否是当前选中选项
		private boolean selected = false;
		private int type;
		private int id;
		private CharSequence text;

		public MenuBean() {
		}

		public MenuBean(int id, CharSequence text) {
			this.id = id;
			this.text = text;
		}

		public MenuBean(int type, int id, CharSequence text) {
			this.type = type;
			this.id = id;
			this.text = text;
		}

		public MenuBean(int type, int id, CharSequence text, boolean selected) {
			this.type = type;
			this.id = id;
			this.text = text;
			this.selected = selected;
		}

		public int getId() {
			return this.id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public CharSequence getText() {
			return this.text;
		}

		public void setText(CharSequence text) {
			this.text = text;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}
	}

	private List<MenuBean> mListMenuBean = new ArrayList<>();
	private OnSelectMenuListener mOnSelectMenuListener = null;
	/**
	 * Reserved id for the appended cancel row. A caller's menu entry using the same id would also
	 * get the cancel colour and be selected together with it.
	 */
	private final int MENU_ID_CANCEL = -100;
	private final int selfMenuTextColor = Color.parseColor("#FF4081");

	public MenuListAlertDialog(Context context) {
		super(context);
		mAlertDialog.setCancelable(true);
		mAlertDialog.setCanceledOnTouchOutside(true);
	}

	@Override
	public void show() {
		super.show();
		if (mAlertDialog == null) {
			return;
		}
		// Content is rebuilt on every show, so menus changed through setMenus between shows appear
		// the next time the dialog opens.
		initComponent(mAlertDialog.getWindow());
		handleLandSize();
	}

	private void initComponent(Window window) {
		if (window == null) {
			return;
		}
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		int menuMargin = (int) mContext.getResources().getDimension(R.dimen.alert_list_menu_margin);
		AlertUtils.setAlertMarginLR(mAlertDialog, mContext, menuMargin);
		View mainView = View.inflate(mContext, R.layout.alert_menu_list, null);
		window.setContentView(mainView);

		RecyclerView rvMenu = (RecyclerView) mainView.findViewById(R.id.ry_menu);
		DividerHorizontalDecoration lineDecoration = new DividerHorizontalDecoration(Color.parseColor("#D5D5D5"), GZUtils.dp2px(getContext(), 0.5f));
		lineDecoration.setDrawLast(false);
		rvMenu.addItemDecoration(lineDecoration);
		LinearLayoutManager linearlayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,
				false);
		linearlayoutManager.setAutoMeasureEnabled(true);
		rvMenu.setLayoutManager(linearlayoutManager);
		MenuAdapter menuAdapter = new MenuAdapter();
		rvMenu.setAdapter(menuAdapter);

	}

	public void setOnSelectMenuListener(OnSelectMenuListener pOnSelectMenuListener) {
		this.mOnSelectMenuListener = pOnSelectMenuListener;
	}

	/**
	 * Returns the first entry whose selected flag is set, or null for an empty list or when
	 * nothing has been chosen yet.
	 */
	public MenuBean getSelectMenu() {
		if (GZUtils.isEmptyCollection(mListMenuBean)) {
			return null;
		}

		for (MenuBean itemBean : mListMenuBean) {
			if (itemBean.isSelected()) {
				return itemBean;
			}
		}

		return null;
	}

	/**
	 * A null list is rejected with false; an empty list is accepted and clears the menu. addAll
	 * stores the caller's bean references rather than copies, so resetMenuSelected changes the
	 * caller's beans too.
	 */
	public boolean setMenus(List<MenuBean> pListMenuBean) {
		if (pListMenuBean == null) {
			return false;
		}

		mListMenuBean.clear();
		mListMenuBean.addAll(pListMenuBean);
		return true;
	}

	public void setMenus(List<MenuBean> pListMenuBean, boolean pUseDefaultCancel) {
		boolean succeed = setMenus(pListMenuBean);
		if (succeed && pUseDefaultCancel) {
			// Built with the two-argument constructor, so its type is 0 and it starts unselected.
			MenuBean menuBean = new MenuBean(MENU_ID_CANCEL, mContext.getString(R.string.cancel));
			mListMenuBean.add(menuBean);
		}
	}

	/**
	 * Every entry whose id equals the tapped one becomes selected and all others are cleared; with
	 * duplicate ids, several entries end up selected.
	 */
	private void resetMenuSelected(MenuBean pMenuBean) {
		if (pMenuBean == null) {
			return;
		}

		int id = pMenuBean.getId();
		for (MenuBean itemBean : mListMenuBean) {
			if (id == itemBean.getId()) {
				itemBean.setSelected(true);
			} else {
				itemBean.setSelected(false);
			}
		}

	}

	public interface OnSelectMenuListener {
		void onSelect(MenuBean selectMenu, boolean selected);
	}

	private class MenuAdapter extends RecyclerView.Adapter<MenuHolder> {

		@Override
		public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(getContext()).inflate(R.layout.item_menu_simple_text, parent, false);
			return new MenuHolder(view);
		}

		@Override
		public void onBindViewHolder(MenuHolder holder, int position) {
			final MenuBean menuBean = mListMenuBean.get(position);
			holder.tvMenuText.setText(menuBean.getText());
			if (menuBean.isSelected()) {
				holder.tvMenuText.setTextColor(getContext().getResources().getColor(R.color.list_menu_item_text_selected));
			} else {
				holder.tvMenuText.setTextColor(getContext().getResources().getColor(R.color.list_menu_item_text));
			}
			int itemCount = getItemCount();
			// Background shape depends on position. With three rows, for example, position 0 gets
			// the top shape, 2 the bottom shape and 1 the plain one; a lone row gets the fully
			// rounded shape.
			if (itemCount == 1) {
				// 唯一一个 Item 的圆角
				holder.rootView.setBackgroundResource(R.drawable.selector_list_menu_corner_bg);
			} else if (position == 0) {
				holder.rootView.setBackgroundResource(R.drawable.selector_list_menu_top_bg);
			} else if (position == (itemCount - 1)) {
				holder.rootView.setBackgroundResource(R.drawable.selector_list_menu_bottom_bg);
			} else {
				holder.rootView.setBackgroundResource(R.drawable.selector_list_menu_bg);
			}
			// 取消选项使用单独的文字颜色
			if (menuBean.getId() == MENU_ID_CANCEL) {
				holder.tvMenuText.setTextColor(selfMenuTextColor);
			}

			holder.rootView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnSelectMenuListener != null) {
						// The flag passed is the state before this tap, so the listener can tell a
						// repeat pick of the current choice. The cancel row goes through the same
						// path and becomes selected too.
						mOnSelectMenuListener.onSelect(menuBean, menuBean.isSelected());
					}
					resetMenuSelected(menuBean);
					dismiss();
				}
			});

		}

		@Override
		public int getItemCount() {
			return mListMenuBean.size();
		}
	}

	private class MenuHolder extends RecyclerView.ViewHolder {
		TextView tvMenuText = null;
		View rootView = null;

		public MenuHolder(View itemView) {
			super(itemView);
			rootView = itemView.findViewById(R.id.layout_root);
			tvMenuText = (TextView) itemView.findViewById(R.id.tv_menu_text);
		}
	}
}
