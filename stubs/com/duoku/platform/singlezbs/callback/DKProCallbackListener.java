/* Stand-in for the competition SDK's upload listener (outside code that no registry serves). */
package com.duoku.platform.singlezbs.callback;

public interface DKProCallbackListener {
	interface DKUploadListener {
		void onCancel(int whyCancel);

		void onFailed(int errorCode);

		void onRetry();

		void onSuccess(int confirmScore, int currentRanking, int everBestRanking);
	}
}
