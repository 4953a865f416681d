/*
 * Binds play-history PlayItem records to rows of a list. getView inflates a row once, keeps its
 * child views in a HistoryViewHolder stored as the row's tag, and on each call fills in the title,
 * type, time text and a 1-based index. It then passes the poster URL to the shared ImageLoader.
 * The poster size is computed once in the constructor from the screen size and applied again on
 * every bind. The list is held by reference, so rows show whatever it contains when the list view
 * asks.
 */
package com.dorrorel.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorrorel.View.AlmasTextView;
import com.dorrorel.videoplayer.model.PlayItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

final class HistoryAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private List items;
	DisplayImageOptions displayOptions;
	LinearLayout.LayoutParams itemLayoutParams;
	final HistoryFragment owner;

	/**
	 * paramContext must be an Activity, because the display size is read through its window
	 * manager; any other Context fails the cast.
	 */
	public HistoryAdapter(HistoryFragment fragment,List paramList, Context paramContext) {
		owner = fragment;
		inflater = LayoutInflater.from(paramContext);
		items =paramList;

		Display display = ((Activity)paramContext).getWindowManager().getDefaultDisplay();
		// Each poster is a fifth of the screen high and a quarter of it wide plus 10 px. On a
		// 1080x1920 display that gives 280x384 px, with a 4 px margin on each side.
		int height = display.getHeight()/5;
		int width = display.getWidth()/4+10;
		itemLayoutParams = new LinearLayout.LayoutParams(width, height);
		itemLayoutParams.setMargins(4, 4, 4, 4);

		// One placeholder drawable is shown while loading, for an empty URL and on failure.
		// Bitmaps are cached in memory and on disk and decoded as RGB_565, at two bytes per pixel.
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.moren)
				.showImageForEmptyUri(R.drawable.moren)
				.showImageOnFail(R.drawable.moren)
				.cacheInMemory()
				.cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int paramInt) {
		return items.get(paramInt);
	}

	@Override
	public final long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		View view =null;
		HistoryViewHolder viewHolder = null;
		// A null convertView means a fresh row, so the layout is inflated and its children looked
		// up once. A recycled row reuses the holder stored in its tag.
		if (paramView == null) {
			view = inflater.inflate(R.layout.search_list_item,null);
			viewHolder = new HistoryViewHolder(this);
			viewHolder.visitCountView = (AlmasTextView)view.findViewById(R.id.search_list_item_img_visitCnt);
			viewHolder.poster = (ImageView)view.findViewById(R.id.search_list_item_img);
			viewHolder.nameView = (AlmasTextView)view.findViewById(R.id.search_list_item_img_name);
			viewHolder.indexView = (AlmasTextView)view.findViewById(R.id.search_list_item_img_index);
			viewHolder.typeView = (AlmasTextView)view.findViewById(R.id.search_list_item_img_type);
			viewHolder.backgroundLayout = (LinearLayout)view.findViewById(R.id.search_item_bg);
			view.setTag(viewHolder);
		}else{
			view = paramView;
			viewHolder = (HistoryViewHolder)view.getTag();

		}

		PlayItem playItem = (PlayItem)items.get(paramInt);
		// The background layout is tagged with the row position, so code holding that view can
		// tell which item it shows.
		viewHolder.backgroundLayout.setTag(Integer.valueOf(paramInt));
		String playTime = playItem.getTime();

		viewHolder.visitCountView.setText(playTime);
		viewHolder.nameView.setText(playItem.getTitle());
		// Shows position + 1, so the first row reads "1".
		viewHolder.indexView.setText(paramInt + 1+"");
		viewHolder.typeView.setText(playItem.getType());
		this.imageLoader.displayImage(playItem.getPicUrl(), viewHolder.poster, this.displayOptions);
		viewHolder.poster.setLayoutParams(itemLayoutParams);
		return view;
	}
}
