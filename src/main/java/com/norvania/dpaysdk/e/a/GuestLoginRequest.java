/*
 * Sends guestLogin with user name and password, the same fields as login.
 */
package com.norvania.dpaysdk.e.a;

public class GuestLoginRequest extends BaseRequest {

    public GuestLoginRequest(String userName, String password) {
        super("guestLogin", "userName", userName, "password", password);
    }
}
