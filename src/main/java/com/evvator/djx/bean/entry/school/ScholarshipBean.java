/*
 * One scholarship entry: name, amount and award conditions, each a read-only string with no
 * numeric form of the amount.
 */
package com.evvator.djx.bean.entry.school;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 奖学金
 */
public class ScholarshipBean extends BaseBean {

    private String name;//名称
    private String money;//金额
    private String des;//获奖条件

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public String getDes() {
        return des;
    }
}
