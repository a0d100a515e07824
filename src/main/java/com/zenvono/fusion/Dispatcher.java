/*
 * Process-wide singleton that routes game calls to one ISDK implementation found by reflection.
 * Each IDispatcher method logs and then forwards to that SDK. Lifecycle calls are forwarded only
 * when the same object also implements ZYLifecycle, and childProcessCall only when it implements
 * ISDK2. It creates a single Bridge and hands it out through getBridge, which the SDK reads during
 * its own init.
 */
package com.zenvono.fusion;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zenvono.libx.Logger;
import com.zhangyou.sdk.api.RoleType;
import com.zhangyou.sdk.api.ZYCallback;
import com.zhangyou.sdk.api.ZYLifecycle;
import com.zhangyou.sdk.model.OrderInfo;

public class Dispatcher implements IDispatcher, ZYLifecycle {
    private final String TAG = "fusion_dispatcher";

    /**
     * Created eagerly, so the reflective SDK load runs when this class is first loaded.
     */
    private static final Dispatcher instance = new Dispatcher();
    /**
     * One bridge per Dispatcher, and so per class loader; every getBridge caller shares it.
     */
    private IBridge bridge = new Bridge();
    private ISDK mSDK;
    private ZYLifecycle zyLifecycle;

    /**
     * Loads the class named "SDK" from the default package through this class's loader, and
     * newInstance needs an accessible no-argument constructor. If loading fails the exception is
     * only printed and mSDK stays null: IDispatcher calls then throw NullPointerException, while
     * lifecycle calls and childProcessCall are skipped because instanceof on null is false.
     */
    private Dispatcher() {
        try {
            mSDK = (ISDK) getClass().getClassLoader().loadClass("SDK").newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mSDK instanceof ZYLifecycle) {
            zyLifecycle = (ZYLifecycle) mSDK;
        }
    }

    public static Dispatcher getInstance() {
        return instance;
    }

    public IBridge getBridge() {
        return bridge;
    }

    // IDispatcher impl
    @Override
    public void init(Activity act, ZYCallback callback) {
        Logger.warn(TAG, "Dispatcher init ...");
        mSDK.init(act, callback);
    }

    @Override
    public void login(Activity act) {
        Logger.warn(TAG, "Dispatcher login ...");
        mSDK.login(act);
    }

    @Override
    public void logout(Activity act) {
        Logger.warn(TAG, "Dispatcher logout ...");
        mSDK.logout(act);
    }

    @Override
    public void pay(Activity act, OrderInfo info) {
        Logger.warn(TAG, "Dispatcher pay ...");
        mSDK.pay(act, info);
    }

    @Override
    public void setRoleData(Activity activity, RoleType roleType, String roleId, String roleName, int roleLevel, String zoneId, String zoneName) {
        // Fills shiftLevel with 0 and delegates to the eight-argument overload.
        setRoleData(activity, roleType, roleId, roleName, roleLevel, zoneId, zoneName, 0);
    }

    @Override
    public void setRoleData(Activity activity, RoleType roleType, String roleId, String roleName, int roleLevel, String zoneId, String zoneName, int shiftLevel) {
        Logger.warn(TAG, "Dispatcher setRoleData " + roleName);
        mSDK.setRoleData(activity, roleType, roleId, roleName, roleLevel, zoneId, zoneName, shiftLevel);
    }

    @Override
    public void changeAccount(Activity activity) {
        Logger.warn(TAG, "Dispatcher changeAccount");
        mSDK.changeAccount(activity);
    }

    @Override
    public boolean isChargePoint() {
        // Returns false whatever SDK is loaded.
        return false;
    }

    @Override
    public void childProcessCall(Application application) {
        // Does nothing for an SDK that does not implement ISDK2.
        if (mSDK instanceof ISDK2) {
            ((ISDK2) mSDK).childProcessCall(application);
        }
    }


    // ZYLifecycle impl
    @Override
    public void onResume(Activity activity) {
        Logger.warn(TAG, "Dispatcher onResume");
        if (zyLifecycle != null) {
            zyLifecycle.onResume(activity);
        }
    }

    @Override
    public void onStart(Activity activity) {
        Logger.warn(TAG, "Dispatcher onStart");
        if (zyLifecycle != null) {
            zyLifecycle.onStart(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        Logger.warn(TAG, "Dispatcher onRestart");
        if (zyLifecycle != null) {
            zyLifecycle.onRestart(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        Logger.warn(TAG, "Dispatcher onPause");
        if (zyLifecycle != null) {
            zyLifecycle.onPause(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        Logger.warn(TAG, "Dispatcher onStop");
        if (zyLifecycle != null) {
            zyLifecycle.onStop(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        Logger.warn(TAG, "Dispatcher onDestroy");
        if (zyLifecycle != null) {
            zyLifecycle.onDestroy(activity);
        }
    }

    /**
     * Save/restore, configuration and new-intent calls are forwarded without logging, unlike the
     * other lifecycle calls.
     */
    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        if (zyLifecycle != null) {
            zyLifecycle.onSaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        if (zyLifecycle != null) {
            zyLifecycle.onRestoreInstanceState(activity, savedInstanceState);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Logger.warn(TAG, "Dispatcher onRequestPermissionsResult");
        if (zyLifecycle != null) {
            zyLifecycle.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        if (zyLifecycle != null) {
            zyLifecycle.onConfigurationChanged(activity, newConfig);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Logger.warn(TAG, "Dispatcher onActivityResult");
        if (zyLifecycle != null) {
            zyLifecycle.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        if (zyLifecycle != null) {
            zyLifecycle.onNewIntent(activity, intent);
        }
    }
}
