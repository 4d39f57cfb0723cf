/*
 * Result of notices, with the list read through getData().
 */
package com.norvania.dpaysdk.e.b;

public class NoticesResponse extends BaseResponse {

    public NoticesResponse(ErrorInfo info) {
        super(info);
    }
}
