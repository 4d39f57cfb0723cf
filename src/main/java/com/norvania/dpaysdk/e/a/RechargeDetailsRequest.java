/*
 * Same fields as consumptionRecords under action rechargeDetails: type, category id, page and page
 * size as count.
 */
package com.norvania.dpaysdk.e.a;

public class RechargeDetailsRequest extends BaseRequest {

    public RechargeDetailsRequest(String consumptionType, int categoryId,
            int page, int itemCountPerPage) {
        super("rechargeDetails", "consumptionType", consumptionType,
                "categoryId", categoryId, "page", page, "count", itemCountPerPage);
    }
}
