/*
 * Runs the whole example in one Robolectric session. It starts the local core API server on -Dport
 * (8090 by default) with the comma-separated ORDER_SN=AMOUNT pairs in -Dorders, such as ZY1=600,
 * and points fusion.api.core at it before anything runs. It then launches the splash activity and
 * builds whichever activity the splash started, using that same Intent. Finally it pauses and
 * resumes the game so the lifecycle forwarding runs.
 */
package com.zy.fusion.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.af.fusion.QKSplashActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import coreapi.CoreApiServer;

/**
 * Not a test: starts the core API stand-in on -Dport with the -Dorders it knows, then launches the
 * app from its launcher as Android would. Run with -Dtest=Launch (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        int port = Integer.getInteger("port", 8090);
        HttpServer server = CoreApiServer.start(port, System.getProperty("orders").split(","));
        System.setProperty("fusion.api.core", "http://127.0.0.1:" + port + "/");
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        QKSplashActivity splash = Robolectric.buildActivity(QKSplashActivity.class).setup().get();
        looper.idleFor(Duration.ofSeconds(2));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash started " + intent.getComponent().getClassName());
        ActivityController<? extends Activity> game = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        // Eighty rounds of 25 ms give the background HTTP threads about two seconds of real time,
        // and each idle delivers the replies they posted.
        for (int i = 0; i < 80; i++) {
            Thread.sleep(25);
            looper.idle();
        }
        game.pause().resume();
        System.out.println("game paused and resumed");
        server.stop(0);
    }
}
