/*
 * Tells the home page to reload after a grade change, carrying the new grade's name and id. The
 * refresh flag travels with the grade so receivers can check it before reloading.
 */
package com.evvator.djx.event.refresh;

/**
 * Description 刷新首页(年级改变)
 */
public class RefreshHomePageEvent {

    private boolean refresh;
    private String gradeName;
    private String gradeId;

    public RefreshHomePageEvent(boolean refresh, String gradeName, String gradeId) {
        this.refresh = refresh;
        this.gradeName = gradeName;
        this.gradeId = gradeId;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getGradeId() {
        return gradeId;
    }
}
