/*
 * Result of basicInfo; fields come from the inherited getData().
 */
package com.norvania.dpaysdk.e.b;

public class BasicInfoResponse extends BaseResponse {

    public BasicInfoResponse(ErrorInfo info) {
        super(info);
    }
}
