/*
 * Result of rechargeDetails, holding the inherited code and data.
 */
package com.norvania.dpaysdk.e.b;

public class RechargeDetailsResponse extends BaseResponse {

    public RechargeDetailsResponse(ErrorInfo info) {
        super(info);
    }
}
