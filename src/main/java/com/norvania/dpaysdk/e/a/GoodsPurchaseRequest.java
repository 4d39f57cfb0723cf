/*
 * Sends goodsPurchase with one goods id and a quantity num.
 */
package com.norvania.dpaysdk.e.a;

public class GoodsPurchaseRequest extends BaseRequest {

    public GoodsPurchaseRequest(int goodsId, int num) {
        super("goodsPurchase", "goodsId", goodsId, "num", num);
    }
}
