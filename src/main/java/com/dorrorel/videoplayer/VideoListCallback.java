/*
 * Handles one page of the video list response. On success it parses the text for owner.channelType
 * and appends the videos. It then takes the paging window, host URL and current conditions from
 * the response and refreshes the grid. It posts 444 when nothing has been loaded yet and 100
 * otherwise, and a failure posts -100.
 */
package com.dorrorel.videoplayer;

import com.net.http.request.HttpRequest;
import com.net.http.callback.BaseResponseCallback;
import com.galnovan.json.Logger;
import com.galnovan.json.VideoListData;

final class VideoListCallback extends BaseResponseCallback {
    final MoviesGridFragment owner;

    VideoListCallback(MoviesGridFragment moviesgridfragment) {
        owner = moviesgridfragment;
    }

    @Override
    public final void onFailure(HttpRequest httprequest, String s) {
        owner.handler.sendEmptyMessage(-100);
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess(Object obj) {
        String s = (String) obj;
        VideoListData videolistdata = new VideoListData(s, owner.channelType);
        if (videolistdata.getVideos() != null && videolistdata.getVideos().size() > 0) {
            owner.movies.addAll(videolistdata.getVideos());
            // The server's beg and end replace the local window, so the next LoadNextPageTask
            // starts from them; parseInt throws on a non-numeric value.
            owner.offset = Integer.parseInt(videolistdata.getBeg());
            owner.pageSize = Integer.parseInt(videolistdata.getEnd());
            owner.hostUrl = videolistdata.getUrl();
            // The response's conditions replace params, so later sort or tab clicks add to the
            // server's view of the filters.
            owner.params = videolistdata.getCurConds();
            owner.gridAdapter.notifyDataSetChanged();
            if (owner.offset <= 1 && owner.movies.size() == 0) {
                owner.handler.sendEmptyMessage(444);
                return;
            } else {
                owner.handler.sendEmptyMessage(100);
                return;
            }
        } else {
            Logger.log("res.getVideos() == null");
            // An empty page posts 444 only when nothing is loaded yet; with offset 18 and 18
            // movies already loaded it posts 100.
            if (owner.offset <= 1 && owner.movies.size() == 0) {
                owner.handler.sendEmptyMessage(444);
                return;
            } else {
                owner.handler.sendEmptyMessage(100);
                return;
            }
        }
    }
}
