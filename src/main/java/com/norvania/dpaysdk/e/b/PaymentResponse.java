/*
 * Result of payment, built through OrderCreateResponse and read through getData().
 */
package com.norvania.dpaysdk.e.b;

import com.norvania.dpaysdk.entity.DPayGoods;

import java.util.ArrayList;

public class PaymentResponse extends OrderCreateResponse {

    public PaymentResponse(ErrorInfo info, ArrayList<DPayGoods> goods, float amount) {
        super(info, goods);
    }
}
