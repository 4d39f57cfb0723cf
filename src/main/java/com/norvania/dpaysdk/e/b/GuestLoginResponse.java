/*
 * Extends LoginResponse, so a successful guest login also sets DPayManager's user.
 */
package com.norvania.dpaysdk.e.b;

public class GuestLoginResponse extends LoginResponse {

    public GuestLoginResponse(ErrorInfo info) {
        super(info);
    }
}
