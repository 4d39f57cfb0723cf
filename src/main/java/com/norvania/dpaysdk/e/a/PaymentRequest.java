/*
 * Sends payment with goods as comma-joined id:count pairs, the amount through String.valueOf of a
 * float, so 25 goes out as 25.0, and extra; getGoods and getAmount return what was passed in.
 */
package com.norvania.dpaysdk.e.a;

import android.text.TextUtils;

import com.norvania.dpaysdk.entity.DPayGoods;

import java.util.ArrayList;

public class PaymentRequest extends BaseRequest {

    private final ArrayList<DPayGoods> goods;
    private final float amount;

    public PaymentRequest(ArrayList<DPayGoods> goods, float amount, String extra) {
        super("payment", "goods", TextUtils.join(",", goods), "amount", amount, "extra", extra);
        this.goods = goods;
        this.amount = amount;
    }

    public ArrayList<DPayGoods> getGoods() {
        return goods;
    }

    public float getAmount() {
        return amount;
    }
}
