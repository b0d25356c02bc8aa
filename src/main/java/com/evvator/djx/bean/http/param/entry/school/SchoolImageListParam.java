/*
 * Has the same shape as ScholarshipListParam: its only addition is a school-id constructor that
 * calls setSchoolId.
 */
package com.evvator.djx.bean.http.param.entry.school;

public class SchoolImageListParam extends BaseSchoolPageParam {
    public SchoolImageListParam() {
    }

    public SchoolImageListParam(String schoolId){
        setSchoolId(schoolId);
    }
}
