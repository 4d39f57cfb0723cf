/*
 * Result of orderQuery, holding the inherited code and data.
 */
package com.norvania.dpaysdk.e.b;

public class OrderQueryResponse extends BaseResponse {

    public OrderQueryResponse(ErrorInfo info) {
        super(info);
    }
}
