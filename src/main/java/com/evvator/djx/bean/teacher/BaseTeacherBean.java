/*
 * Empty BaseBean subclass with only an explicit no-argument constructor.
 */
package com.evvator.djx.bean.teacher;

import com.evvator.djx.bean.base.BaseBean;

public class BaseTeacherBean extends BaseBean {

    public BaseTeacherBean() {
    }
}
