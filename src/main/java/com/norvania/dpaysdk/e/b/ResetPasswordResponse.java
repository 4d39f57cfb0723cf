/*
 * Result of resetPassword, holding the inherited code and data.
 */
package com.norvania.dpaysdk.e.b;

public class ResetPasswordResponse extends BaseResponse {

    public ResetPasswordResponse(ErrorInfo info) {
        super(info);
    }
}
