/*
 * Registers itself with DeviceWrapper first, then initialises the pay adapter and the
 * championship. On destroy it tells the pay adapter before the activity is torn down.
 */
package org.cocos2dx.fishingjoy3;

import android.app.Activity;
import android.os.Bundle;

import org.cocos2dx.IAPDK.ChampionshipDK;
import org.cocos2dx.IAPDK.DKIAPAdapter;

public class AppActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DeviceWrapper.setActivity(this);
		DKIAPAdapter.initialized();
		ChampionshipDK.initialized();
	}

	@Override
	protected void onDestroy() {
		DKIAPAdapter.onDestroy();
		super.onDestroy();
	}
}
