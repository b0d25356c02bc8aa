/*
 * Adds only a constructor that stores the school id through the inherited setSchoolId.
 */
package com.evvator.djx.bean.http.param.entry.school;

public class ScholarshipListParam extends BaseSchoolPageParam {

    public ScholarshipListParam() {

    }

    public ScholarshipListParam(String schoolId){
        setSchoolId(schoolId);
    }
}
