/*
 * Adapts owner.movies to grid rows and picks one of two layouts by owner.channelType.
 * "channel_video" uses channel_video_item with VideoViewHolder, and any other type uses
 * channel_short_video_item with ShortVideoViewHolder. Each bind loads the poster through
 * owner.imageLoader with the shared displayOptions and FadeInImageListener, then sets the title.
 * The constructor initialises the owner's imageLoader, so the adapter must exist before any poster
 * is shown.
 */
package com.dorrorel.videoplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrorel.View.AlmasTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.galnovan.json.VideoListData.VideoItem;

public final class VideoListAdapter extends BaseAdapter {
    final MoviesGridFragment owner;
    private Context context;
    DisplayImageOptions displayOptions;
    private LayoutInflater inflater;
    private ImageLoadingListener imageListener;
    /**
     * Reassigned on every channel_video bind; only the row currently being bound uses it.
     */
    VideoViewHolder holder;

    public VideoListAdapter(MoviesGridFragment moviesgridfragment, Context context) {
        owner = moviesgridfragment;
        holder = null;
        imageListener = new FadeInImageListener();
        this.context = context;
        // Caps the size of decoded images kept in the memory cache at 160 by 210 pixels.
        ImageLoaderConfiguration imageloaderconfiguration = (new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context)).memoryCacheExtraOptions(160, 210).build();
        moviesgridfragment.imageLoader.init(imageloaderconfiguration);
        inflater = LayoutInflater.from(context);
        // The moren drawable is shown while loading, for an empty URL and on failure.
        displayOptions = (new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(android.graphics.Bitmap.Config.ARGB_8888).showStubImage(R.drawable.moren).showImageForEmptyUri(R.drawable.moren).showImageOnFail(R.drawable.moren).build();
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so the grid shows no rows.
        if (owner.movies == null)
            return 0;
        else
            return owner.movies.size();
    }

    @Override
    public final Object getItem(int position) {
        if (owner.movies == null)
            return null;
        else
            return owner.movies.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Row ids are just positions, so an id changes when the list is reloaded.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        VideoItem videoitem;
        try {
            // An out-of-range position returns the recycled view unchanged, which may be null.
            if (owner.movies == null || owner.movies.size() <= position) {
                return view;
            }
            videoitem = (VideoItem) owner.movies.get(position);
            if ("channel_video".equals(owner.channelType)) {
                if (view == null) {
                    holder = new VideoViewHolder(this);
                    // Inflated without a parent, so the root's layout parameters from XML are not
                    // applied.
                    view = inflater.inflate(R.layout.channel_video_item, null);
                    holder.brief = (TextView) view.findViewById(R.id.brief);
                    holder.imageArea = (RelativeLayout) view.findViewById(R.id.img_area);
                    holder.labelImage = (ImageView) view.findViewById(R.id.label_img);
                    holder.posterImage = (ImageView) view.findViewById(R.id.poster_image);
                    holder.rate = (TextView) view.findViewById(R.id.rate);
                    holder.rateFen = (TextView) view.findViewById(R.id.rate_fen);
                    holder.title = (AlmasTextView) view.findViewById(R.id.title);
                    view.setTag(holder);
                } else {
                    holder = (VideoViewHolder) view.getTag();
                }
                owner.imageLoader.displayImage(videoitem.getImgUrl(), holder.posterImage, displayOptions, imageListener);
                holder.title.setText(videoitem.getTitle());
                return view;
            }
            ShortVideoViewHolder shortvideoviewholder;
            if (view == null) {
                view = inflater.inflate(R.layout.channel_short_video_item, null);
                shortvideoviewholder = new ShortVideoViewHolder(this);
                shortvideoviewholder.imageArea = (RelativeLayout) view.findViewById(R.id.channel_short_video_img_area);
                shortvideoviewholder.labelImage = (ImageView) view.findViewById(R.id.label_img);
                shortvideoviewholder.posterImage = (ImageView) view.findViewById(R.id.channel_short_video_poster_image);
                shortvideoviewholder.duration = (AlmasTextView) view.findViewById(R.id.duration);
                shortvideoviewholder.hot = (AlmasTextView) view.findViewById(R.id.hot);
                shortvideoviewholder.title = (AlmasTextView) view.findViewById(R.id.channel_short_video_title);
                view.setTag(shortvideoviewholder);
            } else {
                shortvideoviewholder = (ShortVideoViewHolder) view.getTag();
            }
            owner.imageLoader.displayImage(videoitem.getImgUrl(), shortvideoviewholder.posterImage, displayOptions, imageListener);
            shortvideoviewholder.title.setText(videoitem.getTitle());
            return view;
        } catch (Exception exception) {
            return view;
        }
    }
}
