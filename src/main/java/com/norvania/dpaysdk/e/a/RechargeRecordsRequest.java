/*
 * Sends rechargeRecords with a page number and page size as count.
 */
package com.norvania.dpaysdk.e.a;

public class RechargeRecordsRequest extends BaseRequest {

    public RechargeRecordsRequest(int page, int itemCountPerPage) {
        super("rechargeRecords", "page", page, "count", itemCountPerPage);
    }
}
