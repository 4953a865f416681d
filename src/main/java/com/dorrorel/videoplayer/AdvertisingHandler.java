/*
 * Handles the reply to an ad request for Activity_Advertising. A message with what 100 carries
 * JSON text. An "elan" object fills a fresh AdvertisingInfo and shows the ad; otherwise the
 * top-level url becomes the video source and the player activity starts. Any other what value
 * calls loadAd again once, then sends -100 to timerHandler. Any exception while handling also
 * sends -100 to timerHandler.
 */
package com.dorrorel.videoplayer;

import android.os.Handler;
import android.os.Message;

import com.galnovan.json.Logger;

import org.json.JSONObject;

final class AdvertisingHandler extends Handler {
	
	final Activity_Advertising activity;
	
	AdvertisingHandler(Activity_Advertising paramActivity_Advertising) {
		this.activity = paramActivity_Advertising;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		
		try {
			Logger.log("handleMessage");
			// A new AdvertisingInfo is made for every message, so no field from an earlier reply
			// carries over.
			activity.adInfo = new AdvertisingInfo(activity);
			if (paramMessage.what == 100) {
				JSONObject reply = new JSONObject(
						paramMessage.obj.toString());
				if (reply.has("elan")) {
					JSONObject ad = reply
							.getJSONObject("elan");
					activity.adInfo.adUrl = ad.getString("url");					
					activity.adInfo.finished = false;
					activity.adInfo.seconds = ad.getInt("time");					
					// A type other than image, play or text leaves mediaType unset here.
					if (ad.getString("type").contentEquals("image"))
						activity.adInfo.mediaType = PlayerMediaType.PLAYER_IMAGE;
					else if (ad.getString("type").contentEquals("play"))
						activity.adInfo.mediaType = PlayerMediaType.PLAYER_MOVIE;
					else if (ad.getString("type").contentEquals("text"))
						activity.adInfo.mediaType = PlayerMediaType.PLAYER_TEXT;					
					activity.adInfo.workType = ad.getString("work_type");	
					activity.adInfo.workUrl = ad.getString("work_url");
					// targetUrl comes from the top-level reply, not from the "elan" object.
					activity.adInfo.targetUrl = reply.getString("url");					
					activity.adInfo.finished = false;		

					Activity_Advertising.showAd(activity);
				}else
				{
				 activity.videoSource = reply.getString("url");
					if (activity.videoSource != null ) {
						activity.startPlayerActivity();
						activity.adInfo = null;
					}
					else
					{
						Logger.log("// 显示重试");	
						activity.timerHandler.sendEmptyMessage(-100);
					}
				}

			}
			else
			{
				// retryCount 0 allows one more loadAd; every later failure goes to timerHandler
				// instead.
				if (activity.retryCount == 0)
				{
					activity.loadAd();
					activity.retryCount++;
				}
				else
				{
					Logger.log("// 加载失败。。。");						
					activity.timerHandler.sendEmptyMessage(-100);
				}
			}

		} catch (Exception e) {
			Logger.log("//异常。。。"+e);
			activity.timerHandler.sendEmptyMessage(-100);
		}
		
	}
}
