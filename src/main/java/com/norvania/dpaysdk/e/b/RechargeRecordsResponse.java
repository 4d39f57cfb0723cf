/*
 * Result of rechargeRecords, holding the inherited code and data.
 */
package com.norvania.dpaysdk.e.b;

public class RechargeRecordsResponse extends BaseResponse {

    public RechargeRecordsResponse(ErrorInfo info) {
        super(info);
    }
}
