/* Stand-in for the competition SDK's settings (outside code that no registry serves). */
package com.duoku.platform.singlezbs.callback;

public class DKPlatformSettings {
	public enum SdkMode { SDK_COMPETITION }

	public DKPlatformSettings(String appId, String appKey, String appSecret, int orientation, SdkMode mode) {
	}
}
