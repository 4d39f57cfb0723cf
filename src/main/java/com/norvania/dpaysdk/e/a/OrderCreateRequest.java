/*
 * Sends orderCreate with goods joined through DPayGoods.toString, e.g. 1:2,2:1 for two of goods 1
 * and one of goods 2, plus extra; getGoods returns the list passed in.
 */
package com.norvania.dpaysdk.e.a;

import android.text.TextUtils;

import com.norvania.dpaysdk.entity.DPayGoods;

import java.util.ArrayList;

public class OrderCreateRequest extends BaseRequest {

    private final ArrayList<DPayGoods> goods;

    public OrderCreateRequest(ArrayList<DPayGoods> goods, String extra) {
        super("orderCreate", "goods", TextUtils.join(",", goods), "extra", extra);
        this.goods = goods;
    }

    public ArrayList<DPayGoods> getGoods() {
        return goods;
    }
}
