/*
 * Carries the names of pages to keep when every page closes; it is null after the no-argument
 * constructor, so readers must handle null as well as an empty array.
 */
package com.evvator.djx.event.other;

/**
 * Description 退出所有页面
 */
public class CloseAllPageEvent {
    private String[] excludePageNames;

    public CloseAllPageEvent() {
    }

    public CloseAllPageEvent(String... excludePageNames) {
        this.excludePageNames = excludePageNames;
    }

    public String[] getExcludePageNames() {
        return excludePageNames;
    }

    public void setExcludePageNames(String... excludePageNames) {
        this.excludePageNames = excludePageNames;
    }
}
