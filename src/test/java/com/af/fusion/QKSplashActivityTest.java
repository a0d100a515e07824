/*
 * Launches the splash activity under Robolectric and advances the main looper two seconds so its
 * delayed work runs. It then checks that GameActivity was started and that the splash is
 * finishing.
 */
package com.af.fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QKSplashActivityTest {
    @Test
    public void splashStartsTheActivityNamedInAfIni() {
        QKSplashActivity splash = Robolectric.buildActivity(QKSplashActivity.class).setup().get();
        // Robolectric's looper clock only moves when told to. Without this no delayed post fires,
        // and getNextStartedActivity would return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.zy.fusion.example.GameActivity", next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
