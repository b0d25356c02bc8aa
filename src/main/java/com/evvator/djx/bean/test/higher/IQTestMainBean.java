/*
 * Bundles what the test entry hands to the answer screen: a title, an int type and an assessment
 * id, all fixed once through the constructor with no setters.
 */
package com.evvator.djx.bean.test.higher;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 高一测试入口传给答题页的数据；type为测试名称的字符串资源id
 */
public class IQTestMainBean extends BaseBean {

    private String title;        //测试名称
    private int type;            //测试类型
    private String evaluationId; //测评编号

    public IQTestMainBean(String title, int type, String evaluationId) {
        this.title = title;
        this.type = type;
        this.evaluationId = evaluationId;
    }

    public int getType() {
        return type;
    }

    public String getEvaluationId() {
        return evaluationId;
    }
}
