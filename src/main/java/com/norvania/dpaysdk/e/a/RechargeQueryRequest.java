/*
 * Sends rechargeQuery with two ids; a null one goes out as an empty value.
 */
package com.norvania.dpaysdk.e.a;

public class RechargeQueryRequest extends BaseRequest {

    public RechargeQueryRequest(String rechargeId, String uRechargeId) {
        super("rechargeQuery", "rechargeId", rechargeId, "uRechargeId", uRechargeId);
    }
}
