/*
 * Stand-in for the competition SDK's DKPlatform (a game's server, outside code that no registry serves):
 * reads the current competition from competition.json on the class path and keeps the player's uploads in memory.
 */
package com.duoku.platform.singlezbs;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.duoku.platform.singlezbs.callback.DKCompetitionInitCallBack;
import com.duoku.platform.singlezbs.callback.DKHomeRaceWindowListener;
import com.duoku.platform.singlezbs.callback.DKPlatformSettings;
import com.duoku.platform.singlezbs.callback.DKProCallbackListener;
import com.duoku.platform.singlezbs.item.DKCompetitionEventItem;
import com.duoku.platform.singlezbs.item.DKCompetitionItem;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DKPlatform {
	private static final DKPlatform INSTANCE = new DKPlatform();
	/** Where the competition data is read from, on the class path */
	public static String dataFile = "/competition.json";
	private DKCompetitionItem competition;
	private final Map<String, Integer> best = new HashMap<>();
	private boolean retryNext;

	public static DKPlatform getInstance() {
		return INSTANCE;
	}

	private static void answer(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}

	/** For a test's own call only: the next upload asks the game to send it again instead of answering. */
	public void setRetryNext() {
		retryNext = true;
	}

	public void setDebug(boolean debug) {
		Log.d("DKPlatform", "setDebug " + debug);
	}

	public void init(Activity activity, DKPlatformSettings settings, Object unused1, DKCompetitionInitCallBack callback,
			Object unused2) {
		best.clear();
		try (InputStream in = DKPlatform.class.getResourceAsStream(dataFile)) {
			JSONObject item = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).optJSONObject("competition");
			competition = item == null ? null : new DKCompetitionItem(item);
		} catch (Exception e) {
			Log.e("DKPlatform", "cannot read " + dataFile, e);
			answer(callback::onLoadCompetitionDataFailure);
			return;
		}
		DKCompetitionItem loaded = competition;
		answer(() -> {
			if (loaded == null) {
				callback.onLoadCompetitionUnavailable();
			} else {
				callback.onLoadCompetitionDataSuccess(loaded);
			}
		});
	}

	public void showDKCompetitionTipWindow(Activity activity, DKCompetitionItem item, DKHomeRaceWindowListener listener) {
		new AlertDialog.Builder(activity).setTitle(item.getCompetitionTitle()).setMessage(item.getCompetitionRules())
				.setPositiveButton("Enter", (dialog, which) -> listener.onEnterDKCompetition(item))
				.setNegativeButton("Ignore", (dialog, which) -> listener.onIgnoreDKCompetition()).show();
	}

	public void doUpload(Activity activity, int score, String competitionId, String eventId, String eventDate,
			String antiCheating, DKProCallbackListener.DKUploadListener listener, int flags) {
		if (retryNext) {
			retryNext = false;
			answer(listener::onRetry);
			return;
		}
		DKCompetitionEventItem event = null;
		for (int i = 0; competition != null && competition.getCompetitionID().equals(competitionId)
				&& i < competition.getEventList().size(); i++) {
			if (competition.getEventList().get(i).getCompetitionEventID().equals(eventId)) {
				event = competition.getEventList().get(i);
			}
		}
		if (event == null) {
			answer(() -> listener.onFailed(-1));
			return;
		}
		best.merge(eventId, score, Math::max);
		int ranking = ranking(event, score);
		int bestRanking = ranking(event, best.get(eventId));
		answer(() -> listener.onSuccess(score, ranking, bestRanking));
	}

	private static int ranking(DKCompetitionEventItem event, int score) {
		int ranking = 1;
		for (Iterator<String> it = event.getScores().keys(); it.hasNext();) {
			ranking += event.getScores().optInt(it.next()) > score ? 1 : 0;
		}
		return ranking;
	}

	/** The ranking of the current event, the player's best upload in its place */
	public void showDKCompetitionRankContent(Activity activity, DKCompetitionItem item) {
		DKCompetitionEventItem event = item.getEventList().get(0);
		List<Map.Entry<String, Integer>> ranking = new ArrayList<>();
		for (Iterator<String> it = event.getScores().keys(); it.hasNext();) {
			String name = it.next();
			ranking.add(new SimpleEntry<>(name, event.getScores().optInt(name)));
		}
		if (best.containsKey(event.getCompetitionEventID())) {
			ranking.add(new SimpleEntry<>("You", best.get(event.getCompetitionEventID())));
		}
		ranking.sort((a, b) -> b.getValue() - a.getValue());
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < ranking.size(); i++) {
			text.append(i + 1).append(". ").append(ranking.get(i).getKey()).append(' ').append(ranking.get(i).getValue()).append('\n');
		}
		new AlertDialog.Builder(activity).setTitle(event.getCompetitionEventTitle()).setMessage(text.toString().trim()).show();
	}
}
