/*
 * Holds which of the three PageName values a collection-page refresh targets; the no-argument
 * constructor leaves the page name null until setPageName is called.
 */
package com.evvator.djx.event.collect;

/**
 * Description 收藏页面刷新
 */

public class CollectPagerRefreshEvent {
    public enum PageName {
        CoursePage,
        LivePage,
        AllPage
    }

    private PageName mPageName;

    public CollectPagerRefreshEvent() {
    }

    public CollectPagerRefreshEvent(PageName pageName) {
        mPageName = pageName;
    }

    public PageName getPageName() {
        return mPageName;
    }

    public void setPageName(PageName pageName) {
        mPageName = pageName;
    }
}
