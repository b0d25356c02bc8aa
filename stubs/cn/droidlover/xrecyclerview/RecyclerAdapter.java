// Stand-in for the xrecyclerview library's RecyclerAdapter: an adapter that keeps its rows in a
// list (data) and redraws the list whenever the rows change.
package cn.droidlover.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class RecyclerAdapter<T, F extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<F> {
    protected Context context;
    protected List<T> data = new ArrayList<T>();

    public RecyclerAdapter(Context context) {
        this.context = context;
    }

    public String getString(int resId) {
        return context.getString(resId);
    }

    public String getString(int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }

    public int getColor(int resId) {
        return context.getResources().getColor(resId, null);
    }

    public void setData(List<T> list) {
        // 复制一份, 调用方的列表不受影响
        data = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        notifyDataSetChanged();
    }

    public void setData(T[] list) {
        setData(list == null ? null : Arrays.asList(list));
    }

    public void addData(List<T> list) {
        if (list == null) {
            return;
        }
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(T[] list) {
        addData(list == null ? null : Arrays.asList(list));
    }

    public void addElement(T element) {
        data.add(element);
        notifyDataSetChanged();
    }

    public void addElement(int index, T element) {
        data.add(index, element);
        notifyDataSetChanged();
    }

    public void removeElement(T element) {
        if (data.remove(element)) {
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }
}
