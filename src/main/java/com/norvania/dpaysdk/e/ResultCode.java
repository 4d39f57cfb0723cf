/*
 * NetworkClient takes values()[code], so reply code 4 means INVALIDATE_LOGIN; inserting a constant
 * earlier shifts every later code.
 */
package com.norvania.dpaysdk.e;

/**
 * 服务器结果码，顺序即应答中 code 的值
 */
public enum ResultCode {
    SUCCESS("成功"),
    REFUSED("请求被拒绝"),
    INVALIDATE_TOKEN("令牌无效"),
    INVALIDATE_PUBLIC_KEY("公钥无效"),
    INVALIDATE_LOGIN("用户未登录"),
    // 没有应答，或应答不是JSON
    NO_RESPONSE("网络无应答");

    public final String message;

    ResultCode(String message) {
        this.message = message;
    }
}
