/*
 * Robolectric tests of purchases through IAPWrapper against the pay DKPlatform, which answers
 * unpaid unless a test sets the next status code. Each test starts with a fresh activity and a
 * listener that records every result as text.
 */
package org.cocos2dx.IAPDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duoku.platform.single.DKPlatform;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.IAP.IAPStatesInterface;
import org.cocos2dx.IAP.IAPWrapper;
import org.cocos2dx.fishingjoy3.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DKIAPAdapterTest {
	private final List<String> results = new ArrayList<>();

	@Before
	public void startGame() {
		Robolectric.buildActivity(AppActivity.class).setup();
		IAPWrapper.setIAPStateInterface(new IAPStatesInterface() {
			public void didCompleteTransaction(String productID) { results.add("completed " + productID); }
			public void didFailedTransaction(String productID) { results.add("failed " + productID); }
			public void didCancelledTransaction(String productID) { results.add("cancelled " + productID); }
		});
	}

	/**
	 * mIsBuying must be true while the answer is still posted and false once the idled looper
	 * delivers it. results builds up over the whole test, so the method returns every result so
	 * far.
	 */
	private List<String> buy(String productID, String smsCode) {
		IAPWrapper.addPayment(productID, smsCode);
		assertTrue(IAPWrapper.mIsBuying);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(IAPWrapper.mIsBuying);
		return results;
	}

	@Test
	public void unpaidPurchaseFailsOnce() {
		assertEquals(List.of("failed coins_medium"), buy("coins_medium", "30000800000102,002"));
	}

	@Test
	public void statusCodesReachTheGame() {
		DKPlatform.getInstance().setNextStatusCode(3010);
		buy("coins_small", "001");
		DKPlatform.getInstance().setNextStatusCode(3012);
		buy("coins_large", "003");
		DKPlatform.getInstance().setNextStatusCode(3015);
		assertEquals(List.of("completed coins_small", "cancelled coins_large", "failed coins_small"), buy("coins_small", "001"));
	}
}
