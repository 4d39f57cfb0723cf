/*
 * Sends goodsOrder with the user id and one goods id.
 */
package com.norvania.dpaysdk.e.a;

public class GoodsOrderRequest extends BaseRequest {

    public GoodsOrderRequest(int userId, int goodsId) {
        super("goodsOrder", "userId", userId, "goodsId", goodsId);
    }
}
