/*
 * Keeps the current activity in a static field so that static code can reach it. It uses that
 * activity to post short toasts to the UI thread and to check connectivity, so setActivity must
 * come before any other call.
 */
package org.cocos2dx.fishingjoy3;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class DeviceWrapper {
	private static Activity mActivity;

	public static void setActivity(Activity activity)
	{
		mActivity = activity;
	}

	public static Activity getActivity()
	{
		return mActivity;
	}

	public static void showToast(final String text)
	{
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static boolean networkAvailable()
	{
		ConnectivityManager manager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null, which counts as offline.
		return info != null && info.isConnected();
	}
}
