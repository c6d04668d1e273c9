/*
 * Splash screen that starts the push SDK, shows the start layout, then after 1300 ms opens
 * MainActivity and finishes itself. Before the delay it looks for push data in the launch intent,
 * first from the data URI and then from a serialized extra, and passes what it finds to
 * MainActivity under the same extra key. The static isRunning flag is true from onCreate until
 * onDestroy.
 */
package com.wellatia.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.wellatia.R;
import com.wellatia.push.PushChannels;
import com.wellatia.push.PushData;
import com.wellatia.util.LocationManager;
import com.umeng.analytics.MobclickAgent;

public class StartActivity extends Activity {

	public static boolean isRunning = false;
	
	private Handler handler = new Handler();
	private final int splashDelayMillis = 1300;
	
	private PushData pushData = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isRunning = true;
		PushChannels.initGetui(this);
		
		LocationManager.isLocationFresh();
				
		setContentView(R.layout.start);
		
		parseLaunchIntent();
		scheduleDelayedStart();
	}
	
	/**检测推送过来的信息**/
	private void parseLaunchIntent() {
		Intent intent = getIntent();
		// An intent replayed from the recent-apps list carries the same data and extras as its
		// first launch, so such launches skip push parsing and the same push is not handled twice.
		boolean isLaunchedFromHistory = ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0);
		if (!isLaunchedFromHistory) {
			Uri uri = intent.getData();
			if (uri != null) {
				pushData = PushData.getPushData(uri.toString());
				MobclickAgent.onEvent(this, "xjyfrombrowser");
			}
			// The serialized extra is read only when there is no URI or PushData.getPushData
			// returned null for it.
			if (pushData == null) {
				pushData = (PushData) getIntent().getSerializableExtra("xjy_push_data");
				if (pushData != null) {
					MobclickAgent.onEvent(this, "xjyfromnotification");
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isRunning = false;
	}
	
	@Override
	public void onBackPressed() {
		// suppress back key during startup
	}
	
	private void scheduleDelayedStart() {
		handler.postDelayed(new StartRunnable(this), splashDelayMillis);
	}
	
	// visible for StartRunnable
	final void startMainActivity() {
		Intent intent = new Intent(this, MainActivity.class);
		if (pushData != null) {
			intent.putExtra("xjy_push_data", pushData);
		}
		startActivity(intent);
		finish();
	}
}
