// Stand-in for the address selector library's GangedSelector: a title with a close button, a
// row of tabs (one per level, e.g. province / city / district) and the list of the current level.
// Picking an item names its tab after it and moves on to the next tab; the caller loads each
// level's list through the item click and tab listeners.
package com.mic.adressselectorlib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class GangedSelector extends LinearLayout {
    private static final String TAB_HINT = "请选择";

    private final TextView mTvTitle;
    private final LinearLayout mTabLayout;
    private final View mLine;
    private final List<Tab> mTabs = new ArrayList<Tab>();
    private final List<b> mData = new ArrayList<b>();
    private final ItemAdapter mItemAdapter = new ItemAdapter();
    private int mCurrentTab;
    private int mListTextSelectedColor = Color.RED;
    private int mTextSelectedColor = Color.BLACK;
    private int mTabSelectColor = Color.RED;
    private com.mic.adressselectorlib.c mOnItemClickListener;
    private d mOnTabSelectedListener;
    private c mOnActionClickListener;

    public GangedSelector(Context context) {
        this(context, null);
    }

    public GangedSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);

        LinearLayout header = new LinearLayout(context);
        mTvTitle = new TextView(context);
        mTvTitle.setPadding(padding, padding, padding, padding);
        header.addView(mTvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView close = new TextView(context);
        close.setText("\u00d7");
        close.setPadding(padding, padding, padding, padding);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnActionClickListener != null) {
                    mOnActionClickListener.onClickClose(view);
                }
            }
        });
        header.addView(close);
        addView(header);

        mTabLayout = new LinearLayout(context);
        addView(mTabLayout);
        mLine = new View(context);
        mLine.setBackgroundColor(Color.LTGRAY);
        addView(mLine, LayoutParams.MATCH_PARENT, (int) getResources().getDisplayMetrics().density);

        ListView listView = new ListView(context);
        listView.setAdapter(mItemAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemPicked(position);
            }
        });
        addView(listView, LayoutParams.MATCH_PARENT, (int) (300 * getResources().getDisplayMetrics().density));
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * 选项卡个数(级数)
     */
    public void setTabAmount(int amount) {
        mTabs.clear();
        mTabLayout.removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < amount; i++) {
            final Tab tab = new Tab(i, new TextView(getContext()));
            tab.view.setPadding(padding, padding, padding, padding);
            tab.view.setGravity(Gravity.CENTER);
            tab.view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onTabClick(tab);
                }
            });
            mTabs.add(tab);
            mTabLayout.addView(tab.view);
        }
        a();
    }

    /**
     * 回到第一个选项卡, 清空已选
     */
    public void a() {
        for (Tab tab : mTabs) {
            tab.picked = -1;
            tab.title = null;
        }
        selectTab(0);
    }

    public void setDataList(List<? extends b> list) {
        mData.clear();
        mData.addAll(list);
        mItemAdapter.notifyDataSetChanged();
    }

    /**
     * 已选的各级名称
     */
    public String[] getTabsTitle() {
        List<String> titles = new ArrayList<String>();
        for (Tab tab : mTabs) {
            if (tab.title != null) {
                titles.add(tab.title);
            }
        }
        return titles.toArray(new String[titles.size()]);
    }

    public void setListTextSelectedColor(int color) {
        mListTextSelectedColor = color;
        mItemAdapter.notifyDataSetChanged();
    }

    public void setLineColor(int color) {
        mLine.setBackgroundColor(color);
    }

    public void setTextSelectedColor(int color) {
        mTextSelectedColor = color;
        updateTabs();
    }

    public void setTabSelectColor(int color) {
        mTabSelectColor = color;
        updateTabs();
    }

    public void setOnItemClickListener(com.mic.adressselectorlib.c listener) {
        mOnItemClickListener = listener;
    }

    public void setOnTabSelectedListener(d listener) {
        mOnTabSelectedListener = listener;
    }

    public void setOnActionClickListener(c listener) {
        mOnActionClickListener = listener;
    }

    private void onItemPicked(int position) {
        Tab tab = mTabs.get(mCurrentTab);
        tab.picked = position;
        tab.title = mData.get(position).getDataName();
        // 后面各级作废
        for (int i = mCurrentTab + 1; i < mTabs.size(); i++) {
            mTabs.get(i).picked = -1;
            mTabs.get(i).title = null;
        }
        int index = mCurrentTab;
        if (index + 1 < mTabs.size()) {
            selectTab(index + 1);
        } else {
            updateTabs();
        }
        if (mOnItemClickListener != null) {
            mOnItemClickListener.itemClick(this, mData.get(position), index, position);
        }
    }

    private void onTabClick(Tab tab) {
        if (tab.index == mCurrentTab) {
            if (mOnTabSelectedListener != null) {
                mOnTabSelectedListener.onTabReselected(this, tab);
            }
            return;
        }
        selectTab(tab.index);
        if (mOnTabSelectedListener != null) {
            mOnTabSelectedListener.onTabSelected(this, tab);
        }
    }

    private void selectTab(int index) {
        mCurrentTab = index;
        updateTabs();
        mItemAdapter.notifyDataSetChanged();
    }

    /**
     * 只显示已选的和当前的选项卡
     */
    private void updateTabs() {
        for (Tab tab : mTabs) {
            boolean current = tab.index == mCurrentTab;
            tab.view.setVisibility(tab.title != null || current ? VISIBLE : GONE);
            tab.view.setText(tab.title == null ? TAB_HINT : tab.title);
            tab.view.setTextColor(current ? mTabSelectColor : mTextSelectedColor);
        }
    }

    public static class Tab {
        private final int index;
        private final TextView view;
        private int picked = -1;
        private String title;

        Tab(int index, TextView view) {
            this.index = index;
            this.view = view;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * 关闭按钮
     */
    public interface c {
        void onClickClose(View view);
    }

    /**
     * 选项卡点击
     */
    public interface d {
        void onTabSelected(GangedSelector parent, Tab tab);

        void onTabReselected(GangedSelector parent, Tab tab);
    }

    private class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = (TextView) convertView;
            if (tv == null) {
                tv = new TextView(parent.getContext());
                int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
                tv.setPadding(padding, padding, padding, padding);
            }
            tv.setText(mData.get(position).getDataName());
            boolean picked = mTabs.size() > mCurrentTab && mTabs.get(mCurrentTab).picked == position;
            tv.setTextColor(picked ? mListTextSelectedColor : Color.BLACK);
            return tv;
        }
    }
}
