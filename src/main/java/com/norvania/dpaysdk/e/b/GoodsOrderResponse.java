/*
 * Result of goodsOrder, holding the inherited code and data.
 */
package com.norvania.dpaysdk.e.b;

public class GoodsOrderResponse extends BaseResponse {

    public GoodsOrderResponse(ErrorInfo info) {
        super(info);
    }
}
