// Stand-in for the data-binding runtime's ViewDataBinding (android.databinding): finds the views of
// a bound layout for the generated classes, and runs their executeBindings on the UI thread after
// requestRebind.
package android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.android.databinding.library.R;

public abstract class ViewDataBinding {

    private final View mRoot;

    private boolean mPendingRebind;

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            mPendingRebind = false;
            if (hasPendingBindings()) {
                executeBindings();
            }
        }
    };

    /**
     * localFieldCount：被观察字段的个数，这里的布局都没有
     */
    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        // Only the root is kept: bindingComponent and localFieldCount are ignored, whereas the
        // library keeps the component and sets up one observer slot per observed field.
        mRoot = root;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    /**
     * 在下一次 UI 线程循环（视图挂到窗口后）执行绑定，多次请求只执行一次
     */
    protected void requestRebind() {
        if (mPendingRebind) {
            return;
        }
        mPendingRebind = true;
        mRoot.post(mRebindRunnable);
    }

    protected void setRootTag(View view) {
        view.setTag(R.id.dataBinding, this);
    }

    protected static ViewDataBinding bind(DataBindingComponent bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind(bindingComponent, view, layoutId);
    }

    /**
     * 根视图（标签 layout/..._N）放在 N 号位，有 id 的视图按 viewsWithIds 放位
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        // Views below the root that are tagged binding_N are not placed here, unlike the library,
        // which puts each at slot N; here only viewsWithIds places them.
        if (isRoot && tag instanceof String && ((String) tag).startsWith("layout")) {
            String layoutTag = (String) tag;
            bindings[Integer.parseInt(layoutTag.substring(layoutTag.lastIndexOf('_') + 1))] = view;
        } else if (viewsWithIds != null) {
            int index = viewsWithIds.get(view.getId(), -1);
            if (index >= 0 && bindings[index] == null) {
                bindings[index] = view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    /**
     * 布局中 include 进来的绑定；这里的布局都没有
     */
    public static class IncludedLayouts {
    }
}
