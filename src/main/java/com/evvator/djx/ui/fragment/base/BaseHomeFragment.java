package com.evvator.djx.ui.fragment.base;

/**
 * <p>File：标签Fragment父类</p>
 */

public abstract class BaseHomeFragment extends BaseListFragment {

    /**
     * 获取页面标记
     *
     * @return s
     */
    public String getPageUri() {
        // The page marker is the runtime class name, so each subclass gets its own marker.
        return getPageUri(getClass());
    }

    /**
     * 获取页面标记
     *
     * @param cls 页面标记
     * @return 页面标记
     */
    protected static String getPageUri(Class cls) {
        return cls.getName();
    }
}
