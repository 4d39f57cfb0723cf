/*
 * Exposes token and publicKey from data; optString returns an empty string, not null, when either
 * is absent.
 */
package com.norvania.dpaysdk.e.b;

public class PublicKeyResponse extends BaseResponse {

    public PublicKeyResponse(ErrorInfo info) {
        super(info);
    }

    public String getToken() {
        return getData().optString("token");
    }

    public String getPublicKey() {
        return getData().optString("publicKey");
    }
}
