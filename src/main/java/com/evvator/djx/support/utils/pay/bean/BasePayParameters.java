/*
 * Serializable base for payment parameters whose only helper formats a millisecond time as
 * year-month-day and hours:minutes:seconds.
 */
package com.evvator.djx.support.utils.pay.bean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BasePayParameters implements Serializable {

    public String getFullDate(Long timeMillis) {
        // A null argument formats the current time instead of failing.
        long timeL = timeMillis == null ? System.currentTimeMillis() : timeMillis;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timeL));
    }

}
