package com.welvivia.xdanmuku;

import android.view.View;

/**
 * 弹幕项适配器，描述了一个弹幕项应该如何展示。
 */

public abstract class DanmakuItemAdapter<M> {

    /**
     * 该弹幕项唯一类型Id，不同类型弹幕项应该返回不同id
     */
    public abstract int getItemType();

    /**
     * 根据数据构造弹幕项布局。
     */
    public abstract View createView(M data);
}
