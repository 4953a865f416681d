/*
 * Grid adapter for one ChannelGroup's videos, each a MovieDetail, drawn in one of two layouts
 * chosen by mode. Mode 0 gives a poster cell with a label image, a badge and two text lines. Any
 * other value gives a short-video cell with a poster, a label, duration text and a title. Images
 * load through the shared ImageLoader and report to a CoverLoadingListener, which fades in
 * first-time images. Recycled cells keep their holder in the view tag, and each bind overwrites or
 * clears every view it uses, so no earlier item's data remains.
 */
package com.dorrorel.video.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrorel.videoplayer.R;
import com.dorrorel.videoplayer.model.MovieDetail;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public final class ChannelVideoAdapter extends BaseAdapter {
	private Context context;
	private ArrayList videos = null;
	/**
	 * Fixed at construction: 0 selects the poster layout and any other value the short-video
	 * layout.
	 */
	private int mode = 0;
	private LayoutInflater inflater;
	/**
	 * Mode-0 binds keep their holder in this shared field, while mode 1 uses a local.
	 */
	ItemViewHolder holder = null;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	/**
	 * One listener per adapter, though its record of faded URIs is static and shared.
	 */
	private ImageLoadingListener loadingListener = new CoverLoadingListener();

	public ChannelVideoAdapter(Context context, ArrayList videos, int mode, ImageLoader loader) {
		this.context = context;
		this.videos = videos;
		this.mode = mode;
		this.imageLoader = loader;
		inflater = LayoutInflater.from(this.context);
		// Images are cached in memory and on disk, stretched to the exact view size, and decoded
		// at full ARGB_8888 colour.
		displayOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.build();
	}
	/**
	 * Returns null only when no list was given; a position out of range throws from ArrayList.get.
	 */
	public final MovieDetail getVideo(int position) {
		return videos == null ? null : (MovieDetail) videos.get(position);
	}

	public final int getCount() {
		return videos == null ? 0 : videos.size();
	}

	public final Object getItem(int position) {
		return getVideo(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// With a null list getCount is 0, so this is reached only for positions inside a non-null
		// list.
		MovieDetail item = (MovieDetail)videos.get(position);
		if(mode==0)
		{			
			if(convertView==null)
			{				
				convertView = inflater.inflate(R.layout.channel_video_item, null);
				holder = new ItemViewHolder(this);
				holder.badgeText = (TextView)convertView.findViewById(R.id.brief);
				holder.container =(RelativeLayout)convertView.findViewById(R.id.img_area);
				holder.iconImage = (ImageView)convertView.findViewById(R.id.label_img);
				holder.coverImage = (ImageView)convertView.findViewById(R.id.poster_image);
				holder.titleText = (TextView)convertView.findViewById(R.id.rate);
				holder.subtitleText = (TextView)convertView.findViewById(R.id.rate_fen);
				holder.timeText = (TextView)convertView.findViewById(R.id.title);
				convertView.setTag(holder);	
			}
			else
				holder = (ItemViewHolder)convertView.getTag();						
			// The cover URL is read from getType(), and the corner label image URL from getActor()
			// only when it is non-blank; otherwise a recycled cell's label is cleared.
			imageLoader.displayImage(item.getType(), holder.coverImage, displayOptions,loadingListener);			
			if(item.getActor()!=null && item.getActor().trim().length()>0)
				imageLoader.displayImage(item.getActor(), holder.iconImage, displayOptions,loadingListener);	
			else
			{
				// Cancelling first stops a pending load for the cell's previous item from filling
				// the label after it is cleared.
				imageLoader.cancelDisplayTask(holder.iconImage);
				holder.iconImage.setImageBitmap(null);
			}
			// Fields follow their view ids, not their names: timeText is R.id.title and gets
			// getTitle, and titleText is R.id.rate and gets getMovieName.
			holder.timeText.setText(item.getTitle());		
			// trim makes whitespace-only text count as blank, so a director of "  " hides the
			// badge.
			if(item.getDirector()!=null && item.getDirector().trim().length()>0)
			{
				holder.badgeText.setVisibility(View.VISIBLE);
				holder.badgeText.setText(item.getDirector());				
			}
			else
				holder.badgeText.setVisibility(View.GONE);
			holder.titleText.setText(item.getMovieName());
		}
		else
		{
			ChannelVideoHolder vodItem = null;
			if(convertView==null) 
			{
				convertView = inflater.inflate(R.layout.channel_short_video_item, null);
				vodItem = new ChannelVideoHolder(this);
				vodItem.itemArea = (RelativeLayout)convertView.findViewById(R.id.channel_short_video_img_area);
				vodItem.labelImage = (ImageView)convertView.findViewById(R.id.label_img);
				vodItem.poster = (ImageView)convertView.findViewById(R.id.channel_short_video_poster_image);
				vodItem.duration = (TextView)convertView.findViewById(R.id.duration);
				vodItem.hotCount = (TextView)convertView.findViewById(R.id.hot);
				vodItem.titleView =(TextView) convertView.findViewById(R.id.channel_short_video_title);
				convertView.setTag(vodItem);
			}
			else
				vodItem = (ChannelVideoHolder)convertView.getTag();
			// Same URL sources as mode 0: getType() for the poster and getActor() for the label
			// image. getPicUrl() text fills the duration field. Blank values clear what a recycled
			// cell showed.
			imageLoader.displayImage(item.getType(), vodItem.poster, displayOptions,loadingListener);						
			vodItem.titleView.setText(item.getTitle());
			// There is no trim here, unlike the label and badge checks, so whitespace-only text is
			// shown as it is.
			if(item.getPicUrl()!=null &&item.getPicUrl().length()>0)
				vodItem.duration.setText(item.getPicUrl());
			else
				vodItem.duration.setText("");
			if(item.getActor()!=null &&item.getActor().trim().length()>0)
				imageLoader.displayImage(item.getActor(), vodItem.labelImage, displayOptions,loadingListener);		
			else
			{
				imageLoader.cancelDisplayTask(vodItem.labelImage);
				vodItem.labelImage.setImageBitmap(null);
			}
		}
		return convertView;
	}

}
