/*
 * Connects the game to the platform's competition SDK through a singleton that initialized() must
 * create before any static entry point runs, since those entry points dereference
 * championshipSingleSkeleton. The constructor starts the SDK and restores the joined competition
 * ID, score and join flag from SharedPreferences. The SDK's load callback publishes the
 * competition into CurrentCompetitionConfig and clears progress when a different competition
 * appears. The game then adds score while joined, shows the join window, uploads through the SDK
 * and opens the ranking. The static fields competitionScore, isJoinChanpitonship and
 * isUploadingScore carry state between these calls.
 */
package org.cocos2dx.IAPDK;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.duoku.demo.single.util.CurrentCompetitionConfig;
import com.duoku.platform.singlezbs.DKPlatform;
import com.duoku.platform.singlezbs.callback.DKCompetitionInitCallBack;
import com.duoku.platform.singlezbs.callback.DKHomeRaceWindowListener;
import com.duoku.platform.singlezbs.callback.DKPlatformSettings;
import com.duoku.platform.singlezbs.callback.DKProCallbackListener;
import com.duoku.platform.singlezbs.item.DKCompetitionEventItem;
import com.duoku.platform.singlezbs.item.DKCompetitionItem;

import java.util.ArrayList;

import org.cocos2dx.fishingjoy3.DeviceWrapper;

public class ChampionshipDK {

		private static final String APP_ID = "YOUR_APP_ID";
		private static final String APP_KEY = "YOUR_APP_KEY";
		private static final String APP_SECRET = "YOUR_APP_SECRET";
		private static final String CHANNEL_ID_DUOKU = "12999";
		private static final String CHANNEL_ID_91_ZHUSHOU = "13999";
		private static final String CHANNEL_ID_SHOUJI_ZHUSHOU = "13744";
		private static final String MM_APP_ID= "YOUR_MM_APP_ID";
		private static final String MM_APP_KEY="YOUR_MM_APP_KEY";

		public static boolean isUploadingScore;
		/**
		 * Receives the SDK's competition load result; only the success path changes state, while
		 * failure and unavailability just show a toast.
		 */
		DKCompetitionInitCallBack dkCompetitionCallback = new DKCompetitionInitCallBack() {
			@Override
			public void onLoadCompetitionDataSuccess(DKCompetitionItem dkCompData) {
				DeviceWrapper.showToast("加载争霸赛数据成功！");
				CurrentCompetitionConfig.competitionId = dkCompData.getCompetitionID();
				CurrentCompetitionConfig.competitionEventItemList = dkCompData
						.getEventList();
				// The first event of the loaded list becomes the current event used by upload(),
				// so the list must hold at least one event.
				CurrentCompetitionConfig.currentCompetitionEventItem = CurrentCompetitionConfig.competitionEventItemList
						.get(0);
				dkCompetitionData = dkCompData;

				// Logging runs after dkCompetitionData is assigned because logCompetionItemData
				// reads that field.
				logCompetionItemData();
				SharedPreferences.Editor editor = sharedRecord.edit();
				// A loaded ID that differs from the stored joined ID zeroes the score and clears
				// the join flag, so the player must enter again; competitionIDJoined itself only
				// changes in onEnterDKCompetition.
				if(!CurrentCompetitionConfig.competitionId.equals(competitionIDJoined))
				{
					competitionScore = 0;
					isJoinChanpitonship = false;
					editor.putInt("competitionScore", competitionScore);
					editor.putBoolean("isJoinChanpitonship", isJoinChanpitonship);
					editor.commit();
				}
			}

			@Override
			public void onLoadCompetitionDataFailure() {
				DeviceWrapper.showToast("加载争霸赛数据失败");
			}

			@Override
			public void onLoadCompetitionUnavailable() {
				DeviceWrapper.showToast("没有可以使用的争霸赛活动");
			}
		};

		private Handler myHandler;
		public static ChampionshipDK championshipSingleSkeleton;
		private DKCompetitionItem dkCompetitionData = null;
		
