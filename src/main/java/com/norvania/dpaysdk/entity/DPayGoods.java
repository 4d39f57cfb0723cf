/*
 * Immutable goods id and count; OrderCreateRequest and PaymentRequest join several toString
 * results with commas, e.g. 1:2,3:1.
 */
package com.norvania.dpaysdk.entity;

/**
 * 订单或支付中的一种商品及其数量
 */
public class DPayGoods {

    private final int goodsId;
    private final int count;

    public DPayGoods(int goodsId, int count) {
        this.goodsId = goodsId;
        this.count = count;
    }

    // 请求中的格式 id:数量
    @Override
    public String toString() {
        return goodsId + ":" + count;
    }
}
