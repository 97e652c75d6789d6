/* Stand-in for the pay SDK's props info (outside code that no registry serves); it keeps what the pay centre answers with. */
package com.duoku.platform.single.item;

public class GamePropsInfo {
	public final String propsId;
	public final String price;

	public GamePropsInfo(String propsId, String price, String title, String userdata) {
		this.propsId = propsId;
		this.price = price;
	}
}
