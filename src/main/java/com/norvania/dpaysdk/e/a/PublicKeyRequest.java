/*
 * Reads the key from SdkSettings at construction, whereas the token is read at send time.
 */
package com.norvania.dpaysdk.e.a;

import com.norvania.dpaysdk.SdkSettings;

public class PublicKeyRequest extends BaseRequest {

    public PublicKeyRequest() {
        super("publicKey", "publicKey", SdkSettings.getInstance().getPublicKey());
    }
}
