// Stand-in for the data-binding runtime's DataBinderMapper (android.databinding): maps a layout id
// and its inflated root to the generated binding class.
package android.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    /**
     * 其他模块（库）的 mapper，DataBindingUtil 一并查找
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
