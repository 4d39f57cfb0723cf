/*
 * Result of userInfo; user fields are read from getData().
 */
package com.norvania.dpaysdk.e.b;

public class UserInfoResponse extends BaseResponse {

    public UserInfoResponse(ErrorInfo info) {
        super(info);
    }
}
