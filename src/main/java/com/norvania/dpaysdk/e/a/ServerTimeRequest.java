/*
 * Request for action serverTime carrying only the token.
 */
package com.norvania.dpaysdk.e.a;

public class ServerTimeRequest extends BaseRequest {

    public ServerTimeRequest() {
        super("serverTime");
    }
}
