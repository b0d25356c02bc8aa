// Stand-in for the SwipeBackLayout library's SwipeBackActivityBase: what an activity with
// swipe-back offers.
package me.imid.swipebacklayout.lib.app;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public interface SwipeBackActivityBase {

    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    /**
     * 滑走并关闭当前 activity
     */
    void scrollToFinishActivity();
}
