/* Stand-in for the competition SDK's event data (outside code that no registry serves), read from its JSON. */
package com.duoku.platform.singlezbs.item;

import org.json.JSONObject;

public class DKCompetitionEventItem {
	private final JSONObject json;

	public DKCompetitionEventItem(JSONObject json) {
		this.json = json;
	}

	public String getCompetitionEventID() { return json.optString("id"); }
	public String getCompetitionEventTitle() { return json.optString("title"); }
	public String getCompetitionEventRules() { return json.optString("rules"); }
	public String getCompetitionEventAward() { return json.optString("award"); }
	public String getCompetitionEventStartTime() { return json.optString("startTime"); }
	public String getCompetitionEventEndTime() { return json.optString("endTime"); }
	public int getCompetitionEventStatus() { return json.optInt("status"); }
	public String getCompetitionEventDesc() { return json.optString("desc"); }
	public String getCompetitionEventDate() { return json.optString("date"); }
	/** The other players' scores, by name */
	public JSONObject getScores() { return json.optJSONObject("scores"); }
}
