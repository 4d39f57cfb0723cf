/*
 * Result of goodsPrices; prices are read from getData().
 */
package com.norvania.dpaysdk.e.b;

public class GoodsPricesResponse extends BaseResponse {

    public GoodsPricesResponse(ErrorInfo info) {
        super(info);
    }
}
