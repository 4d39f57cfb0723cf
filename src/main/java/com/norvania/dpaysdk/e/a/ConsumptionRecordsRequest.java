/*
 * Sends consumptionRecords with type, category id, page number and page size, the size under the
 * field name count.
 */
package com.norvania.dpaysdk.e.a;

public class ConsumptionRecordsRequest extends BaseRequest {

    public ConsumptionRecordsRequest(String consumptionType, int categoryId,
            int page, int itemCountPerPage) {
        super("consumptionRecords", "consumptionType", consumptionType,
                "categoryId", categoryId, "page", page, "count", itemCountPerPage);
    }
}
