/*
 * Sends login with user name and password fields.
 */
package com.norvania.dpaysdk.e.a;

public class LoginRequest extends BaseRequest {

    public LoginRequest(String userName, String password) {
        super("login", "userName", userName, "password", password);
    }
}
