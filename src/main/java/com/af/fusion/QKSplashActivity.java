/*
 * Shows a white splash screen; when it stops, reads the main activity's class name from the
 * bundled af.ini asset, starts that activity and closes the splash.
 */
package com.af.fusion;

import android.content.Intent;
import android.graphics.Color;

import com.zenvono.fusion.Config;
import com.quicksdk.QuickSdkSplashActivity;

import java.io.IOException;

public class QKSplashActivity extends QuickSdkSplashActivity	{
	
	@Override
	public int getBackgroundColor() {
		return Color.WHITE;
	}

	@Override
	public void onSplashStop() {
		try {
			Config config = Config.create(getAssets().open("af.ini"));
			String main_act = config.getString("main_activity");
			Intent i = new Intent();
			// The class name is resolved inside this app's own package.
			i.setClassName(getPackageName(), main_act);
			startActivity(i);
			finish();
		} catch (IOException e) {
			// On a read failure nothing is launched and the splash is not finished.
			e.printStackTrace();
		}
	}
}
