/*
 * Favourites screen with a movies tab and a music tab, each a ListView backed by a FavoriteAdapter
 * over a list loaded from BookStore. Helper classes read and write the fragment's fields directly:
 * showingMovies picks the active tab, selectedItems holds rows picked for deletion, and the lists
 * and adapters are shared with DeleteClickListener, DeleteConfirmCallback and
 * FavoriteTabClickListener. Each list change is followed by notifyDataSetChanged and
 * updateEmptyState. A tap opens the item in a screen chosen by its desc, and a long press asks
 * whether to delete it.
 */
package com.dorrorel.videoplayer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dorrorel.View.AlmasTextView;
import com.dorrorel.db.BookStore;
import com.dorrorel.dialog.ActionDialog;
import com.dorrorel.fragment.ScrollPauseFragment;
import com.dorrorel.music.MusicPlayActivity;
import com.dorrorel.videoplayer.model.PlayItem;
import com.galnovan.json.Logger;

import java.util.ArrayList;
import java.util.List;

public final class FavoriteFragment extends ScrollPauseFragment
        implements android.widget.AdapterView.OnItemClickListener, android.widget.AdapterView.OnItemLongClickListener {

    private Context context;
    private View rootView;
    BookStore bookStore;
    FavoriteAdapter musicAdapter;
    FavoriteAdapter movieAdapter;
    private RelativeLayout deleteButton;
    RelativeLayout musicTab;
    RelativeLayout moviesTab;
    ListView movieListView;
    ListView musicListView;
    /**
     * One selection for both tabs; switching tabs does not clear it.
     */
    ArrayList selectedItems;
    private LinearLayout emptyTips;
    private AlmasTextView emptyText;
    /**
     * True while the movies tab is active. FavoriteTabClickListener sets it, and the handlers read
     * it to pick the list and the adapter.
     */
    boolean showingMovies;
    List movieList;
    List musicList;
    android.view.View.OnClickListener tabClickListener;
    android.view.View.OnClickListener deleteClickListener;

    public FavoriteFragment() {
        selectedItems = new ArrayList();
        showingMovies = true;
        // The listeners are built here but attached only in onCreateView, once the views exist.
        tabClickListener = new FavoriteTabClickListener(this);
        deleteClickListener = new DeleteClickListener(this);
    }

    /**
     * Swaps the active tab's ListView for the empty tip when that list is null or empty. The other
     * tab's ListView is left to FavoriteTabClickListener.
     */
    final void updateEmptyState()
    {
        if(showingMovies) {
            if (movieList == null || movieList.size() == 0) {
                movieListView.setVisibility(View.GONE);
                emptyTips.setVisibility(View.VISIBLE);
                emptyText.setText(getString(R.string.meiyoushoucang_movie));
            } else {
                emptyTips.setVisibility(View.GONE);
                movieListView.setVisibility(View.VISIBLE);
            }
        }
        else {
            if (musicList == null || musicList.size() == 0) {
                musicListView.setVisibility(View.GONE);
                emptyTips.setVisibility(View.VISIBLE);
                emptyText.setText(getString(R.string.meiyoushoucang_music));
            } else {
                emptyTips.setVisibility(View.GONE);
                musicListView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        Logger.log("我来了  收藏");
        context = getActivity();
        rootView = layoutinflater.inflate(R.layout.activity_shoucangjia, null);
        movieListView = rootView.findViewById(R.id.listview_shoucang_movies);
        musicListView = rootView.findViewById(R.id.listview_shoucang_music);
        emptyTips = rootView.findViewById(R.id.tips_no_dowdload);
        emptyText = rootView.findViewById(R.id.no_shoucang_test);
        moviesTab = rootView.findViewById(R.id.movies_text);
        musicTab = rootView.findViewById(R.id.music_text);
        moviesTab.setOnClickListener(tabClickListener);
        musicTab.setOnClickListener(tabClickListener);
        // The movies tab starts selected, matching the initial showingMovies value of true.
        moviesTab.setSelected(true);
        deleteButton = rootView.findViewById(R.id.delete);
        deleteButton.setOnClickListener(deleteClickListener);
        try
        {
            // If the store throws, the lists stay null; the adapters and updateEmptyState treat
            // null as empty.
            bookStore = BookStore.getInstance(context);
            // getFavorites(true) fills the music list and getFavorites(false) the movie list.
            musicList = bookStore.getFavorites(true);
            movieList = bookStore.getFavorites(false);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }

        // Each adapter shares the fragment's list object, so removals through movieList or
        // musicList reach it.
        movieAdapter = new FavoriteAdapter(this, movieList, context);
        movieListView.setAdapter(movieAdapter);
        movieListView.setOnItemClickListener(this);
        movieListView.setOnItemLongClickListener(this);
        musicAdapter = new FavoriteAdapter(this, musicList, context);
        musicListView.setAdapter(musicAdapter);
        musicListView.setOnItemLongClickListener(this);
        musicListView.setOnItemClickListener(this);
        // Run after loading, so the screen opens on either the movie list or the empty tip.
        updateEmptyState();
        return rootView;
    }

    /**
     * Opens the item at this position in the list of the current tab. Out-of-range positions and null
     * items are ignored.
     */
    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long l) {
        try {
            List list;
            if (showingMovies) list = movieList;
            else list = musicList;
            if (list != null && list.size() > position) {
                PlayItem playItem = (PlayItem)list.get(position);
                if(playItem != null) {
                    // A null desc throws on the first comparison; the catch below only logs it, so
                    // the tap does nothing else.
                    String desc = playItem.getDesc();
                    // desc picks the target: movie, tvplay, tvshow and comic open
                    // VideoDetailActivity; music and musicplay open MusicPlayActivity; any other
                    // value opens Activity_Advertising.
                    if(!desc.contentEquals("movie") && !desc.contentEquals("tvplay")
                            && !desc.contentEquals("tvshow") && !desc.contentEquals("comic")) {
                        if (desc.contentEquals("music")
                                || desc.contentEquals("musicplay")) {
                            Intent intent = new Intent();
                            intent.putExtra("strWorkID", playItem.getWorkId());
                            intent.putExtra("tag", desc);
                            intent.putExtra("type", "list");
                            intent.putExtra("hostUrl", playItem.getUrl());
                            intent.setClass(getActivity(), MusicPlayActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent2 = new Intent();
                            intent2.putExtra("tag", desc);
                            intent2.putExtra("hostUrl", playItem.getUrl());
                            // The item url is sent as both hostUrl and xiangxiyemianurl.
                            intent2.putExtra("xiangxiyemianurl", playItem.getUrl());
                            intent2.putExtra("type", playItem.getType());
                            intent2.putExtra("strMovieID", playItem.getWorkId());
                            intent2.putExtra("strMovieName", playItem.getTitle());
                            intent2.putExtra("strPicurl", playItem.getPicUrl());
                            intent2.putExtra("strSiteName", "Sample Studio");
                            intent2.putExtra("strWorkID", playItem.getWorkId());
                            intent2.setClass(getActivity(), Activity_Advertising.class);
                            startActivity(intent2);
                        }
                    }else {
                        Intent intent = new Intent();
                        intent.putExtra("strWorkID", playItem.getWorkId());
                        intent.putExtra("tag", desc);
                        intent.putExtra("hostUrl", playItem.getUrl());
                        intent.setClass(getActivity(), VideoDetailActivity.class);
                        startActivity(intent);
                    }
                }
            }
        } catch (Exception exception) {
            // Any failure is only logged, including the index error that list.get throws for a
            // negative position.
            Logger.log("item单击事件出错"+ exception.getMessage());
        }
    }


    @Override
    public final boolean onItemLongClick(AdapterView adapterview, View view, int position, long l)
    {
        try {
            // The callback keeps the pressed position and reads it only when the user confirms.
            ActionDialog dialog = new ActionDialog(context, new DeleteConfirmCallback(this, position));
            dialog.setHeader("删么");
            dialog.setTitleAndBody("yes", "no");
            dialog.setNote("hhahah");
            // Exceptions from building or showing the dialog are swallowed, and the item stays
            // untouched.
            dialog.show();
        } catch (Exception e) {
        }
        // Consumed, so the release does not also open the item.
        return true;
    }


}
