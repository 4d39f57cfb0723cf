/*
 * Result of orderCreate; callers read the order fields from getData().
 */
package com.norvania.dpaysdk.e.b;

import com.norvania.dpaysdk.entity.DPayGoods;

import java.util.ArrayList;

public class OrderCreateResponse extends BaseResponse {

    public OrderCreateResponse(ErrorInfo info, ArrayList<DPayGoods> goods) {
        super(info);
    }
}
