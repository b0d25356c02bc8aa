/*
 * Provides a base for RecyclerView list adapters built on the xrecyclerview RecyclerAdapter. It
 * reports the item count from the inherited data list and gives position-based access that does
 * not throw on a bad index. Its set/add overrides record whether any data has been supplied yet.
 * Activity launches go through the hosting BaseActivity when the context is one. Otherwise they
 * start from the raw context with a new-task flag. Subclasses forward view clicks to the listener
 * registered with setOnItemClickListener by calling passClickListener.
 */
package com.evvator.djx.adapter.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.droidlover.xrecyclerview.RecyclerAdapter;

import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseActivity;

import java.util.List;

public abstract class BaseRecyclerViewAdapter<MODEL, VH extends RecyclerView.ViewHolder> extends RecyclerAdapter<MODEL, VH> {

    /**
     * Becomes true after the first set or add call and is never set back to false here, so it
     * separates "nothing loaded yet" from "loaded but empty".
     */
    private boolean loadedData = false;
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;// may be is the ApplicationContext
    protected OnItemClickListener mOnItemClickListener = null;

    public BaseRecyclerViewAdapter(Context context) {
        super(context);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public BaseRecyclerViewAdapter(Context context, List<MODEL> list) {
        this(context);
        // Assigns the inherited list directly instead of calling setData, so loadedData stays
        // false after this constructor.
        this.data = list;
    }

    protected View getItemView(@LayoutRes int resId, ViewGroup parent) {
        return mLayoutInflater.inflate(resId, parent, false);
    }

    public List<MODEL> getDataList() {
        return data;
    }

    public boolean isLoadedData() {
        return loadedData;
    }

    private void setLoadedData(boolean loadedData) {
        this.loadedData = loadedData;
    }

    public int getDataCount() {
        // The emptiness check runs before size(), so an empty or missing list gives 0 as the item
        // count.
        return (GZUtils.isEmptyCollection(data)) ? 0 : data.size();
    }

    public MODEL getData(int position) {
        try {
            return data.get(position);
        } catch (IndexOutOfBoundsException e) {
            // Only an out-of-range index is caught; it is printed and null is returned, so callers
            // must handle a null item.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Clamps a position into the list: with 5 items, 7 gives 4 and -2 gives 0. With an empty list,
     * any position of 0 or more gives -1, because maxPosition is -1.
     */
    public int getSafePosition(int position) {
        if (position < 0) {
            return 0;
        }
        int maxPosition = getDataCount() - 1;
        if (position > maxPosition) {
            return maxPosition;
        }

        return position;
    }

    public Context getApplicationContext() {
        return mContext.getApplicationContext();
    }

    @Override
    public void setData(List<MODEL> list) {
        // Each set/add override lets the superclass store the data first and only then marks the
        // adapter as loaded.
        super.setData(list);
        setLoadedData(true);
    }

    @Override
    public void addData(List<MODEL> list) {
        super.addData(list);
        setLoadedData(true);
    }

    @Override
    public void setData(MODEL[] list) {
        super.setData(list);
        setLoadedData(true);
    }

    @Override
    public void addElement(MODEL element) {
        super.addElement(element);
        setLoadedData(true);
    }

    @Override
    public void addElement(int index, MODEL element) {
        super.addElement(index, element);
        setLoadedData(true);
    }

    @Override
    public void addData(MODEL[] list) {
        super.addData(list);
        setLoadedData(true);
    }


    public Context getContext() {
        return mContext;
    }

    public BaseActivity getBaseActivity() {
        // A context that is not a BaseActivity, such as the application context, gives null.
        if (mContext instanceof BaseActivity) {
            return ((BaseActivity) mContext);
        } else {
            return null;
        }
    }

    public boolean isFinishing() {
        Activity activity = getBaseActivity();
        // With no hosting BaseActivity, the adapter counts as not finishing.
        return (activity == null) ? false : activity.isFinishing();
    }

    public void myStartActivity(Intent intent) {
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity == null) {
            //记录发起跳转的类名
            intent.putExtra("key_enter_activity_name", getClass().getName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else {
            // The hosting activity handles the intent with its own launch logic.
            baseActivity.myStartActivity(intent);
        }
    }

    /**
     * 参数中不能传入Intent对象
     *
     * @param targetActivity
     */
    public void myStartActivity(Class targetActivity) {
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity == null) {
            // The intent is built on the application context, so the new-task flag added next is
            // needed to start it.
            Intent intent = getStartIntent(targetActivity);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else {
            // The activity builds its own intent through getSkipIntent, so getStartIntent and its
            // extra are not used on this path.
            baseActivity.startActivity(baseActivity.getSkipIntent(targetActivity));
        }
    }

    public Intent getStartIntent(Class activityClass) {
        Intent intent = new Intent(getApplicationContext(), activityClass);
        intent.putExtra("key_enter_activity_name", getClass().getName());
        return intent;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    protected void passClickListener(View v, int position) {
        // Does nothing when no listener is registered, so subclasses can call it on every click.
        if (mOnItemClickListener == null) {
            return;
        }
        mOnItemClickListener.onItemClick(v, position);
    }

    @Override
    public int getItemCount() {
        // The row count always equals getDataCount, so a row exists for each stored item.
        return getDataCount();
    }

    /**
     * 点击回调
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
