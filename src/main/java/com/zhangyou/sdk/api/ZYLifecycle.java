/*
 * The game calls these on Dispatcher with the same arguments Android gave it. DispatcherTest calls
 * every one of them on Dispatcher and expects each to reach the installed lifecycle object once,
 * in call order.
 */
package com.zhangyou.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Activity lifecycle events that the game forwards to the fusion layer.
 */
public interface ZYLifecycle {
    void onStart(Activity activity);

    void onResume(Activity activity);

    void onRestart(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onRestoreInstanceState(Activity activity, Bundle savedInstanceState);

    /**
     * DispatcherTest calls these with null objects and zero ints, so forwarding that read the
     * arrays or intents would break that test.
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);
}
