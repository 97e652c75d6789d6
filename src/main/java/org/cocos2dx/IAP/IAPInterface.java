/*
 * Contract that a payment backend implements for the game's purchases.
 */
package org.cocos2dx.IAP;

public interface IAPInterface {
	int getIAPType();

	void setIAPStateInterface(IAPStatesInterface i);

	void addPayment(String productID, String smsCode);
}
