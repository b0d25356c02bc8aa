/*
 * Signal carrying the id of the school whose details were refreshed.
 */
package com.evvator.djx.event.entry;

/**
 * Description 学校详情已刷新
 */
public class RefreshSchoolInfoEvent {

    private String schoolId;

    public RefreshSchoolInfoEvent(String schoolId) {
        this.schoolId = schoolId;
    }
}
