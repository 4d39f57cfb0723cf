/*
 * BaseTask looks these up by ResultCode name through valueOf, so renaming either side breaks that
 * callback.
 */
package com.norvania.dpaysdk;

/**
 * 回调给调用方的结果码，与 e.ResultCode 同名一一对应
 */
public enum DPayResultCode {
    SUCCESS,
    REFUSED,
    INVALIDATE_TOKEN,
    INVALIDATE_PUBLIC_KEY,
    INVALIDATE_LOGIN,
    NO_RESPONSE
}
