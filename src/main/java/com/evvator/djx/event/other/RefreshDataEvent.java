/*
 * Requests a page reload, naming the target page by a PageType whose single constant is
 * MyFragment.
 */
package com.evvator.djx.event.other;

/**
 * Description 刷新页面数据
 */
public class RefreshDataEvent {
    public enum PageType {
        MyFragment
    }

    private PageType pageType;

    public RefreshDataEvent(PageType pageType) {
        this.pageType = pageType;
    }
}
