/*
 * Holds only a batch name, exposed read-only.
 */
package com.evvator.djx.bean.entry.school;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 专业分数批次
 */
public class MajorScoreBatchBean extends BaseBean {

    private String name;//批次名称

    public String getName() {
        return name;
    }
}
