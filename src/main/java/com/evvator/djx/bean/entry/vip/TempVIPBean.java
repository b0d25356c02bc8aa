/*
 * Trial membership length, kept as a string and also offered as an int.
 */
package com.evvator.djx.bean.entry.vip;

import com.evvator.djx.bean.base.BaseBean;
import com.evvator.djx.support.utils.GZUtils;

/**
 * 临时会员(新用户试用)
 */
public class TempVIPBean extends BaseBean {

    private String hour;//试用小时数

    public String getHour() {
        return hour;
    }

    public int getHourInt() {
        // Converts the string through GZUtils.safeNumberFormat on every call; nothing is cached.
        return GZUtils.safeNumberFormat(hour);
    }
}
