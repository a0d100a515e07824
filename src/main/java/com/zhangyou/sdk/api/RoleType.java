/*
 * Passed to setRoleData; the example game sends ENTER_GAME after login.
 */
package com.zhangyou.sdk.api;

/**
 * The moments a game reports role data at.
 */
public enum RoleType {
    CREATE_ROLE, ENTER_GAME, LEVEL_UP
}
