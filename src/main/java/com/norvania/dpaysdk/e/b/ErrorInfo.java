/*
 * Immutable carrier from NetworkClient to BaseResponse: the mapped ResultCode plus the raw reply
 * for data parsing.
 */
package com.norvania.dpaysdk.e.b;

import com.norvania.dpaysdk.e.ResultCode;

public class ErrorInfo {

    public final ResultCode resultCode;
    // 应答的原文，没有应答时为""
    public final String text;

    public ErrorInfo(ResultCode resultCode, String text) {
        this.resultCode = resultCode;
        this.text = text;
    }
}
