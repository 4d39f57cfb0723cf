/*
 * Request for action goodsList carrying only the token.
 */
package com.norvania.dpaysdk.e.a;

public class GoodsListRequest extends BaseRequest {

    public GoodsListRequest() {
        super("goodsList");
    }
}
