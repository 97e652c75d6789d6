/* Stand-in for the pay SDK's props info (outside code that no registry serves). */
package com.duoku.platform.single.item;

public class GamePropsInfo {
	public final String propsId;
	public final String price;
	public final String title;
	public final String userdata;

	public GamePropsInfo(String propsId, String price, String title, String userdata) {
		this.propsId = propsId;
		this.price = price;
		this.title = title;
		this.userdata = userdata;
	}
}
