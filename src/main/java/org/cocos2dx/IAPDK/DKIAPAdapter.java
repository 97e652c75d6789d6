/*
 * Adapts the platform's payment SDK to the game's IAPInterface. initialized() builds the
 * singleton, which loads a code mapping from the bdgoods.properties asset, and registers it with
 * IAPWrapper. addPayment remembers the product, resolves its price and platform code, and
 * optionally attaches MM pay data. It then sets IAPWrapper.mIsBuying and opens the pay center.
 * RechargeCallback parses the JSON reply and reports success, cancel or failure to IAPWrapper for
 * the remembered product. Because mProductIdentifier is one static field, only the latest purchase
 * is tracked.
 */
package org.cocos2dx.IAPDK;

import android.content.res.AssetManager;
import android.util.Log;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.DKCMMMData;
import com.duoku.platform.single.item.GamePropsInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import org.cocos2dx.IAP.IAPInterface;
import org.cocos2dx.IAP.IAPProducts;
import org.cocos2dx.IAP.IAPStatesInterface;
import org.cocos2dx.IAP.IAPWrapper;
import org.cocos2dx.fishingjoy3.DeviceWrapper;
import org.json.JSONObject;

public class DKIAPAdapter implements IAPInterface{
	private static final String APP_ID = "YOUR_APP_ID";
	private static final String APP_KEY = "YOUR_APP_KEY";
	private static final String APP_SECRET = "YOUR_APP_SECRET";
	private static final String CHANNEL_ID_DUOKU = "12999";
	private static final String CHANNEL_ID_91_ZHUSHOU = "13999";
	private static final String CHANNEL_ID_SHOUJI_ZHUSHOU = "13744";
	private static final String MM_APP_ID = "";
	private static final String MM_APP_KEY = "YOUR_MM_APP_KEY";
	
	private Properties prop;
    private static IAPStatesInterface iapStates;
    private static DKIAPAdapter mAdapter = null;
    private static String mProductIdentifier;
    
    


	/**
	 * Passes through IAPWrapper's isNetPay flag without changing it.
	 */
	public static boolean getIsNetPay()
	{
		return IAPWrapper.isNetPay;
	}
	/**
	 * 获取购买的类型
	 */
	@Override
	public int getIAPType() {
		return 4;
	}

	/**
	 * A failed asset load is only printed. Because prop is created before the asset is opened, a
	 * missing file leaves an empty mapping, and addPayment then keeps the unmapped code.
	 */
	private DKIAPAdapter()
    {

		Log.d("DKIAPAdapter","DKIAPAdapter DKplatform1");
		/**
		 * 加载配置文件
		 */
		try {
			loadPropertity();
		} catch (IOException e) {
			e.printStackTrace();
		}

		
    	
    }
	    
	    /**
	     * Reads the asset into prop, closes the stream even when parsing throws, and logs each key
	     * and value.
	     */
	    private void loadPropertity() throws IOException{
	    	Log.i("DKAdapter","load propertity");
	    	
	    	prop = new Properties();   	
	    	AssetManager assetManager = DeviceWrapper.getActivity().getAssets();
	    	InputStream is = assetManager.open("bdgoods.properties");
	   		
	   		try {
	   			prop.load(is);
	   		} finally {
	   			is.close();
	   		}
	   		Set<Object> keyValue = prop.keySet();  
	   		for (Iterator<Object> it = keyValue.iterator(); it.hasNext();) {  
			      String key = (String) it.next();  
			      Log.i("DKAdapter","key=" + key + " value=" + prop.getProperty(key));
	   		} 
    }
    
    /**
     * Creates the singleton and registers it with IAPWrapper; addPayment depends on this having
     * loaded prop.
     */
    public static void initialized()
    {
    	mAdapter = new DKIAPAdapter();
    	IAPWrapper.setBaiduAdapter(mAdapter);
    }
    
