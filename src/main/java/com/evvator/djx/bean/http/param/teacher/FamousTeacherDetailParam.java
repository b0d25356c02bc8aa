/*
 * Request parameter carrying one famous teacher id, which is set at construction or through the
 * setter and returned unchanged by the getter.
 */
package com.evvator.djx.bean.http.param.teacher;

import com.evvator.djx.bean.http.param.BaseParamBean;

public class FamousTeacherDetailParam extends BaseParamBean {
    private String famousTeacherId;

    /**
     * Leaves famousTeacherId null until setFamousTeacherId runs.
     */
    public FamousTeacherDetailParam() {

    }

    public FamousTeacherDetailParam(String famousTeacherId) {
        this.famousTeacherId = famousTeacherId;
    }

    public String getFamousTeacherId() {
        return famousTeacherId;
    }

    public void setFamousTeacherId(String famousTeacherId) {
        this.famousTeacherId = famousTeacherId;
    }
}
