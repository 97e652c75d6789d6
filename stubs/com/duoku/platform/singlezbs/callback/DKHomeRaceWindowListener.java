/* Stand-in for the competition SDK's window listener (outside code that no registry serves). */
package com.duoku.platform.singlezbs.callback;

import com.duoku.platform.singlezbs.item.DKCompetitionItem;

public interface DKHomeRaceWindowListener {
	void onIgnoreDKCompetition();

	void onEnterDKCompetition(DKCompetitionItem item);
}
