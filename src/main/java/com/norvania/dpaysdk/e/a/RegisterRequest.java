/*
 * Sends register with user name, password and email fields.
 */
package com.norvania.dpaysdk.e.a;

public class RegisterRequest extends BaseRequest {

    public RegisterRequest(String userName, String password, String email) {
        super("register", "userName", userName, "password", password, "email", email);
    }
}
