/*
 * Sends goodsPrices with all ids in one comma-joined field, so ids 1 and 2 become goodsIds=1%2C2
 * after encoding.
 */
package com.norvania.dpaysdk.e.a;

import android.text.TextUtils;

import java.util.ArrayList;

public class GoodsPricesRequest extends BaseRequest {

    public GoodsPricesRequest(ArrayList<Integer> goodsIdList) {
        super("goodsPrices", "goodsIds", TextUtils.join(",", goodsIdList));
    }
}
