/* Stand-in for the pay SDK's callback type (outside code that no registry serves). */
package com.duoku.platform.single.callback;

public interface IDKSDKCallBack {
	void onResponse(String paramString);
}
