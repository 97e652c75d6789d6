package org.cocos2dx.IAP;

/**
 * The game's listener for purchase results
 */
public interface IAPStatesInterface {
	void didCompleteTransaction(String productID);

	void didFailedTransaction(String productID);

	void didCancelledTransaction(String productID);
}
