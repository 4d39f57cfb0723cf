/*
 * Result of goodsList; the goods array is read from getData().
 */
package com.norvania.dpaysdk.e.b;

public class GoodsListResponse extends BaseResponse {

    public GoodsListResponse(ErrorInfo info) {
        super(info);
    }
}
