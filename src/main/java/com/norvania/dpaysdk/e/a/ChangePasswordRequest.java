/*
 * Sends changePassword with the user name plus old and new password fields.
 */
package com.norvania.dpaysdk.e.a;

public class ChangePasswordRequest extends BaseRequest {

    public ChangePasswordRequest(String uName, String oldPassword, String newPassword) {
        super("changePassword", "userName", uName, "oldPassword", oldPassword, "newPassword", newPassword);
    }
}
