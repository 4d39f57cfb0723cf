/*
 * Sends recharge with a recharge mode and an integer amount.
 */
package com.norvania.dpaysdk.e.a;

public class RechargeRequest extends BaseRequest {

    public RechargeRequest(int rechargeMode, int amount) {
        super("recharge", "rechargeMode", rechargeMode, "amount", amount);
    }
}
