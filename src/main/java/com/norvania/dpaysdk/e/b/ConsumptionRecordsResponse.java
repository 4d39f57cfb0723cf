/*
 * Result of consumptionRecords, with records read through getData().
 */
package com.norvania.dpaysdk.e.b;

public class ConsumptionRecordsResponse extends BaseResponse {

    public ConsumptionRecordsResponse(ErrorInfo info) {
        super(info);
    }
}
