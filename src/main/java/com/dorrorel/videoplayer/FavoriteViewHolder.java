/*
 * Holds the views of one favourites row; FavoriteAdapter looks them up once when it inflates the
 * row and reuses them each time the row is recycled.
 */
package com.dorrorel.videoplayer;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorrorel.View.AlmasTextView;

final class FavoriteViewHolder
{

    FavoriteViewHolder(FavoriteAdapter favoriteadapter)
    {
        adapter = favoriteadapter;
    }
    final FavoriteAdapter adapter;
    public AlmasTextView indexText;
    public AlmasTextView nameText;
    public AlmasTextView typeText;
    public AlmasTextView visitCountText;
    public LinearLayout background;
    public ImageView cover;
    public ImageView deleteIcon;
}
