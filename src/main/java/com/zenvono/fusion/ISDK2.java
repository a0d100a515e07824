/*
 * Dispatcher's childProcessCall reaches this method, as DispatcherTest checks with a proxy.
 */
package com.zenvono.fusion;

import android.app.Application;

/**
 * A channel adapter that also needs the application in a child process.
 */
public interface ISDK2 extends ISDK {
    void childProcessCall(Application application);
}
