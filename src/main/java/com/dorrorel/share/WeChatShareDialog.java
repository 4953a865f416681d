/*
 * Dialog with close, chat and Moments buttons that shares to WeChat through ShareSDK. The item
 * constructor copies title, picture, url and work id from a PlayItem; the short constructor keeps
 * the default title and link mode. shareMode 2 shares music and 1 shares a fixed link. A click on
 * either share button builds that platform's ShareParams, attaches a thumbnail from the image
 * loader's memory cache or the launcher icon, shares, and then dismisses the dialog.
 */
package com.dorrorel.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dorrorel.videoplayer.R;
import com.dorrorel.videoplayer.model.PlayItem;
import com.galnovan.json.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;

import java.util.List;

public final class WeChatShareDialog extends Dialog implements
		android.view.View.OnClickListener {

	Context context;
	/**
	 * 1 shares a link and 2 shares music; with any other value the share buttons only close the
	 * dialog.
	 */
	int shareMode = 1;

	String imageUrl = "";
	String title = "Galnovan";
	/**
	 * Used only for music shares; link shares set their own literal text.
	 */
	String shareText = "\u062a\u0627\u067e\u0642\u06c7 \u0626\u06c7\u064a\u063a\u06c7\u0631\u0686\u06d5 \u0643\u0649\u0646\u0648 -\u0641\u0649\u0644\u0649\u0645 \u0643\u06c6\u0631\u06c8\u0634 \u062f\u06d0\u062a\u0627\u0644\u0649";
	/**
	 * The item constructor replaces this with the item's url, which music shares send as musicUrl.
	 */
	String musicUrl = "http://share.player.example";
	/**
	 * Empty unless set from an item; music shares append it to the share page link as id.
	 */
	String musicId = "";

	// 优先使用内存缓存中的图片，否则使用应用图标
	private Bitmap loadThumbnail(String imageUri) {
		// The launcher icon is decoded first and returned for an empty URI, a cache miss or a
		// lookup error.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.ic_launcher);
		if (imageUri == null || imageUri.length() == 0) {
			return bitmap;
		}
		try {
			// Looks only in memory, so a picture that is not cached is not downloaded here; the
			// first cached size found is used.
			List<Bitmap> bmps = MemoryCacheUtil.findCachedBitmapsForImageUri(
					imageUri, ImageLoader.getInstance().getMemoryCache());

			if (bmps != null && bmps.size() > 0) {
				if (bmps.get(0)  != null) {
					bitmap = bmps.get(0) ;
				}
			}
		} catch (Exception ex) {
			Logger.log("get pic bit map error:" + ex);
		}
		return bitmap;
	}

	public WeChatShareDialog(Context context, int shareMode, PlayItem item) {
		super(context);
		// Must run before setContentView in initViews, because window features cannot be requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.context = context;
		this.shareMode = shareMode;

		this.imageUrl = item.getPicUrl();

		this.title = item.getTitle();

		this.musicUrl = item.getUrl();
		this.musicId = item.getWorkId();

		initViews();

	}

	public WeChatShareDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.context = context;
		this.shareMode = 1;

		initViews();
	}

	private void initViews() {
		// A view missing from the layout is caught and logged, leaving the remaining buttons
		// without listeners.
		try {
			setContentView(R.layout.wechatdialoglayout);

			ImageButton btn_close = (ImageButton) findViewById(R.id.btn_close);
			btn_close.setOnClickListener(this);

			RelativeLayout btn_weixin = (RelativeLayout) findViewById(R.id.btn_weixin);
			btn_weixin.setOnClickListener(this);

			RelativeLayout btn_weixin_timeline = (RelativeLayout) findViewById(R.id.btn_weixin_timeline);
			btn_weixin_timeline.setOnClickListener(this);

		} catch (Exception ex) {
			Logger.log("DialogForWeChat init Error:" + ex);
		}
	}

	private void shareMusic(boolean bTimeline) {
		// false targets a WeChat chat through Wechat and true targets WechatMoments; both branches
		// set the same fields.
		if (bTimeline == false) {
			Platform weChat = ShareSDK.getPlatform(context, Wechat.NAME);
			Wechat.ShareParams sp = new Wechat.ShareParams();
			sp.title = title;
			sp.text = shareText;
			sp.shareType = Platform.SHARE_MUSIC;
			sp.url = "http://share.player.example?type=music&id=" + musicId;
			sp.musicUrl = musicUrl;

			sp.imageData = loadThumbnail(imageUrl);

			weChat.share(sp);

		} else {
			Platform weChat = ShareSDK.getPlatform(context,
					WechatMoments.NAME);
			WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
			sp.title = title;
			sp.text = shareText;
			sp.shareType = Platform.SHARE_MUSIC;
			sp.url = "http://share.player.example?type=music&id=" + musicId;
			sp.musicUrl = musicUrl;
			sp.imageData = loadThumbnail(imageUrl);

			weChat.share(sp);
		}
	}

	private void shareLink(boolean bTimeline) {
		// Link shares ignore musicUrl and musicId; they send the fixed page URL with the
		// SHARE_VIDEO type plus the title and thumbnail.
		if (bTimeline == false) {
			Platform weChat = ShareSDK.getPlatform(context, Wechat.NAME);
			Wechat.ShareParams sp = new Wechat.ShareParams();
			sp.title = title;
			sp.extInfo = "\u062a\u0627\u067e\u0642\u06c7 \u0626\u06c7\u064a\u063a\u06c7\u0631\u0686\u06d5 \u0643\u0649\u0646\u0648 -\u0641\u0649\u0644\u0649\u0645 \u0643\u06c6\u0631\u06c8\u0634 \u062f\u06d0\u062a\u0627\u0644\u0649";

			sp.text = "\u062a\u0627\u067e\u0642\u06c7 \u0626\u06c7\u064a\u063a\u06c7\u0631\u0686\u06d5 \u0643\u0649\u0646\u0648 -\u0641\u0649\u0644\u0649\u0645 \u0643\u06c6\u0631\u06c8\u0634 \u062f\u06d0\u062a\u0627\u0644\u0649";
			sp.shareType = Platform.SHARE_VIDEO;
			sp.url = "http://share.player.example";

			sp.imageData = loadThumbnail(imageUrl);

			weChat.share(sp);

		} else {
			Platform weChat = ShareSDK.getPlatform(context,
					WechatMoments.NAME);
			WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
			sp.title = title;
			sp.text = "\u062a\u0627\u067e\u0642\u06c7 \u0626\u06c7\u064a\u063a\u06c7\u0631\u0686\u06d5 \u0643\u0649\u0646\u0648 -\u0641\u0649\u0644\u0649\u0645 \u0643\u06c6\u0631\u06c8\u0634 \u062f\u06d0\u062a\u0627\u0644\u0649";
			sp.extInfo = "\u062a\u0627\u067e\u0642\u06c7 \u0626\u06c7\u064a\u063a\u06c7\u0631\u0686\u06d5 \u0643\u0649\u0646\u0648 -\u0641\u0649\u0644\u0649\u0645 \u0643\u06c6\u0631\u06c8\u0634 \u062f\u06d0\u062a\u0627\u0644\u0649";

			sp.shareType = Platform.SHARE_VIDEO;
			sp.url = "http://share.player.example";

			sp.imageData = loadThumbnail(imageUrl);

			weChat.share(sp);
		}
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {

		// Close only falls through to dismiss below.
		case R.id.btn_close:

			break;

		case R.id.btn_weixin:

			if (shareMode == 2) {
				shareMusic(false);
			} else if (shareMode == 1) {
				shareLink(false);
			}
			break;

		case R.id.btn_weixin_timeline:

			if (shareMode == 2) {
				shareMusic(true);
			} else if (shareMode == 1) {
				shareLink(true);
			}
			break;

		default:
			// Clicks from any other view return without dismissing.
			return;
		}
		// Each of the three handled buttons closes the dialog here, after any share call has been
		// made.
		dismiss();
	}
}
