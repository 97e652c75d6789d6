/* Stand-in for the pay SDK's MM payment data (outside code that no registry serves); it keeps only the pay code. */
package com.duoku.platform.single.item;

public class DKCMMMData {
	public String paycode;

	public DKCMMMData(String appId, String appKey) {
	}

	public void setPaycode(String paycode) {
		this.paycode = paycode;
	}

	public void setUserdata(String userdata) {
	}
}
