/*
 * Implemented by Bridge, which stores the JSON in a volatile field.
 */
package com.zenvono.fusion;

/**
 * Carries the logged-in user's info between the channel adapter and the game.
 */
public interface IBridge {
    void setUserInfoJson(String json);

    String getUserInfoJson();
}
