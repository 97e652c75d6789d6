/*
 * Static relay between the game and one payment adapter. Purchases go to the adapter set by
 * setBaiduAdapter, and the three result calls go to the listener set by setIAPStateInterface. Call
 * setBaiduAdapter before setIAPStateInterface, because setIAPStateInterface also hands the
 * listener to the adapter.
 */
package org.cocos2dx.IAP;

public class IAPWrapper {
	public static boolean isNetPay = false;
	public static boolean mIsBuying = false;
	private static IAPInterface mAdapter;
	private static IAPStatesInterface mStates;

	public static void setBaiduAdapter(IAPInterface adapter)
	{
		mAdapter = adapter;
	}

	public static void setIAPStateInterface(IAPStatesInterface i)
	{
		mStates = i;
		mAdapter.setIAPStateInterface(i);
	}

	/**
	 * The game buys a product: smsCode is "mmCode,bdCode" or "bdCode"
	 */
	public static void addPayment(String productID, String smsCode)
	{
		mAdapter.addPayment(productID, smsCode);
	}

	public static void didCompleteTransaction(String productID)
	{
		mStates.didCompleteTransaction(productID);
	}

	public static void didFailedTransaction(String productID)
	{
		mStates.didFailedTransaction(productID);
	}

	public static void didCancelledTransaction(String productID)
	{
		mStates.didCancelledTransaction(productID);
	}
}
