package com.evvator.djx.bean.test;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 自由测试交卷结果（调用方不读取其内容）
 */
public class IQTestHandinBean extends BaseBean {
}
