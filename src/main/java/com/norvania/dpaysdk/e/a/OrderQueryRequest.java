/*
 * Sends orderQuery with the order id to look up.
 */
package com.norvania.dpaysdk.e.a;

public class OrderQueryRequest extends BaseRequest {

    public OrderQueryRequest(String orderId) {
        super("orderQuery", "orderId", orderId);
    }
}