		private ChampionshipDK() {
	        DKPlatform.getInstance().setDebug(true);
	      

			// 初始化我们的应用配置
			DKPlatformSettings mPlatformSettings = new DKPlatformSettings(APP_ID, APP_KEY,APP_SECRET,2, DKPlatformSettings.SdkMode.SDK_COMPETITION);
			Log.d("ChampionshipDK","ChampionshipDK1");
			DKPlatform.getInstance().init(DeviceWrapper.getActivity(), mPlatformSettings, null,dkCompetitionCallback,null);
			Log.d("ChampionshipDK","ChampionshipDK2");
			isUploadingScore = false;
			sharedRecord = DeviceWrapper.getActivity().getSharedPreferences("Fishjoy3AndroidSaveData",Context.MODE_PRIVATE);
			// Falls back to a fixed string when no competition was ever entered, so any loaded ID
			// other than that string triggers the reset in the load callback.
			competitionIDJoined = sharedRecord.getString("CompetitionIDJoined", "WAR_DEVIL");
			competitionScore = sharedRecord.getInt("competitionScore", 0);
			isJoinChanpitonship = sharedRecord.getBoolean("isJoinChanpitonship", false);
		}
		/**
		 * Only changes the in-memory score. For example, a joined player at 100 adding 50 gets 150
		 * back, while a player who has not joined gets 0 and the score stays as it was.
		 * localSaveScore or upload() persists the score.
		 */
		public static int addCompionScore(int addscore) {
			int ret = 0;
			if(isJoinChanpitonship){
				Log.d("ChampionshipDK", String.format("addCompionScore:%d",addscore));
				competitionScore += addscore;
				ret = competitionScore;
			}
			return ret;
		}
		public static void clearCompetitionScore()
		{
			Log.d("ClearCompetitionScore", "ClearCompetitionScore do nothing");
			
		}

		/**
		 * Must run once before any other static method, because each of them reaches the instance
		 * or its preferences through championshipSingleSkeleton.
		 */
		public static void initialized() {
			championshipSingleSkeleton = new ChampionshipDK();
		}

		/**
		 * Persisted under the key "isJoinChanpitonship"; entering the competition sets it, and
		 * ignoring it or loading a different competition clears it. It gates score adding,
		 * uploading and the ranking view.
		 */
		public static boolean isJoinChanpitonship = false;
		private void logCompetionItemData()
		{
			Log.d("ChampionshipDK","competitionID:"+dkCompetitionData.getCompetitionID());
			Log.d("ChampionshipDK","competitionType:"+String.format("%d",dkCompetitionData.getCompetitionType()));
			Log.d("ChampionshipDK","CompetitionStatus:"+String.format("%d",dkCompetitionData.getCompetitionStatus()));
			Log.d("ChampionshipDK","competitionTitle:"+dkCompetitionData.getCompetitionTitle());
			Log.d("ChampionshipDK","competitionSubTitle:"+dkCompetitionData.getCompetitionSubTitle());
			Log.d("ChampionshipDK","competitionRules:"+dkCompetitionData.getCompetitionRules());
			Log.d("ChampionshipDK","CompetitionAward:"+dkCompetitionData.getCompetitionAward());
			Log.d("ChampionshipDK","competitionAwardTitle:"+dkCompetitionData.getCompetitionAwardTitle());
			Log.d("ChampionshipDK","competitionContent:"+dkCompetitionData.getCompetitionContent());
			Log.d("ChampionshipDK","competitionImgUrl:"+dkCompetitionData.getCompetitionImgUrl());
			Log.d("ChampionshipDK","competitionBestsDesc:"+dkCompetitionData.getCompetitionBestsDesc());
			ArrayList<DKCompetitionEventItem> eventList = dkCompetitionData.getEventList();
			int ListSize = eventList.size();
			for(int i = 0;i < ListSize;i++)
			{
				DKCompetitionEventItem eachItem = eventList.get(i);
				Log.d("ChampionshipDK","event" + String.format("%d",i));
				Log.d("ChampionshipDK","competitionEventID:"+eachItem.getCompetitionEventID());
				Log.d("ChampionshipDK","competitionEventTitle:"+eachItem.getCompetitionEventTitle());
				Log.d("ChampionshipDK","competitionEventRules:"+eachItem.getCompetitionEventRules());
				Log.d("ChampionshipDK","competitionEventAward:"+eachItem.getCompetitionEventAward());
				Log.d("ChampionshipDK","competitionEventStartTime:"+eachItem.getCompetitionEventStartTime());
				Log.d("ChampionshipDK","competitionEventEndTime:"+eachItem.getCompetitionEventEndTime());
				Log.d("ChampionshipDK","competitionEventStatus:"+eachItem.getCompetitionEventStatus());
				Log.d("ChampionshipDK","competitionEventDesc:"+eachItem.getCompetitionEventDesc());
				Log.d("ChampionshipDK","competitionEventDate:"+eachItem.getCompetitionEventDate());						
			}
			
		}
		/**
		 * Delegates to the singleton, so it needs initialized() to have run first.
		 */
		public static void loginBaiDuChampionship(){
			championshipSingleSkeleton.showCompetitionWindow();
		}
		/**
		 * Posts to the UI thread, and inside that thread does nothing until the SDK has delivered
		 * competition data, so an early call shows no window.
		 */
		public void showCompetitionWindow(){
			Log.d("ChampionshipDK","showCompetitionWindow");
			DeviceWrapper.getActivity().runOnUiThread(new Runnable(){
				public void run(){
					if(championshipSingleSkeleton.dkCompetitionData != null)
					{
						Log.d("ChampionshipDK","showCompetitionWindow2");
						DKPlatform.getInstance().showDKCompetitionTipWindow(DeviceWrapper.getActivity(), dkCompetitionData, new DKHomeRaceWindowListener() {
							
							@Override
							public void onIgnoreDKCompetition() {
								// Ignoring the window clears the join flag and saves it, but keeps
								// the stored score and competition ID.
								Toast.makeText(DeviceWrapper.getActivity(), "狠心的被无视了么！怎么会！", Toast.LENGTH_SHORT).show();
								isJoinChanpitonship = false;
								SharedPreferences.Editor editor = sharedRecord.edit();
								editor.putBoolean("isJoinChanpitonship",isJoinChanpitonship);
								editor.commit();
							}
							
							@Override
							public void onEnterDKCompetition(DKCompetitionItem item) {
								Toast.makeText(DeviceWrapper.getActivity(), "进入争霸赛了，少年", Toast.LENGTH_SHORT).show();
								SharedPreferences.Editor editor = sharedRecord.edit();
								isJoinChanpitonship = true;
								editor.putBoolean("isJoinChanpitonship",isJoinChanpitonship);
								// Score is zeroed only when entering a competition other than the
								// stored one. Re-entering the same competition keeps, say, a score
								// of 2400, while entering a new one stores its ID and resets the
								// score to 0.
								if(!item.getCompetitionID().equals(competitionIDJoined))
								{
									competitionIDJoined = item.getCompetitionID();
									competitionScore = 0;
									editor.putString("CompetitionIDJoined", competitionIDJoined);
									editor.putInt("competitionScore", competitionScore);
									
								}
								// A single commit writes the flag together with any ID and score
								// changes, so the three keys are saved as one batch.
								editor.commit();
								
							}
						});
						
					}
				}
			});
			
		}
		/**
		 * Preferences file opened in the constructor; it holds the join flag, joined ID, score and
		 * the lastUploadScore baseline used by upload().
		 */
		SharedPreferences sharedRecord;
		String competitionIDJoined;
			/**
			 * Does nothing unless the player has joined. Otherwise, on the UI thread, it uploads
			 * when the network is available and only shows a toast when it is not.
			 */
			public static void uploadScore(){
				Log.d("ChampionshipDK","uploadScore1");
				if(isJoinChanpitonship){
				DeviceWrapper.getActivity().runOnUiThread(new Runnable(){
					public void run(){
						Log.d("ChampionshipDK","uploadScore2");
						if(DeviceWrapper.networkAvailable())
						{
							championshipSingleSkeleton.upload();
						}
						else
						{
							Toast.makeText(DeviceWrapper.getActivity(), "网络连接失败,无法上传成绩", 1000).show();
						}										
					}
				});
				}
			}
			
