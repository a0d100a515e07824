/*
 * Operations a channel adapter provides, each given the current Activity. None returns a value, so
 * outcomes come back through the ZYCallback handed to init.
 */
package com.zenvono.fusion;

import android.app.Activity;

import com.zhangyou.sdk.api.RoleType;
import com.zhangyou.sdk.api.ZYCallback;
import com.zhangyou.sdk.model.OrderInfo;

/**
 * A channel adapter, loaded by Dispatcher under the class name "SDK".
 */
public interface ISDK {
    void init(Activity act, ZYCallback callback);

    void login(Activity act);

    void logout(Activity act);

    void pay(Activity act, OrderInfo info);

    /**
     * DispatcherTest expects shiftLevel 0 here when the game uses the seven-argument setRoleData.
     */
    void setRoleData(Activity activity, RoleType roleType, String roleId, String roleName, int roleLevel, String zoneId, String zoneName, int shiftLevel);

    void changeAccount(Activity activity);
}
