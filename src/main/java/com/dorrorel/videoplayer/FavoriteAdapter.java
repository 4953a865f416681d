/*
 * BaseAdapter for one favourites tab that draws each PlayItem from the fragment's list as a row
 * with cover, index, title, type, time and a check mark. Tapping the mark toggles the item in the
 * fragment's selectedItems, which DeleteClickListener later deletes. Row views are recycled
 * through a FavoriteViewHolder kept as the view tag. Cover size is fixed from the screen size at
 * construction, and covers load through the shared ImageLoader with one placeholder drawable.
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

final class FavoriteAdapter extends BaseAdapter
{

    public FavoriteAdapter(FavoriteFragment favoritefragment, List list, Context context)
    {
        super();
        fragment = favoritefragment;
        imageLoader = ImageLoader.getInstance();
        inflater = LayoutInflater.from(context);
        // The list is kept by reference, so removals the fragment makes on its list show up here
        // after notifyDataSetChanged.
        items = list;
        // The context must be an Activity, or this cast throws.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        // Covers are a fifth of the screen height and a quarter of the width plus 10 px; a
        // 1080x1920 display gives 280 wide by 384 high.
        int height = display.getHeight() / 5;
        int width = display.getWidth() / 4 + 10;
        itemParams = new LinearLayout.LayoutParams(width, height);
        itemParams.setMargins(5, 5, 5, 5);

        DisplayImageOptions.Builder builderl = new DisplayImageOptions.Builder();
        builderl.showStubImage(R.drawable.moren);
        builderl.showImageForEmptyUri(R.drawable.moren);
        builderl.showImageOnFail(R.drawable.moren);
        builderl.cacheInMemory();
        builderl.cacheOnDisc();
        // RGB_565 stores two bytes per pixel instead of four, which halves cover bitmap memory but
        // drops alpha.
        builderl.bitmapConfig(Bitmap.Config.RGB_565);
        displayOptions = builderl.build();
    }

    @Override
    public final int getCount()
    {
        int i;
        // A null list, as left when FavoriteFragment fails to load favourites, reads as an empty
        // tab.
        if(items != null)
            i = items.size();
        else
            i = 0;
        return i;
    }

    @Override
    public final Object getItem(int i)
    {
        PlayItem playItem;
        if(items != null)
            playItem = (PlayItem)items.get(i);
        else
            playItem = null;
        return playItem;
    }

    @Override
    public final long getItemId(int i)
    {
        // The position doubles as the id, so ids shift when earlier rows are removed.
        return i;
    }

    @Override
    public final View getView(final int position, View view, ViewGroup viewgroup)
    {
        FavoriteViewHolder viewHolder = null;
        if(view == null)
        {
            view = inflater.inflate(R.layout.shoucangjia_list_item, null);
            viewHolder = new FavoriteViewHolder(this);
            viewHolder.visitCountText = (AlmasTextView)view.findViewById(R.id.shoucangjia_list_item_img_visitCnt);
            viewHolder.cover = (ImageView)view.findViewById(R.id.shoucangjia_list_item_img);

            viewHolder.nameText = (AlmasTextView)view.findViewById(R.id.shoucangjia_list_item_img_name);
            viewHolder.indexText = (AlmasTextView)view.findViewById(R.id.shoucangjia_list_item_img_index);
            viewHolder.typeText = (AlmasTextView)view.findViewById(R.id.shoucangjia_list_item_img_type);
            viewHolder.background = (LinearLayout)view.findViewById(R.id.shoucangjia_item_bg);
            viewHolder.deleteIcon = (ImageView)view.findViewById(R.id.shoucangjia_lv_img_shan);
            // the row's mark picks it for the delete bar, or unpicks it
            viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View mark) {
                    // The mark's tag is this row's PlayItem, set on every bind below. If remove
                    // returns false, the item was not picked, so it is added. The notify call
                    // redraws the mark.
                    if (!fragment.selectedItems.remove(mark.getTag())) fragment.selectedItems.add(mark.getTag());
                    notifyDataSetChanged();
                }
            });
            view.setTag(viewHolder);
        }else {
            viewHolder = (FavoriteViewHolder)view.getTag();
        }
        // All fields are rebound on every call, because a recycled view still shows the previous
        // row's data.
        PlayItem playItem = (PlayItem)items.get(position);
        viewHolder.background.setTag(Integer.valueOf(position));
        viewHolder.deleteIcon.setTag(playItem);
        // The mark is set from the selection each time, so a recycled row does not carry another
        // item's check.
        viewHolder.deleteIcon.setImageResource(fragment.selectedItems.contains(playItem) ? R.drawable.ic_list_check_on : R.drawable.ic_list_check_off);
        viewHolder.visitCountText.setText(playItem.getTime());
        viewHolder.nameText.setText(playItem.getTitle());
        // The index shown is 1-based, so position 0 shows 1.
        viewHolder.indexText.setText(""+(position+1));
        viewHolder.typeText.setText(playItem.getType());
        imageLoader.displayImage(playItem.getPicUrl(), viewHolder.cover, displayOptions);
        viewHolder.cover.setLayoutParams(itemParams);
        return view;
    }

    DisplayImageOptions displayOptions;
    final FavoriteFragment fragment;
    protected ImageLoader imageLoader;
    LinearLayout.LayoutParams itemParams;
    private List items;
    private LayoutInflater inflater;
}
