/* Stand-in for the competition SDK's init callback (outside code that no registry serves). */
package com.duoku.platform.singlezbs.callback;

import com.duoku.platform.singlezbs.item.DKCompetitionItem;

public interface DKCompetitionInitCallBack {
	void onLoadCompetitionDataSuccess(DKCompetitionItem dkCompData);

	void onLoadCompetitionDataFailure();

	void onLoadCompetitionUnavailable();
}
