/*
 * One eagerly created instance shared by all threads, with volatile fields so a new value is seen
 * by request threads. BaseRequest reads the token on every send, while PublicKeyRequest reads the
 * key when built.
 */
package com.norvania.dpaysdk;

/**
 * 保存令牌和公钥
 */
public class SdkSettings {

    private static final SdkSettings instance = new SdkSettings();

    private volatile String token;
    private volatile String publicKey;

    public static SdkSettings getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }
}
