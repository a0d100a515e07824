/*
 * Game-facing entry points that Dispatcher routes to the loaded channel SDK: init, login, logout,
 * pay, role data, account change, a charge-point query and a hook run with the Application in
 * child processes.
 */
package com.zenvono.fusion;

import android.app.Activity;
import android.app.Application;

import com.zhangyou.sdk.api.RoleType;
import com.zhangyou.sdk.api.ZYCallback;
import com.zhangyou.sdk.model.OrderInfo;

public interface IDispatcher {
    void init(Activity act, ZYCallback callback);

    void login(Activity act);

    void logout(Activity act);

    void pay(Activity act, OrderInfo info);

    /**
     * Overload without shiftLevel; Dispatcher fills the value with 0.
     */
    void setRoleData(Activity activity, RoleType roleType, String roleId, String roleName, int roleLevel, String zoneId, String zoneName);

    void setRoleData(Activity activity, RoleType roleType, String roleId, String roleName, int roleLevel, String zoneId, String zoneName, int shiftLevel);

    void changeAccount(Activity activity);

    boolean isChargePoint();

    /**
     * Takes the Application rather than an Activity, so it can run where no Activity exists.
     */
    void childProcessCall(Application application);
}
