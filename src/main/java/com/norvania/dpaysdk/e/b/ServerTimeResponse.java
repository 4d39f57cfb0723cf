/*
 * Result of serverTime; the time is read from getData().
 */
package com.norvania.dpaysdk.e.b;

public class ServerTimeResponse extends BaseResponse {

    public ServerTimeResponse(ErrorInfo info) {
        super(info);
    }
}
