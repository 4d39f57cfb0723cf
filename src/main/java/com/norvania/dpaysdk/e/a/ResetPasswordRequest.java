/*
 * Sends resetPassword with the user name and the email to match.
 */
package com.norvania.dpaysdk.e.a;

public class ResetPasswordRequest extends BaseRequest {

    public ResetPasswordRequest(String userName, String email) {
        super("resetPassword", "userName", userName, "email", email);
    }
}
