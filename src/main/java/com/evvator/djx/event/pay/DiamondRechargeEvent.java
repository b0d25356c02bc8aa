package com.evvator.djx.event.pay;

/**
 * Description 钻石充值成功，刷新余额
 */

public class DiamondRechargeEvent {
}
