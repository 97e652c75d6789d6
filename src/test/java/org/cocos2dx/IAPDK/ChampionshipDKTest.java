/*
 * Robolectric tests of ChampionshipDK, run through a real AppActivity and the competition
 * DKPlatform, which reads its competition from the class-path file named by dataFile. Each test
 * seeds the saved-data preferences, starts the activity and idles the main looper so that posted
 * answers run. It then checks toasts, static fields, dialogs and saved values.
 */
package org.cocos2dx.IAPDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.duoku.demo.single.util.CurrentCompetitionConfig;
import com.duoku.platform.singlezbs.DKPlatform;

import org.cocos2dx.fishingjoy3.AppActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChampionshipDKTest {
	private static final String CURRENT = "ZBS_2026_12";

	private SharedPreferences saved() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("Fishjoy3AndroidSaveData", Context.MODE_PRIVATE);
	}

	/**
	 * Preferences are committed before the activity is built so that onCreate sees them. The idle
	 * delivers the init answer that DKPlatform posts to the main looper.
	 */
	private void startGame(String joinedID, int score, boolean joined) {
		saved().edit().putString("CompetitionIDJoined", joinedID).putInt("competitionScore", score)
				.putBoolean("isJoinChanpitonship", joined).commit();
		Robolectric.buildActivity(AppActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void pressInWindow(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * dataFile is static and shared by all tests, so a test that changes it must not carry that
	 * change into the next test.
	 */
	@After
	public void restoreData() {
		DKPlatform.dataFile = "/competition.json";
	}

	@Test
	public void loadedCompetitionResetsTheScoreOfAnother() {
		startGame("ZBS_2026_11", 700, true);
		assertEquals("加载争霸赛数据成功！", toast());
		assertEquals(CURRENT, CurrentCompetitionConfig.competitionId);
		assertEquals("EV_1", CurrentCompetitionConfig.currentCompetitionEventItem.getCompetitionEventID());
		assertEquals(0, ChampionshipDK.competitionScore);
		assertFalse(saved().getBoolean("isJoinChanpitonship", true));
		startGame(CURRENT, 700, true);
		assertEquals(700, ChampionshipDK.competitionScore);
		assertTrue(ChampionshipDK.isJoinChanpitonship);
	}

	@Test
	public void loadErrorsShowToasts() {
		// These two files are expected to give the load-failure answer and the no-competition
		// answer, each with its own toast.
		DKPlatform.dataFile = "/missing.json";
		startGame(CURRENT, 0, false);
		assertEquals("加载争霸赛数据失败", toast());
		DKPlatform.dataFile = "/no-competition.json";
		startGame(CURRENT, 0, false);
		assertEquals("没有可以使用的争霸赛活动", toast());
	}

	@Test
	public void enterJoinsAndIgnoreLeaves() {
		// Enter joins and replaces the saved ZBS_2026_11 with CURRENT. Pressing Ignore afterwards
		// clears the saved joined flag.
		startGame("ZBS_2026_11", 0, false);
		ChampionshipDK.loginBaiDuChampionship();
		pressInWindow(AlertDialog.BUTTON_POSITIVE);
		assertEquals("进入争霸赛了，少年", toast());
		assertTrue(saved().getBoolean("isJoinChanpitonship", false));
		assertEquals(CURRENT, saved().getString("CompetitionIDJoined", null));
		ChampionshipDK.loginBaiDuChampionship();
		pressInWindow(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("狠心的被无视了么！怎么会！", toast());
		assertFalse(saved().getBoolean("isJoinChanpitonship", true));
	}

	@Test
	public void scoreAddsOnlyWhileJoined() {
		// While not joined, adding 50 returns 0 instead of 100 + 50. Once joined, the saved 100
		// counts, so 50 more gives 150.
		startGame(CURRENT, 100, false);
		assertEquals(0, ChampionshipDK.addCompionScore(50));
		ChampionshipDK.loginBaiDuChampionship();
		pressInWindow(AlertDialog.BUTTON_POSITIVE);
		assertEquals(150, ChampionshipDK.addCompionScore(50));
		ChampionshipDK.localSaveScore();
		assertEquals(150, saved().getInt("competitionScore", 0));
	}

	@Test
	public void uploadRefusesLargeRisesAndNeedsNetwork() {
		// The first upload is told to retry, so it is still under way until the idle runs the
		// resend to success and 20000 is saved. Adding 30001 more (a score of 50001, 30001 above
		// that upload) is then refused and nothing is saved. With no active network the upload is
		// refused as well.
		startGame(CURRENT, 0, true);
		ChampionshipDK.addCompionScore(20000);
		DKPlatform.getInstance().setRetryNext();
		ChampionshipDK.uploadScore();
		assertTrue(ChampionshipDK.isUploadingScore());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ChampionshipDK.isUploadingScore());
		assertEquals("成绩上传成功！", toast());
		assertEquals(20000, saved().getInt("lastUploadScore", 0));
		ChampionshipDK.addCompionScore(30001);
		ChampionshipDK.uploadScore();
		assertEquals("作弊了吧,少年,你永远无法上传成绩了", toast());
		assertEquals(20000, saved().getInt("lastUploadScore", 0));
		ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		shadowOf(network).setActiveNetworkInfo(null);
		ChampionshipDK.uploadScore();
		assertEquals("网络连接失败,无法上传成绩", toast());
	}

	@Test
	public void singleEventUploadHasItsOwnAnswer() {
		DKPlatform.dataFile = "/one-event.json";
		startGame("ONE", 0, true);
		ChampionshipDK.addCompionScore(100);
		DKPlatform.getInstance().setRetryNext();
		ChampionshipDK.uploadScore();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("上传成功！", toast());
		assertFalse(ChampionshipDK.isUploadingScore());
	}

	@Test
	public void rankingNeedsJoining() {
		// After joining and uploading 25000, the dialog lists the player as You among the other
		// scores, highest first.
		startGame(CURRENT, 0, false);
		ChampionshipDK.showCompetionRank();
		assertEquals("只有加入争霸赛才能看排行榜", toast());
		ChampionshipDK.loginBaiDuChampionship();
		pressInWindow(AlertDialog.BUTTON_POSITIVE);
		ChampionshipDK.addCompionScore(25000);
		ChampionshipDK.uploadScore();
		shadowOf(Looper.getMainLooper()).idle();
		ChampionshipDK.showCompetionRank();
		assertEquals("1. Ann 52000\n2. Bob 31000\n3. You 25000\n4. Cid 9000",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
