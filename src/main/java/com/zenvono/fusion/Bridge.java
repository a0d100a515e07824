/*
 * Keeps the last user info JSON set, in a volatile field so a value written on one thread is seen
 * on another; it is null until first set.
 */
package com.zenvono.fusion;

class Bridge implements IBridge {
    private volatile String userInfoJson;

    @Override
    public void setUserInfoJson(String json) {
        userInfoJson = json;
    }

    @Override
    public String getUserInfoJson() {
        return userInfoJson;
    }
}
