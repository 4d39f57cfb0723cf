/*
 * Result of goodsPurchase, holding the inherited code and data.
 */
package com.norvania.dpaysdk.e.b;

public class GoodsPurchaseResponse extends BaseResponse {

    public GoodsPurchaseResponse(ErrorInfo info) {
        super(info);
    }
}
