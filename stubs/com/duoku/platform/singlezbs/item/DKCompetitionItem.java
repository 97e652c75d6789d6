/* Stand-in for the competition SDK's competition data (outside code that no registry serves), read from its JSON. */
package com.duoku.platform.singlezbs.item;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DKCompetitionItem {
	private final JSONObject json;
	private final ArrayList<DKCompetitionEventItem> events = new ArrayList<>();

	public DKCompetitionItem(JSONObject json) {
		this.json = json;
		JSONArray list = json.optJSONArray("events");
		for (int i = 0; list != null && i < list.length(); i++) {
			events.add(new DKCompetitionEventItem(list.optJSONObject(i)));
		}
	}

	public String getCompetitionID() { return json.optString("id"); }
	public int getCompetitionType() { return json.optInt("type"); }
	public int getCompetitionStatus() { return json.optInt("status"); }
	public String getCompetitionTitle() { return json.optString("title"); }
	public String getCompetitionSubTitle() { return json.optString("subTitle"); }
	public String getCompetitionRules() { return json.optString("rules"); }
	public String getCompetitionAward() { return json.optString("award"); }
	public String getCompetitionAwardTitle() { return json.optString("awardTitle"); }
	public String getCompetitionContent() { return json.optString("content"); }
	public String getCompetitionImgUrl() { return json.optString("imgUrl"); }
	public String getCompetitionBestsDesc() { return json.optString("bestsDesc"); }
	public ArrayList<DKCompetitionEventItem> getEventList() { return events; }
}
