/*
 * Request for action basicInfo carrying only the token.
 */
package com.norvania.dpaysdk.e.a;

public class BasicInfoRequest extends BaseRequest {

    public BasicInfoRequest() {
        super("basicInfo");
    }
}
