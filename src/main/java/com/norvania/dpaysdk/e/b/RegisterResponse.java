/*
 * Result of register, holding the inherited code and data.
 */
package com.norvania.dpaysdk.e.b;

public class RegisterResponse extends BaseResponse {

    public RegisterResponse(ErrorInfo info) {
        super(info);
    }
}
