/*
 * Shows a three-tab province, city and district picker backed by AreaInfoHelper rows. setData
 * loads the children of a parent id, keeping the raw AreaInfo rows in mAreaList and name and code
 * adapters in mNameList, which is handed to the GangedSelector. Clicking a province or city loads
 * the next level; clicking a district reports it with the tab titles to OnSelectListener and
 * dismisses. Selecting a tab reloads its level from the remembered province, and showing the
 * dialog resets it to the province list.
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

/**
 * 地址联动选择框
 */
public class AddressSelectorDialog extends BaseAlertDialog {
    private GangedSelector mAddressSelector;
    private OnSelectListener mOnSelectListener;
    /**
     * Parent id whose children are the provinces; passing it to setData also forgets the chosen
     * province.
     */
    private final String AREA_TYPE_PROVINCE = "0";
    private ArrayList<AreaBean> mNameList;
    private List<AreaInfo> mAreaList;
    /**
     * Province picked on tab 0, used to reload cities when tab 1 is selected again; null until a
     * province is clicked.
     */
    private AreaInfo mProvinceBean = null;

    public AddressSelectorDialog(Context context) {
        super(context, R.style.dialog_address_selector);
        // Overrides the base's non-cancelable default so back and an outside tap close the picker.
        mAlertDialog.setCancelable(true);
        mAlertDialog.setCanceledOnTouchOutside(true);
    }


    @Override
    public void show() {
        super.show();
        if (mAlertDialog == null) {
            return;
        }

        // super.show() has already set mShowed, so whenever the dialog exists this runs on every
        // call, the first one included, reloading the province list.
        if (mShowed) {
            setData(AREA_TYPE_PROVINCE);
            mAddressSelector.a();
            return;
        }
    }


    /**
     * @param parentId
     * @return [0] - AreaInfo list,[1] - name list
     */
    private List<List> getAreaList(String parentId) {
        // Returns null when no rows exist for parentId. Both lists are kept because the adapters
        // carry only name and code, while click handling needs the row's id from the original
        // AreaInfo.
        AreaInfoHelper areaInfoHelper = AreaInfoHelper.getInstance(mContext.getApplicationContext());
        List<AreaInfo> list = areaInfoHelper.findList(parentId);
        if (GZUtils.isEmptyCollection(list)) {
            return null;
        }

        ArrayList<AreaBean> areaBeans = new ArrayList<>();
        for (AreaInfo e : list) {
            AreaBean areaBean = new AreaBean(e.getName(), e.getCode());
            areaBeans.add(areaBean);
        }

        List<List> lists = new ArrayList<>(2);
        lists.add(list);
        lists.add(areaBeans);

        return lists;
    }

    private void setData(String parentId) {
        if (AREA_TYPE_PROVINCE.equals(parentId)) {//清空上一层地址id记录
            mProvinceBean = null;
        }

        List<List> areaList = getAreaList(parentId);
        // When the parent has no children, the previous lists and selector contents stay
        // unchanged.
        if (GZUtils.isEmptyCollection(areaList)) {
            return;
        }

        // mAreaList and mNameList are replaced together so a click position indexes the same row
        // in both.
        mNameList = (ArrayList<AreaBean>) areaList.get(1);
        mAreaList = areaList.get(0);
        mAddressSelector.setDataList(mNameList);
    }


    @Override
    protected void initComponent(Window window) {
        if (window == null) {
            return;
        }

        AlertUtils.setAlertMarginLR(mAlertDialog, mContext, 0);
        window.setContentView(R.layout.dialog_address_selector);

        mAddressSelector = ((GangedSelector) window.findViewById(R.id.address));
        // Three tabs match the province, city and district cases handled in the listeners.
        mAddressSelector.setTabAmount(3);
        Context context = getContext();
        int colorAccent = context.getResources().getColor(R.color.colorAccent);
        mAddressSelector.setListTextSelectedColor(colorAccent);
        mAddressSelector.setLineColor(colorAccent);
        mAddressSelector.setTextSelectedColor(colorAccent);
        mAddressSelector.setTabSelectColor(colorAccent);

        setData(AREA_TYPE_PROVINCE);

        mAddressSelector.setOnItemClickListener(new c() {
            @Override
            public void itemClick(GangedSelector parent, b itemBean, int tabPosition, int position) {
                // position indexes mAreaList, so that list must be the one currently shown in the
                // selector.
                AreaInfo clickAreaBean = mAreaList.get(position);
                switch (tabPosition) {
                    case 0://省份
                        // Falls through to case 1: a province click records the province, then
                        // both cases load the clicked area's children by its id.
                        mProvinceBean = clickAreaBean;
                    case 1://城市
                        setData(clickAreaBean.getId());
                        break;

                    case 2://区
                        // A district click ends the selection; the listener gets the district row
                        // and the selector's tab titles before the dialog closes.
                        if (mOnSelectListener != null) {
                            mOnSelectListener.onSelectFinish(clickAreaBean, mAddressSelector.getTabsTitle());
                        }
                        dismiss();
                        break;
                }
            }
        });

        mAddressSelector.setOnTabSelectedListener(new GangedSelector.d() {
            @Override
            public void onTabSelected(GangedSelector parent, GangedSelector.Tab tab) {
                // Tab 0 restarts at provinces, tab 1 reloads cities only if a province was chosen,
                // and tab 2 keeps whatever list is loaded.
                switch (tab.getIndex()) {
                    case 0://省份
                        setData(AREA_TYPE_PROVINCE);
                        break;

                    case 1://城市
                        if (mProvinceBean != null) {
                            setData(mProvinceBean.getId());
                        }
                        break;

                    case 2://区
                        break;

                }
            }

            @Override
            public void onTabReselected(GangedSelector parent, GangedSelector.Tab tab) {

            }


        });

        mAddressSelector.setOnActionClickListener(new GangedSelector.c() {
            @Override
            public void onClickClose(View view) {
                dismiss();
            }
        });

        ViewGroup layoutRoot = (ViewGroup) window.findViewById(R.id.layout_root);
        layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is forwarded to mOnAllClickListener first, then any tap on the root
                // layout dismisses.
                if (mOnAllClickListener != null) {
                    mOnAllClickListener.onClick(v);
                }

                switch (v.getId()) {
                    case R.id.layout_root:
                    case R.id.btn_close:
                        dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Joins the titles with the separator, so "-" and {"A","B","C"} give "A-B-C"; a null separator
     * joins with nothing, a null array gives "", and an empty array also gives "" through the
     * caught index exception.
     */
    public String formatTabsTitle(String separator, String[] tabsTitle) {
        if (tabsTitle == null) {
            return "";
        }

        try {
            if (separator == null) {
                separator = "";
            }
            int size = tabsTitle.length;
            String title = tabsTitle[0];
            for (int i = 1; i < size; i++) {
                String str = tabsTitle[i];
                title = title + separator + str;
            }

            return title;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    /**
     * Adapts an AreaInfo to the selector's item type b, exposing the name as display text and the
     * code as data id; only name and code are copied.
     */
    private class AreaBean extends AreaInfo implements b {
        public AreaBean() {
        }

        public AreaBean(String name, String code) {
            super();
            setName(name);
            setCode(code);
        }


        @Override
        public String getDataName() {
            return getName();
        }

        @Override
        public String getDataId() {
            return getCode();
        }
    }


    /**
     * selectedTabsTitle - 各个选项卡标题
     */
    public interface OnSelectListener {
        /**
         * Called once per completed selection with the clicked district row and the selector's tab
         * titles.
         */
        void onSelectFinish(AreaInfo clickAreaBean, String[] selectedTabsTitle);
    }
}
