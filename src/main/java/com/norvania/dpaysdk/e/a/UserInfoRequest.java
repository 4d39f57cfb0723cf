/*
 * Sends userInfo asking for the user with the given id.
 */
package com.norvania.dpaysdk.e.a;

public class UserInfoRequest extends BaseRequest {

    public UserInfoRequest(int userId) {
        super("userInfo", "userId", userId);
    }
}
