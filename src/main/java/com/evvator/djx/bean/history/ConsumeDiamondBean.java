/*
 * One diamond recharge or spend record: title, diamond amount as an int and the trade time as
 * unparsed text.
 */
package com.evvator.djx.bean.history;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 钻石充值/消费记录
 */
public class ConsumeDiamondBean extends BaseBean {

    private String title;//名称
    private int diamond;//钻石数
    private String tradeTime;//交易时间

    public String getTitle() {
        return title;
    }

    public int getDiamond() {
        return diamond;
    }

    public String getTradeTime() {
        return tradeTime;
    }
}
