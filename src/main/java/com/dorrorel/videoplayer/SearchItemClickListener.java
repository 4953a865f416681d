/*
 * Opens the search result at the clicked position. Its tag picks the target screen, and its id and
 * url go along as the strWorkID and hostUrl extras. A row whose tag is missing, blank or unknown
 * shows the same toast and starts nothing.
 */
package com.dorrorel.videoplayer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorrorel.View.ToastUtil;
import com.dorrorel.music.MusicPlayActivity;

import java.util.HashMap;

final class SearchItemClickListener
        implements android.widget.AdapterView.OnItemClickListener {

    SearchItemClickListener(SouSuoActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Each row is read as a HashMap with string entries under tag, id and url.
        String tag = (String) ((HashMap) activity.results.get(position)).get("tag");
        // A tag of only spaces counts as missing, because "  " trims to length 0.
        if (tag == null || tag.trim().length() == 0) {
            ToastUtil.show(activity, "\u0642\u0648\u0628\u06c7\u0644 \u0642\u0649\u0644\u0649\u0646\u063a\u0627\u0646 \u0626\u06c7\u0686\u06c7\u0631 \u062e\u0627\u062a\u0627",
                    -1, -1);
            return;
        }
        // Matching is exact and case-sensitive. Music tags open MusicPlayActivity with type
        // "list". Series and shows come as "tvplay"/"tvshow" (the spelling of the result rows and
        // the other lists) or "tv_play"/"tv_show".
        if (tag.contentEquals("music") || tag.contentEquals("musicplay")) {
            intent.putExtra("strWorkID", (String) ((HashMap) activity.results.get(position)).get("id"));
            intent.putExtra("hostUrl", (String) ((HashMap) activity.results.get(position)).get("url"));
            intent.putExtra("type", "list");
            intent.setClass(activity, MusicPlayActivity.class);
        } else if (tag.contentEquals("movie") || tag.contentEquals("comic")
                || tag.contentEquals("tv_play") || tag.contentEquals("tv_show")
                || tag.contentEquals("tvplay") || tag.contentEquals("tvshow")) {
            // Video tags also pass the tag itself, so VideoDetailActivity learns which kind of
            // item it opens.
            intent.putExtra("strWorkID", (String) ((HashMap) activity.results.get(position)).get("id"));
            intent.putExtra("hostUrl", (String) ((HashMap) activity.results.get(position)).get("url"));
            intent.putExtra("tag", tag);
            intent.setClass(activity, VideoDetailActivity.class);
        } else {
            ToastUtil.show(activity, "\u0642\u0648\u0628\u06c7\u0644 \u0642\u0649\u0644\u0649\u0646\u063a\u0627\u0646 \u0626\u06c7\u0686\u06c7\u0631 \u062e\u0627\u062a\u0627",
                    -1, -1);
            return;
        }
        // Only the two branches that set a target class reach this line; the others return early.
        activity.startActivity(intent);
    }

    final SouSuoActivity activity;
}
