/*
 * Walks through one session in order: start the activity, set a printing listener, buy
 * coins_medium, enter the championship through its window, add 12000 points, upload them and show
 * the ranking. Each step idles the main looper so that posted answers run, then prints any new
 * toast.
 */
package org.cocos2dx.fishingjoy3;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import org.cocos2dx.IAP.IAPStatesInterface;
import org.cocos2dx.IAP.IAPWrapper;
import org.cocos2dx.IAPDK.ChampionshipDK;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command: plays the game engine's part (C++, not in this repository) under Robolectric and
 * prints each result. Not a test: `mvn -B test` does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayExample {
	/**
	 * The count of toasts already printed, so that a later step prints only a toast shown since
	 * then.
	 */
	private int toastsShown;

	private void step(String what) {
		System.out.println("> " + what);
		shadowOf(Looper.getMainLooper()).idle();
		// Without this count check, a step that raised no toast would print the previous toast
		// again.
		if (ShadowToast.shownToastCount() > toastsShown) {
			toastsShown = ShadowToast.shownToastCount();
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	/**
	 * Prints the title and message of the latest dialog and returns the dialog, so the caller can
	 * press one of its buttons.
	 */
	private AlertDialog printWindow() {
		AlertDialog window = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("  window: " + shadowOf(window).getTitle() + "\n" + shadowOf(window).getMessage());
		return window;
	}

	@Test
	public void play() {
		Robolectric.buildActivity(AppActivity.class).setup();
		step("start");
		IAPWrapper.setIAPStateInterface(new IAPStatesInterface() {
			public void didCompleteTransaction(String productID) { System.out.println("  purchase completed: " + productID); }
			public void didFailedTransaction(String productID) { System.out.println("  purchase failed: " + productID); }
			public void didCancelledTransaction(String productID) { System.out.println("  purchase cancelled: " + productID); }
		});
		IAPWrapper.addPayment("coins_medium", "30000800000102,002");
		step("buy coins_medium");
		ChampionshipDK.loginBaiDuChampionship();
		printWindow().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		step("championship window: Enter");
		System.out.println("  score: " + ChampionshipDK.addCompionScore(12000));
		ChampionshipDK.uploadScore();
		step("upload score");
		ChampionshipDK.showCompetionRank();
		step("show ranking");
		printWindow();
	}
}
