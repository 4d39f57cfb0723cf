/*
 * Response holding only the inherited code and data.
 */
package com.norvania.dpaysdk.e.b;

public class RechargeResultResponse extends BaseResponse {

    public RechargeResultResponse(ErrorInfo info) {
        super(info);
    }
}
