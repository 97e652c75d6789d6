/* Stand-in for the pay SDK's MM payment data (outside code that no registry serves). */
package com.duoku.platform.single.item;

public class DKCMMMData {
	public final String appId;
	public final String appKey;
	public String paycode;
	public String userdata;

	public DKCMMMData(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void setPaycode(String paycode) {
		this.paycode = paycode;
	}

	public void setUserdata(String userdata) {
		this.userdata = userdata;
	}
}
