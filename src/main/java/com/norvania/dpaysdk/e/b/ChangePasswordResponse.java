/*
 * Result of changePassword, holding the inherited code and data.
 */
package com.norvania.dpaysdk.e.b;

public class ChangePasswordResponse extends BaseResponse {

    public ChangePasswordResponse(ErrorInfo info) {
        super(info);
    }
}
