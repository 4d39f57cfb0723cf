/*
 * Result of rechargeQuery, holding the inherited code and data.
 */
package com.norvania.dpaysdk.e.b;

public class RechargeQueryResponse extends BaseResponse {

    public RechargeQueryResponse(ErrorInfo info) {
        super(info);
    }
}
