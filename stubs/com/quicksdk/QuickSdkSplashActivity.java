package com.quicksdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for the splash SDK's base activity: a plain view in getBackgroundColor(), then
 * onSplashStop() after a short delay.
 */
public abstract class QuickSdkSplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new View(this);
        view.setBackgroundColor(getBackgroundColor());
        setContentView(view);
        view.postDelayed(this::onSplashStop, 1000);
    }

    public abstract int getBackgroundColor();

    public abstract void onSplashStop();
}
