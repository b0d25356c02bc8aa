/*
 * Request parameter for loading an assessment's details that holds only the evaluation ID given at
 * construction.
 */
package com.evvator.djx.bean.http.param.test;

import com.evvator.djx.bean.http.param.BaseParamBean;

/**
 * 测评详情参数
 */
public class IQTestDetailParam extends BaseParamBean {

    private String evaluationId;    //测评ID

    public IQTestDetailParam(String evaluationId) {
        this.evaluationId = evaluationId;
    }

    public String getEvaluationId() {
        return evaluationId;
    }
}
