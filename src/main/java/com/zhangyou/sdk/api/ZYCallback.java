/*
 * DispatcherTest sees init report 273, login 546, changeAccount 547, logout 550 and pay 819.
 */
package com.zhangyou.sdk.api;

/**
 * Result of a fusion operation; data is a String, or a LoginModel on login success.
 */
public interface ZYCallback {
    void onResult(int code, boolean success, Object data);
}
