/*
 * Looks up a product's display name and price by product ID in the products.properties asset,
 * under the keys "<id>.name" and "<id>.price". The file is loaded on the first lookup through
 * DeviceWrapper's activity, so DeviceWrapper.setActivity must run before any lookup.
 */
package org.cocos2dx.IAP;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

import org.cocos2dx.fishingjoy3.DeviceWrapper;

/**
 * The game's products, read from products.properties in the assets
 */
public class IAPProducts {
	private static Properties mProducts;

	private static String getProperty(String key)
	{
		if (mProducts == null) {
			// mProducts is assigned before the load, so a failed read is not retried: later
			// lookups search whatever was loaded, often nothing, and return null.
			mProducts = new Properties();
			try (InputStreamReader reader = new InputStreamReader(DeviceWrapper.getActivity().getAssets().open("products.properties"), "UTF-8")) {
				mProducts.load(reader);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return mProducts.getProperty(key);
	}

	public static String getProductName(String productID)
	{
		return getProperty(productID + ".name");
	}

	public static String getProductPrice(String productID)
	{
		return getProperty(productID + ".price");
	}
}
