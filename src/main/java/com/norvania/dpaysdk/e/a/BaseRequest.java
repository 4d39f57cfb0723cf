/*
 * Builds the body NetworkClient posts: action, then token, then the varargs read as name/value
 * pairs. For example action login with userName x and password y gives
 * action=login&token=…&userName=x&password=y; only values are URL-encoded.
 */
package com.norvania.dpaysdk.e.a;

import com.norvania.dpaysdk.SdkSettings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class BaseRequest {

    private final String action;
    // 参数名与参数值交替排列
    private final Object[] params;

    public BaseRequest(String action, Object... params) {
        this.action = action;
        this.params = params;
    }

    /**
     * 表单编码的请求体，令牌在发送时读取，重发的请求带上新令牌
     */
    public String getBody() throws UnsupportedEncodingException {
        StringBuilder body = new StringBuilder("action=").append(action)
                .append("&token=").append(encode(SdkSettings.getInstance().getToken()));
        // Params must have even length; an odd count reads past the end and throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2)
            body.append('&').append(params[i]).append('=').append(encode(params[i + 1]));
        return body.toString();
    }

    private static String encode(Object value) throws UnsupportedEncodingException {
        // A null value becomes an empty value, so the name still appears, e.g. a null token sends
        // token=.
        return value == null ? "" : URLEncoder.encode(String.valueOf(value), "UTF-8");
    }
}
