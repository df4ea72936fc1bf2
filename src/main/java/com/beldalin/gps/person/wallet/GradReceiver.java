package com.beldalin.gps.person.wallet;

/**
 * EventBus 事件：账户余额减少了 amount 元（账户余额页据此重算显示的余额）
 */
public class GradReceiver {
    public double amount;
}
