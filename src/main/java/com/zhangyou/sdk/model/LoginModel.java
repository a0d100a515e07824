/*
 * DispatcherTest expects these two values to equal openid and token in the bridge's user info
 * JSON.
 */
package com.zhangyou.sdk.model;

/**
 * What the game receives on login success.
 */
public class LoginModel {
    public final String openid;
    public final String token;

    public LoginModel(String openid, String token) {
        this.openid = openid;
        this.token = token;
    }
}
