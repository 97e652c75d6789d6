/* Stand-in for the pay SDK's DKPlatform (outside code that no registry serves): a pay centre that answers unpaid. */
package com.duoku.platform.single;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.DKCMMMData;
import com.duoku.platform.single.item.GamePropsInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class DKPlatform {
	private static final int UNPAID = 3011;
	private static final DKPlatform INSTANCE = new DKPlatform();
	private int nextStatusCode = UNPAID;
	private int orders;

	public static DKPlatform getInstance() {
		return INSTANCE;
	}

	/** For a test's own call only: the status code of the next answer; the answers after it are unpaid again. */
	public void setNextStatusCode(int statusCode) {
		nextStatusCode = statusCode;
	}

	public void invokePayCenterActivity(Activity activity, GamePropsInfo props, Object user, DKCMMMData mmData,
			Object unused1, Object unused2, IDKSDKCallBack callback) {
		JSONObject answer = new JSONObject();
		try {
			answer.put("function_status_code", nextStatusCode);
			answer.put("bd_order_id", "order-" + ++orders);
			answer.put("bd_order_status", nextStatusCode == 3010 ? "1" : "0");
			answer.put("bd_order_product_id", props.propsId);
			answer.put("bd_order_price", props.price);
			answer.put("bd_order_pay_channel", mmData == null ? "bd" : "mm:" + mmData.paycode);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		nextStatusCode = UNPAID;
		new Handler(Looper.getMainLooper()).post(() -> callback.onResponse(answer.toString()));
	}

	public void stopSuspenstionService(Activity activity) {
		Log.d("DKPlatform", "stopSuspenstionService");
	}
}
