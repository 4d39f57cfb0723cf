/*
 * Result of appConfig; the config fields are read from getData().
 */
package com.norvania.dpaysdk.e.b;

public class AppConfigResponse extends BaseResponse {

    public AppConfigResponse(ErrorInfo info) {
        super(info);
    }
}
