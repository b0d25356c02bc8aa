/*
 * Empty subclass of BaseBean, adding no fields or methods of its own.
 */
package com.evvator.djx.bean.persistence.spf;

import com.evvator.djx.bean.base.BaseBean;

public class BaseSPFBean extends BaseBean {
}
