package com.evvator.djx.support.utils.pay.bean;

import java.io.Serializable;

/**
 * 支付宝同步返回中alipay_trade_app_pay_response的内容；调用方不读取其中字段
 */
public class AliPayResponseBean implements Serializable {
}
