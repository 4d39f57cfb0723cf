/*
 * Request for action appConfig carrying only the token.
 */
package com.norvania.dpaysdk.e.a;

public class AppConfigRequest extends BaseRequest {

    public AppConfigRequest() {
        super("appConfig");
    }
}