			/**
			 * Saves the current score without touching lastUploadScore, so the baseline used by
			 * the upload check only moves inside upload().
			 */
			public static void localSaveScore(){
				SharedPreferences.Editor editor = championshipSingleSkeleton.sharedRecord.edit();
				editor.putInt("competitionScore",competitionScore);
				editor.commit();
			}

			/**
			 * Runs only once competition data has loaded. It checks the score growth against the
			 * stored baseline, saves the score and baseline, and then starts one SDK upload unless
			 * another is still running.
			 */
			private void upload() {
				
				if(championshipSingleSkeleton.dkCompetitionData != null)
				{
					Log.d("ChampionshipDK","uploadScore3");
					
					// 与上次上传相比增长过多的成绩视为作弊，不予上传
					if(competitionScore - sharedRecord.getInt("lastUploadScore", 0) > 30000)
					{
						Toast.makeText(DeviceWrapper.getActivity(), "作弊了吧,少年,你永远无法上传成绩了", Toast.LENGTH_LONG).show();
					}
					else
					{
				 // Score and baseline are committed before the SDK call, so the baseline advances
				 // even if the upload later fails or is cancelled.
				 SharedPreferences.Editor editor = sharedRecord.edit();
				 editor.putInt("competitionScore",competitionScore);
				 editor.putInt("lastUploadScore",competitionScore);
				 
				 editor.commit();
				 
				 String antiCheatingContent = "CP自定义防作弊数据"+competitionScore;
				 String competitionId = CurrentCompetitionConfig.competitionId;
				 String competitionEventId = CurrentCompetitionConfig.currentCompetitionEventItem.getCompetitionEventID();
				 String competitionEventDate = CurrentCompetitionConfig.currentCompetitionEventItem.getCompetitionEventDate();
					// isUploadingScore blocks a second concurrent upload; every callback of both
					// listeners clears it.
					if(!isUploadingScore)
				 {
				 // An event list with more than one event uploads with flag 1, and a list with a
				 // single event uses flag 2; the two branches also pass separate listeners.
				 if(CurrentCompetitionConfig.competitionEventItemList.size()>1)
				 {
					Log.d("ChampionshipDK","uploadScore4");	 
				 int uploadFlags = 1;
				 isUploadingScore = true;
				 DKPlatform.getInstance().doUpload(DeviceWrapper.getActivity(), competitionScore, 
						 competitionId, competitionEventId,competitionEventDate, 
						 antiCheatingContent,
						 new DKProCallbackListener.DKUploadListener(){
							@Override
							public void onCancel(int whyCancel) {
								Toast.makeText(DeviceWrapper.getActivity(), "上传成功！", Toast.LENGTH_LONG).show();
								isUploadingScore = false;
							}

							@Override
							public void onFailed(int errorCode) {
								Toast.makeText(DeviceWrapper.getActivity(), "成绩上传失败！", Toast.LENGTH_LONG).show();
								isUploadingScore = false;
							}

							@Override
							public void onRetry() {
								isUploadingScore = false;
								// On retry the flag is cleared first so the recursive upload() is
								// not blocked. Because the baseline already equals the score, the
								// growth check sees 0 and passes.
								ChampionshipDK.this.upload();
							}

							@Override
							public void onSuccess(int confirmScore, int currentRanking, int everBestRanking) {
								Toast.makeText(DeviceWrapper.getActivity(), "成绩上传成功！", Toast.LENGTH_LONG).show();
								isUploadingScore = false;
							}}, uploadFlags);
				 
				 }
				 
				 else
				 {
					 Log.d("ChampionshipDK","uploadScore5");
					 int uploadFlags = 2;
					 isUploadingScore = true;
					 DKPlatform.getInstance().doUpload(DeviceWrapper.getActivity(), competitionScore, 
							 competitionId, competitionEventId, competitionEventDate,
							 antiCheatingContent,
							 new DKProCallbackListener.DKUploadListener(){

								@Override
								public void onCancel(int whyCancel) {
									// Only a cancel reason of -9999 shows a toast; every other
									// reason just ends the upload.
									switch (whyCancel) {
										case -9999:
											Toast.makeText(DeviceWrapper.getActivity(), "上传成功！", Toast.LENGTH_LONG).show();
											break;
										default:
											break;
									}
									isUploadingScore = false;
								}

								@Override
								public void onFailed(int errorCode) {
									Toast.makeText(DeviceWrapper.getActivity(), "上传失败！弱爆了!", Toast.LENGTH_LONG).show();
									isUploadingScore = false;
								}

								@Override
								public void onRetry() {
									isUploadingScore = false;
									ChampionshipDK.this.upload();
								}

								@Override
								public void onSuccess(int confirmScore, int currentRanking, int everBestRanking) {
									Toast.makeText(DeviceWrapper.getActivity(), "上传成功！", Toast.LENGTH_LONG).show();
									isUploadingScore = false;
								}
						 }, uploadFlags);
					
				}		
				 
			
				}
					}
		}
		
		}
		/**
		 * Does nothing until competition data has loaded; showCompetionRank calls it on the UI
		 * thread.
		 */
		private void showCompetionRankWindow()
		{
            Log.d("ChampionshipDK","showCompetionRank3");
			if(dkCompetitionData != null)
			{	            Log.d("ChampionshipDK","showCompetionRank4");
				DKPlatform.getInstance().showDKCompetitionRankContent(DeviceWrapper.getActivity(), dkCompetitionData);
			}
		}
		/**
		 * Players who have not joined only get a toast on the UI thread; joined players get the
		 * ranking window.
		 */
		public static void showCompetionRank(){
	        if(!isJoinChanpitonship)
	        {
	        	DeviceWrapper.getActivity().runOnUiThread(new Runnable(){
					public void run(){
						Toast.makeText(DeviceWrapper.getActivity(), "只有加入争霸赛才能看排行榜", Toast.LENGTH_SHORT).show();									
					}
				});
	        }
	        else
	        {
	            Log.d("ChampionshipDK","showCompetionRank1");
				DeviceWrapper.getActivity().runOnUiThread(new Runnable(){
					public void run(){
			            Log.d("ChampionshipDK","showCompetionRank2");
						championshipSingleSkeleton.showCompetionRankWindow();									
					}
				});
	        }
		}
		public static boolean isUploadingScore() {
			return isUploadingScore;
		}
		
		/**
		 * Running total in memory; it is restored in the constructor, zeroed on a competition
		 * change or a new entry, and grown only by addCompionScore.
		 */
		public static int competitionScore = 0;
}
