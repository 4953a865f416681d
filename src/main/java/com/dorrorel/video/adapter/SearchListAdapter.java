/*
 * Binds search results, each a HashMap with "tag", "title" and "img" keys, to rows that show a
 * type label, a name, a 1-based index and a thumbnail. While the loading-more flag is set, the
 * last position is drawn as a single shared FooterView instead of its item, and clicks on that
 * footer are forwarded to the listener given to setFooterClickListener. Thumbnails load through
 * the supplied ImageLoader, with one placeholder drawable for the stub, empty-URI and failure
 * cases, cached in memory and on disc, and fade in once per URI.
 */
package com.dorrorel.video.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorrorel.View.AlmasTextView;
import com.dorrorel.video.view.FooterView;
import com.dorrorel.videoplayer.R;
import com.galnovan.json.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;

public final class SearchListAdapter extends BaseAdapter {
	String label = "";
	/**
	 * Set by setLoadingMore; while true, getView renders the last position as the footer.
	 */
	private boolean loadingMore = false;
	private FooterView footer;
	private int footerStateCode = 0;
	private LayoutInflater inflater;
	private ArrayList items;
	View.OnClickListener footerClickListener;
	Context context;
	/**
	 * Thumbnail size computed once in the constructor and applied to every bound thumbnail.
	 */
	ViewGroup.LayoutParams itemLayoutParams;

	private AbsListView.LayoutParams footerLayoutParams;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;

	private ImageLoadingListener loadingListener = new FadeInImageListener();

	public SearchListAdapter(ArrayList movies, Context ctx,
			ImageLoader imageLoader) {
		this.inflater = LayoutInflater.from(ctx);
		this.context = ctx;
		this.items = movies;
		// The list must be non-null, because it is dereferenced here and in getCount.
		Logger.log("movieListItems=" + this.items.size());
		// The context must be an Activity, since its window manager supplies the display size.
		Display display = ((Activity) ctx).getWindowManager()
				.getDefaultDisplay();
		// Cells are a fifth of the display height by a quarter of the width plus 10 pixels; on a
		// 720x1280 display that is 190 wide by 256 high.
		int cellHeight = display.getHeight() / 5;
		int cellWidth = display.getWidth() / 4 + 10;

		this.itemLayoutParams = new LinearLayout.LayoutParams(cellWidth,
				cellHeight);
		this.footerLayoutParams = new AbsListView.LayoutParams(cellWidth,
				cellHeight);
		this.imageLoader = imageLoader;

		// RGB_565 uses half the memory of ARGB_8888 per bitmap, but it drops alpha.
		this.displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.moren).showImageForEmptyUri(R.drawable.moren)
				.showImageOnFail(R.drawable.moren).cacheInMemory().cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	/**
	 * Does nothing until getView has created the footer.
	 */
	public final void setFooterState(int state) {
		if (this.footer != null) {
			this.footer.setState(state);
		}
	}

	public final void setFooterClickListener(View.OnClickListener listener) {
		this.footerClickListener = listener;
	}

	public final void setLoadingMore(boolean loading) {
		this.loadingMore = loading;
	}

	public final boolean isLoadingMore() {
		return this.loadingMore;
	}

	public final FooterView getFooter() {
		return this.footer;
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int position) {
		return this.items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View view, ViewGroup parent) {
		SearchItemHolder holder;
		// With an empty list, size() - 1 is -1, so no position becomes the footer.
		if (this.loadingMore && position == this.items.size() - 1) {
			// The footer is built once and reused, at full display width and wrap-content height.
			if (this.footer == null) {
				this.footer = new FooterView(this.context);
				this.footer
						.setLayoutParams(new AbsListView.LayoutParams(
								((Activity) this.context).getWindowManager()
										.getDefaultDisplay().getWidth(), AbsListView.LayoutParams.WRAP_CONTENT));
				this.footer.setOnClickListener(new FooterClickForwarder(this));
			}

			// Each time the footer is drawn it is reset to the visible state, which replaces any
			// loading or retry state set before.
			this.setFooterState(FooterView.STATE_VISIBLE);

			view = this.footer;
		} else {
			// A recycled footer has no SearchItemHolder tag, so it is never rebound as a row and a
			// new row is inflated instead.
			if (view == null || view == this.footer) {
				view = this.inflater.inflate(R.layout.search_list_item, null);
				holder = new SearchItemHolder(this);
				holder.visitCountView = (AlmasTextView) view
						.findViewById(R.id.search_list_item_img_visitCnt);
				holder.thumbnail = (ImageView) view
						.findViewById(R.id.search_list_item_img);
				holder.nameView = (AlmasTextView) view
						.findViewById(R.id.search_list_item_img_name);
				holder.indexView = (AlmasTextView) view
						.findViewById(R.id.search_list_item_img_index);
				holder.typeView = (AlmasTextView) view
						.findViewById(R.id.search_list_item_img_type);
				holder.background = (LinearLayout) view
						.findViewById(R.id.search_item_bg);
				view.setTag(holder);
			} else {
				holder = (SearchItemHolder) view.getTag();
			}

			// Entries must be HashMaps holding a String "tag"; a missing tag fails at the
			// contentEquals call.
			HashMap item = (HashMap) this.items.get(position);
			if (item != null) {
				// Each of musicplay, movie and tvplay maps to its own fixed label, and any other
				// tag gets a fourth label.
				if (((String) item.get("tag")).contentEquals("musicplay")) {
					holder.visitCountView.setText("تىپى :ناخشا - مۇزىكا");
				} else if (((String) item.get("tag")).contentEquals("movie")) {
					holder.visitCountView.setText("تىپى :كىنو -فىلىم");
				} else if (((String) item.get("tag")).contentEquals("tvplay")) {
					holder.visitCountView.setText("\u062a\u0649\u067e\u0649 :\u0642\u0649\u0633\u0649\u0645\u0644\u0649\u0642 \u062a\u06d0\u0644\u06d0\u06cb\u0632\u0649\u064a\u06d5");
				} else {
					holder.visitCountView.setText("باشقىلار");
				}

				holder.nameView.setText("ئىسمى:" + item.get("title"));
				// The shown index is 1-based, so position 0 reads "1".
				holder.indexView.setText("" + (position + 1));
				imageLoader.displayImage((String) item.get("img"),
						holder.thumbnail, displayOptions, loadingListener);

				// The computed size is reapplied on every bind, so reused rows keep the same
				// thumbnail size.
				holder.thumbnail.setLayoutParams(itemLayoutParams);
			}
		}

		return view;
	}
}
