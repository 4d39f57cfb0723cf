package com.norvania.dpaysdk.e.b;

import com.norvania.dpaysdk.entity.DPayGoods;

import java.util.ArrayList;

public class OrderCreateResponse extends BaseResponse {

    private final ArrayList<DPayGoods> goods;

    public OrderCreateResponse(ErrorInfo info, ArrayList<DPayGoods> goods) {
        super(info);
        this.goods = goods;
    }

    public ArrayList<DPayGoods> getGoods() {
        return goods;
    }
}
