/*
 * optInt yields 0 if the reply lacks userId, and DPayManager then treats 0 as logged in, since it
 * checks only for -1.
 */
package com.norvania.dpaysdk.e.b;

import com.norvania.dpaysdk.DPayManager;
import com.norvania.dpaysdk.e.ResultCode;

public class LoginResponse extends BaseResponse {

    // 登录成功后记下当前用户
    public LoginResponse(ErrorInfo info) {
        super(info);
        if (getResultCode() == ResultCode.SUCCESS)
            DPayManager.setUser(getData().optInt("userId"));
    }
}