    /**
     * Stops the SDK's floating service for the current activity.
     */
    public static void onDestroy()
    {
    	DKPlatform.getInstance().stopSuspenstionService(DeviceWrapper.getActivity());
    }
    	/**
    	 * 计费回调函数
    	 */
	    IDKSDKCallBack RechargeCallback = new IDKSDKCallBack() {

            @Override
            public void onResponse(String paramString) {
                 // All results go through IAPWrapper using mProductIdentifier from the last
                 // addPayment. A reply without function_status_code makes getInt throw, and the
                 // catch then reports a failure.
                 Log.e("GamePropsActivity", paramString);
                 try {
                      JSONObject mObject = new JSONObject(paramString);
                      int mStatusCode = mObject.getInt("function_status_code");
                      // Status codes 3015 and 3014 are reported as failures before any order
                      // fields are read.
                      if (mStatusCode == 3015) {
                    	  IAPWrapper.didFailedTransaction(mProductIdentifier);
                      }
                      
                      else if (mStatusCode == 3014) {
                    	  IAPWrapper.didFailedTransaction(mProductIdentifier);
                      }else {
                              // 读取订单信息
                              String bd_order_id = "";
                              if (mObject.has("bd_order_id")) {
                                     bd_order_id = mObject.getString("bd_order_id");
                              }
                              
                              String bd_order_status = "";
                              if (mObject.has("bd_order_status")) {
                                     bd_order_status = mObject.getString("bd_order_status");
                              }
                              
                              String bd_order_product_id = "";
                              if (mObject.has("bd_order_product_id")) {
                                     bd_order_product_id = mObject.getString("bd_order_product_id");
                              }
                              
                              String bd_order_price = "";
                              if (mObject.has("bd_order_price")) {
                                     bd_order_price = mObject.getString("bd_order_price");
                              }
                              
                              String bd_order_pay_channel = "";
                              if (mObject.has("bd_order_pay_channel")) {
                                     bd_order_pay_channel = mObject.getString("bd_order_pay_channel");
                              }
                              
                              // 3010 为成功，3012 为取消，其余按失败处理
                              if (mStatusCode == 3010) {
                            	  Log.d("RechargeCallback","RechargeCallback1");
                            	  IAPWrapper.didCompleteTransaction(mProductIdentifier);
                              }else if(mStatusCode == 3011) {
                            	  IAPWrapper.didFailedTransaction(mProductIdentifier);
                              }else if(mStatusCode == 3013) {
                            	  IAPWrapper.didFailedTransaction(mProductIdentifier);
                              }else if(mStatusCode == 3012) {
                            	  IAPWrapper.didCancelledTransaction(mProductIdentifier);
                              }else {
                            	  IAPWrapper.didFailedTransaction(mProductIdentifier);
                              }
                      }
                 } catch (Exception e) {
                	 IAPWrapper.didFailedTransaction(mProductIdentifier);
                     e.printStackTrace();
                     return;
                 }finally {
                	 // The finally block runs even after the return in the catch, so mIsBuying is
                	 // cleared on every path.
                	 IAPWrapper.mIsBuying = false;
                 }
          }
     }; 
    
	@Override
	public void setIAPStateInterface(IAPStatesInterface i)
	{
		// Stored in a static field, so the last interface set is shared by all instances.
		iapStates = i;
	}
	
	/**
	 * 支付
	 * 
	 * @param productID
	 *            : 道具ID
	 * @param smsCode
	 *            : 道具代码
	 */
	@Override
	public void addPayment(String productID, String smsCode) {
		// Overwrites the static product ID that the callback reports against, so a second payment
		// started before the first answers takes over the reply.
		mProductIdentifier = productID;
		Log.d("DKIAPAdapter", productID);
		Log.d("DKIAPAdapter", smsCode);
		String PriceStr = IAPProducts.getProductPrice(mProductIdentifier);
		float Pricefloat = Float.valueOf(PriceStr);
		// The price string is parsed and truncated only for the MM threshold; for example "6.5"
		// becomes 6. The original string is still the one passed to the SDK.
		int PriceInt = (int)Pricefloat;
		//+++读取百度道具码+++
		String smsCode_BDMM = "";
		String smsCode_BD;
		// A comma-separated code splits into an MM code before the comma and a platform code after
		// it. For example, "m1,p1" gives MM code m1 and platform code p1, while a code with no
		// comma is used only as the platform code.
		if(smsCode.contains(","))
		{
			String[] bdcodes= smsCode.split(",");
			smsCode_BD = bdcodes[1];
			smsCode_BDMM = bdcodes[0];
		}
		else
		{
			smsCode_BD = smsCode;
		}
		// A non-empty entry in the properties file replaces the platform code; a missing or empty
		// entry keeps the code as given.
		String bd_code = prop.getProperty(smsCode_BD);
		if (bd_code != null && !bd_code.equals(""))
		{
			smsCode_BD=bd_code;
		}

		//+++设置移动MM支付参数+++
		DKCMMMData mDkcmmmData = null;
		// Prices above 30 after truncation never send MM data, and lower prices send it only when
		// the code carried an MM part.
		if (PriceInt > 30)
		{
			mDkcmmmData = null;
		}
		else if(!smsCode_BDMM.equals("") && smsCode_BDMM.length() != 0)
		{
			Log.e("BDaddPayment", "bd0 = " + smsCode_BDMM);
			mDkcmmmData = new DKCMMMData("", MM_APP_KEY);
			mDkcmmmData.setPaycode(smsCode_BDMM);
			mDkcmmmData.setUserdata("");
		}
		/** 计费道具信息 */
		GamePropsInfo mKuGouPropsInfo = new GamePropsInfo(
				smsCode_BD, PriceStr,
				IAPProducts.getProductName(mProductIdentifier), ""); 
		Log.e("BDaddPayment", "bd1 = " + smsCode_BD);
                    Log.d("addPayment", "addPayment productID = "+productID+" smsCode = "+smsCode
                                     +" price = "+PriceStr+" name = " + IAPProducts.getProductName(mProductIdentifier));
				/** 充值 */
		IAPWrapper.mIsBuying = true;
		DKPlatform.getInstance().invokePayCenterActivity(DeviceWrapper.getActivity(),
				mKuGouPropsInfo, null,mDkcmmmData, null, null, RechargeCallback);

	}


}
