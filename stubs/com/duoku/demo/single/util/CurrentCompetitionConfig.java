/* Stand-in for the competition SDK demo's CurrentCompetitionConfig (outside code that no registry serves). */
package com.duoku.demo.single.util;

import com.duoku.platform.singlezbs.item.DKCompetitionEventItem;

import java.util.ArrayList;

public class CurrentCompetitionConfig {
	public static String competitionId;
	public static ArrayList<DKCompetitionEventItem> competitionEventItemList;
	public static DKCompetitionEventItem currentCompetitionEventItem;
}
