/*
 * Runs a music player screen on top of MusicService, fed either by an album fetched over HTTP or
 * by the list of finished downloads. onCreate starts the service. onStart binds to it, registers
 * the status receiver, reads the launch extras and builds the pager views. It then loads the song
 * list and starts a refresh loop, in which refreshNow returns a delay and queueNextRefresh posts
 * REFRESH_TIME to PlaybackHandler for the next tick. Skip taps are delayed through
 * TrackSkipHandler, and the first skip hands mMusicList to the service. onStop undoes the receiver
 * and clears pending messages, and onStart sets them up again.
 */
package com.dorrorel.music;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.net.http.HttpClient2;
import com.net.http.request.core.HttpMethod;
import com.dorrorel.View.ToastUtil;
import com.dorrorel.down.MainService;
import com.dorrorel.down.download.DownloadInfo;
import com.dorrorel.down.worker.DownloadManager;
import com.dorrorel.db.BookStore;
import com.dorrorel.share.WeChatShareDialog;
import com.dorrorel.View.AlmasTextView;
import com.dorrorel.videoplayer.Activity_Down;
import com.dorrorel.videoplayer.R;
import com.dorrorel.videoplayer.model.PlayItem;
import com.galnovan.json.Logger;
import com.baidu.mobstat.StatActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MusicPlayActivity extends StatActivity {

    /**
     * Shared client for the album request in GetInfoFromInternet; each response goes to a new
     * InfoCallback bound to this activity.
     */
    HttpClient2 http = new HttpClient2();
    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Built once in onCreate by InitImageLoaderOption and reused for both advertisement images in
     * UpdateAlbumInfo.
     */
    DisplayImageOptions options;
    private AlmasTextView mTrackNameView;
    private AlmasTextView mSingerNameView;
    private AlmasTextView mNamePlayCon;

    /**
     * Base request URL from the "hostUrl" extra; the album id is appended to it as the id query
     * parameter.
     */
    String mGetURL;
    String mAlbumID;
    ProgressBar mLoadingProgress;
    MusicWaitingDialog waitDialog;
    /**
     * Songs shown by the list adapter and handed to the service on the first skip tap. In download
     * mode onStart fills it from the finished download tasks, and onDestroy sets it to null.
     */
    protected ArrayList<MusicItem> mMusicList;
    /**
     * Read as MusicGuangGao entries: entry 0 belongs to advimage1 and entry 1 to advimage2, both
     * in UpdateAlbumInfo and in onAdvClicked.
     */
    protected ArrayList mGuangGaoList;
    protected MusicAlbum mMusicAlmbum;
    private ListView musicListView;
    private ViewFlipper advFlipper;

    private AlmasTextView mCurrentTime;
    private AlmasTextView mTotalTime;

    BookStore myDb;
    String tag = "fortest";
    /**
     * Last playback position in milliseconds, stored by each refreshNow call.
     */
    long mLrcTime;
    /**
     * While true, queueNextRefresh posts nothing, so the refresh loop stops until it is queued
     * again.
     */
    private boolean paused;
    /**
     * True until the first skip tap. That tap resets the service to position 0 with this screen's
     * list; a launch from the notification clears it so the service keeps its own list.
     */
    boolean mIsFirstTime = true;
    boolean mIsFromDownload = false;
    boolean mAlbumIsFavorite = false;
    MyMusicListAdapter musicListViewAdapter;
    boolean mBound = false;
    /**
     * Track length in milliseconds, read by updateTrackInfo; refreshNow only divides by it when it
     * is above zero.
     */
    long mDuration;
    /**
     * -1 means refreshNow reads the live position from the service; any value of 0 or more is
     * shown in its place.
     */
    long mPosOverride = -1;
    /**
     * While true, queueNextRefresh schedules nothing and a paused time display stays visible
     * instead of blinking.
     */
    boolean mFromTouch = false;

    long mLastSeekEventTime;
    ViewPager mPager;
    private ArrayList mPageViewList;
    ImageView pageIndicView0;
    ImageView pageIndicView1;

    private ImageView mPauseButton;
    private ImageView playModeBtn;
    private boolean mFirstTimeFlag = true;
    boolean mRepeatAlbum = false;

    /**
     * Message codes for mHandler: REFRESH_TIME drives the position refresh loop and REFRESH_ADV
     * the six-second advertisement flip.
     */
    static final int REFRESH_TIME = 1;
    static final int REFRESH_ADV = 2;
    static final int CLOSE_ACTIVITY = 3;

    MusicService mService;
    SeekBar mProgress;
    /**
     * Each listener below gets this activity, so it can reach its fields and methods.
     */
    private ServiceConnection mConnection = new ConnectionListener(this);
    PlaybackHandler mHandler = new PlaybackHandler(this);
    private BroadcastReceiver mStatusListener = new StatusReceiver(this);
    /**
     * Delays track skips by one second so rapid taps collapse into one skip.
     */
    Handler trackSkipHandler = new TrackSkipHandler(this);

    private AdapterView.OnItemClickListener musicListViewClickListener = new MusicItemClickListener(
            this);

    private View.OnClickListener playControllListener = new PlayControlListener(this);

    private SeekBar.OnSeekBarChangeListener onSeekBarChanged = new SeekChangeListener(this);
    View.OnClickListener onmusicLikeClicked = new MusicLikeListener(this);

    private void GetInfoFromInternet() {
        // waitDialog is created in InitViews, so this must not run before it; onStart, the update
        // button and the advertisement click all call it after InitViews.
        if (this != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }

        mLoadingProgress.setVisibility(ProgressBar.VISIBLE);
        this.http.send(HttpMethod.GET, this.mGetURL + "?id=" + mAlbumID, new InfoCallback(this));
    }

    private void InitImageLoaderOption() {

        // Keeps the old image until the new one arrives, waits one second before loading, caches
        // in memory and on disc, and downsamples by powers of two. The Handler is created on the
        // calling thread, which is the main thread in onCreate.
        this.options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false).delayBeforeLoading(1000)
                .cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new SimpleBitmapDisplayer()).handler(new Handler())
                .build();
    }

    /**
     * Runs on every onStart. Page 0 of the pager holds the song list, and page 1 holds the
     * advertisement flipper and the track and singer labels. It also creates waitDialog, which
     * later steps rely on.
     */
    private void InitViews() {
        mLoadingProgress = ((ProgressBar) findViewById(R.id.loadingDialog));
        mLoadingProgress.setVisibility(ProgressBar.GONE);

        mPager = ((ViewPager) findViewById(R.id.vPager));
        mPageViewList = new ArrayList();
        LayoutInflater inflater = getLayoutInflater();
        mPageViewList.add(inflater.inflate(R.layout.playerpage1, null));
        mPageViewList.add(inflater.inflate(R.layout.playerpage2, null));
        this.mPager.setAdapter(new MyPagerAdapter(this, this.mPageViewList));
        this.mPager.setCurrentItem(0);
        this.mPager.setOnPageChangeListener(new MyOnPageChangeListener(this));

        pageIndicView0 = ((ImageView) findViewById(R.id.pageindic00));
        pageIndicView1 = ((ImageView) findViewById(R.id.pageindic01));

        // Download mode has no advertisement page to point at, so both dots are hidden.
        if (mIsFromDownload) {
            this.pageIndicView0.setVisibility(ImageView.INVISIBLE);
            this.pageIndicView1.setVisibility(ImageView.INVISIBLE);
        }
        musicListView = ((ListView) ((View) this.mPageViewList.get(0))
                .findViewById(R.id.musicListView));
        musicListViewAdapter = new MyMusicListAdapter(this);
        musicListView.setAdapter(musicListViewAdapter);
        musicListView.setOnItemClickListener(this.musicListViewClickListener);

        this.advFlipper = ((ViewFlipper) ((View) this.mPageViewList.get(1))
                .findViewById(R.id.musicguanggao));
        this.advFlipper.setInAnimation(getBaseContext(), R.anim.push_left_in);
        this.advFlipper.setOutAnimation(getBaseContext(), R.anim.push_left_out);

        this.mProgress = ((SeekBar) findViewById(R.id.musicSeekBar));
        this.mProgress.setSecondaryProgress(0);
        this.mProgress.setProgress(0);
        // A max of 1000 makes progress a per-mille share of the track length, matching the pos *
        // 1000 / mDuration step in refreshNow.
        this.mProgress.setMax(1000);
        this.mProgress.setOnSeekBarChangeListener(this.onSeekBarChanged);

        this.mCurrentTime = ((AlmasTextView) findViewById(R.id.musiccurpos));
        this.mTotalTime = ((AlmasTextView) findViewById(R.id.musicTotalsize));

        this.mPauseButton = ((ImageView) findViewById(R.id.musicplaystop));
        this.mPauseButton.setOnClickListener(this.playControllListener);
        this.playModeBtn = ((ImageView) findViewById(R.id.notiNext));
        this.playModeBtn.setOnClickListener(this.playControllListener);

        ((AlmasTextView) findViewById(R.id.musicnamecontroll)).setText("سەل ساقلاڭ...");

        waitDialog = new MusicWaitingDialog(this, R.style.MusicWaitingDialog);
        mNamePlayCon = ((AlmasTextView) findViewById(R.id.musicnamecontroll));
        // This text stays until updateTrackInfo finds a non-empty track name.
        mNamePlayCon.setText("ناخشا تاللاڭ");
        this.mTrackNameView = ((AlmasTextView) ((View) this.mPageViewList.get(1)).findViewById(R.id.musicItemNameInAdv));
        this.mSingerNameView = ((AlmasTextView) ((View) this.mPageViewList.get(1)).findViewById(R.id.musicItemSingerInAdv));
    }

    /**
     * Reads in 4096-byte chunks until read returns -1 and decodes the whole buffer once as UTF-8.
     * Because of that, a multi-byte character split across two chunks still decodes correctly. The
     * stream is left open for the caller.
     */
    public static String InputStreamTOString(InputStream in) throws IOException {

        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] data = new byte[4096];
        int count = -1;
        while ((count = in.read(data, 0, 4096)) != -1) {
            outStream.write(data, 0, count);
        }
        return new String(outStream.toByteArray(), "UTF-8");
    }

    /**
     * Characters in ",/?:@&=+$#" pass through unchanged, and every other character is encoded on
     * its own as UTF-8. A character whose encoding throws is left out. URLEncoder turns a space
     * into "+", so the last step rewrites each "+" as %20, including a literal "+" that was kept:
     * "a b/c" becomes "a+b/c" and then "a%20b/c".
     */
    public static String MyURLEncode(String inString) {
        String outString = "";
        for (int p = 0; p < inString.length(); p++) {
            String s = inString.substring(p, p + 1);
            if (",/?:@&=+$#".contains(s)) {
                outString = outString + s;
            } else {
                try {
                    outString = outString + URLEncoder.encode(s, "utf-8");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return outString.replace("+", "%20");
    }

    /**
     * Removing pending REFRESH_ADV first keeps a single flip scheduled; the handler's REFRESH_ADV
     * case can call this again to keep the cycle going.
     */
    final void SwipAdv() {
        if ((this.mHandler != null) && (this.advFlipper != null)) {
            this.advFlipper.showNext();
            this.mHandler.removeMessages(REFRESH_ADV);
            this.mHandler.sendEmptyMessageDelayed(REFRESH_ADV, 6000L);
        }
    }

    /**
     * The list is only refreshed once both the album and its songs are present. The advertisement
     * part reads entries 0 and 1, so it needs at least two entries in mGuangGaoList.
     */
    final void UpdateAlbumInfo() {
        if ((this.mMusicAlmbum != null) && (this.mMusicList != null)) {
            ((AlmasTextView) findViewById(R.id.musicAlbumTitle)).setText("ناخشىلار");
            this.musicListViewAdapter.notifyDataSetChanged();
        }

        if ((this.mGuangGaoList != null)) {
            ImageView image1 = (ImageView) ((View) this.mPageViewList.get(1))
                    .findViewById(R.id.advimage1);

            this.imageLoader.displayImage(
                    ((MusicGuangGao) this.mGuangGaoList.get(0)).getImg(), image1,
                    options);

            ImageView image2 = (ImageView) ((View) this.mPageViewList.get(1))
                    .findViewById(R.id.advimage2);

            this.imageLoader.displayImage(
                    ((MusicGuangGao) this.mGuangGaoList.get(1)).getImg(), image2,
                    options);


        }

    }


    /**
     * Maps each DownloadInfo to a MusicItem. The downloaded URL serves as both the play URL and
     * the download URL, and the size becomes its decimal string. No ID is set. An empty list
     * yields an empty result.
     */
    private ArrayList convertFrom(List cinfos) {
        ArrayList musicItems = new ArrayList();
        for (int i = 0; i < cinfos.size(); i++) {

            MusicItem item = new MusicItem();
            item.setSinggername(((DownloadInfo) cinfos.get(i)).getSingerName());
            item.setTitle(((DownloadInfo) cinfos.get(i)).getTitle());
            item.setUrl(((DownloadInfo) cinfos.get(i)).getUrl());
            item.setDownload_url(((DownloadInfo) cinfos.get(i)).getUrl());
            item.setSize(((DownloadInfo) cinfos.get(i)).getSize() + "");
            musicItems.add(item);
        }

        return musicItems;

    }

    /**
     * time is in seconds since the epoch, so it is scaled to milliseconds. A non-numeric
     * value throws NumberFormatException.
     */
    public static String getUyTime(String time) {
        long seconds = Long.valueOf(time).longValue();
        Calendar localCalendar = Calendar.getInstance();
        localCalendar.setTimeInMillis(1000L * seconds);
        localCalendar.get(Calendar.YEAR);
        return localCalendar.get(Calendar.YEAR)
                + "- يىلى"
                + (1 + localCalendar.get(Calendar.MONTH))
                + "- ئاينىڭ"
                + localCalendar.get(Calendar.DAY_OF_MONTH)
                + "- كۈنى";
    }

    /**
     * Drops the leftover milliseconds and pads minutes and seconds to two digits. Minutes are not
     * wrapped into hours: 125000 gives 125 s, so "02:05", and 3725000 gives "62:05".
     */
    public static String milSecondToTimeFormat(int milSecond) {

        int second = milSecond / 1000;

        int realSecond = second % 60;

        int realMinute = second / 60;
        String strMin = "";
        String strSec = "";

        if (realMinute < 10)
            strMin += "0";

        if (realSecond < 10)
            strSec += "0";

        strMin += realMinute;
        strSec += realSecond;

        return strMin + ":" + strSec;
    }

    /**
     * The message is obtained before the old ones are removed; only the new one stays pending, so
     * overlapping calls never run two loops.
     */
    final void queueNextRefresh(long delay) {
        if ((!this.paused) && (!this.mFromTouch)) {
            Message msg = this.mHandler.obtainMessage(REFRESH_TIME);
            this.mHandler.removeMessages(REFRESH_TIME);
            this.mHandler.sendMessageDelayed(msg, delay);
        }
    }

    /**
     * Returns the milliseconds until the next refresh, and 500 when no service is bound yet.
     */
    final long refreshNow() {

        long delay = 500l;
        if (this.mService != null) {

            long pos;
            if (this.mPosOverride < 0L)
                pos = this.mService.position();
            else
                pos = this.mPosOverride;
            this.mLrcTime = pos;
            updateTrackInfo();

            // Aligns the next tick with the next whole second: at pos 2300 the delay is 1000 - 300
            // = 700 ms.
            delay = 1000L - pos % 1000L;
            if ((pos >= 0L) && (this.mDuration > 0L)) {
                mCurrentTime.setText(Tools.makeTimeString(this, pos / 1000L));
                if (this.mService.isPlaying()) {
                    mCurrentTime.setVisibility(View.VISIBLE);
                } else {
                    // while paused the current time blinks, unless the user is seeking
                    this.mCurrentTime
                            .setVisibility(((this.mFromTouch)
                                    || (this.mCurrentTime.getVisibility() == AlmasTextView.INVISIBLE) ? View.VISIBLE
                                    : AlmasTextView.INVISIBLE));
                    // The half-second delay makes the paused time toggle visible and invisible
                    // twice a second.
                    delay = 500l;
                }
                // Multiplying as long before dividing avoids int overflow. For example, pos 30000
                // of a 120000 ms track gives 30000 * 1000 / 120000 = 250 of 1000.
                int progress = (int) (pos * 1000L / this.mDuration);
                mProgress.setProgress(progress);
            } else {
                mCurrentTime.setText("--:--");
                // An unknown position or length shows "--:--", and -1 is clamped by the bar to an
                // empty track.
                mProgress.setProgress(-1);
            }
        }

        return delay;
    }

    /**
     * Covers the service's prepare, play-state, cache, metadata, shuffle and repeat changes plus
     * the close and warning actions; StatusReceiver handles them. onStart calls it and onStop
     * unregisters it, so the pair must stay balanced.
     */
    private void registerBroadCast() {
        IntentFilter f = new IntentFilter();
        f.addAction("de.example.musicplayer.preparedchanged");
        f.addAction("de.example.musicplayer.playstatechanged");
        f.addAction("de.example.musicplayer.cachechanged");
        f.addAction("de.example.musicplayer.metachanged");
        f.addAction("de.example.musicplayer.shufflemodechanged");
        f.addAction("com.repeatmodechanged");
        f.addAction("com.dorrorel.music.killactivity");
        f.addAction("com.dorrorel.music.warnuser");
        registerReceiver(this.mStatusListener, new IntentFilter(f));
    }

    /**
     * Mode 0 shows the repeat-all image and mode 1 the repeat-one image; any other value leaves
     * the image as it is. mService must be bound.
     */
    final void setRepeatModeButton() {
        switch (this.mService.getRepeatMode()) {
            case 0:
                this.playModeBtn.setImageResource(R.drawable.music_button_mode_all);
                break;
            case 1:
                this.playModeBtn.setImageResource(R.drawable.music_button_mode_one);
        }
    }

    private void startMusicService() {
        Intent musicIntent = new Intent(this, MusicService.class);
        // Started as well as bound, so playback can outlive the binding; onDestroy stops it only
        // when nothing is playing.
        startService(musicIntent);
    }

    /**
     * A position of -1 means no new track is chosen. In that case the screen closes if the service
     * has nothing loaded. A failure from stop or open shows the error toast.
     */
    final void startPlayback(int position) {

        // Nothing happens before the service connection is up.
        if (mService != null) {
            if (position != -1) {
                try {
                    mService.stop();
                    // Stops the current track first, then opens the service's own online list at
                    // the given index.
                    mService.open(mService.getOnlinePlayList(), position);
                } catch (Exception localException) {
                    ToastUtil.show(getBaseContext(), "خاتالىق كۆرۈلدى،قايتا سىناڭ", -1, -1);
                }
            } else if (!this.mService.isInitialized()) {
                finish();
            }
        }
    }

    /**
     * Reads the duration first so refreshNow can divide by it. The name labels are only
     * overwritten by non-empty values, so an empty name keeps the previous text. Any service
     * failure is logged and the labels keep their old values.
     */
    final void updateTrackInfo() {
        if (this.mService != null) {
            mService.getTrackToPlay();
            try {
                mDuration = mService.duration();
                if (!TextUtils.isEmpty(mService.getTrackName())) {
                    mNamePlayCon.setText(mService.getTrackName());

                }

                if (!TextUtils.isEmpty(mService.getTrackName())) {
                    this.mTrackNameView.setText("ناخشا ئىسمى:" + mService.getTrackName());
                }

                if (!TextUtils.isEmpty(mService.getArtistName())) {
                    this.mSingerNameView.setText("ئورۇنلىغۇچى:" + mService.getArtistName());
                }

                // makeTimeString takes seconds, hence the division by 1000.
                this.mTotalTime.setText(Tools.makeTimeString(this, mDuration / 1000L));
            } catch (Exception e) {
                Log.e(this.tag, "ok++++++" + e.toString());
            }

        }

    }

    /**
     * Picks the advertisement from the flipper's current child: advimage2 means entry 1, anything
     * else entry 0. "browser" opens work_url in a viewer. "showmusic" with a different album id
     * loads that album and resets mIsFirstTime, so the next skip hands over the new list. Any
     * exception, such as no app for the URL, is swallowed.
     */
    public void onAdvClicked(View paramView) {

        try {
            if (this.mGuangGaoList == null) {
                return;
            }
            int i = 0;
            if (this.advFlipper.getCurrentView().getId() == R.id.advimage2) {
                i = 1;
            }
            if (((MusicGuangGao) this.mGuangGaoList.get(i)).getWork_type()
                    .equals("browser")) {
                Uri localUri = Uri
                        .parse(((MusicGuangGao) this.mGuangGaoList.get(i)).getWork_url());
                Intent localIntent = new Intent(Intent.ACTION_VIEW, localUri);
                startActivity(localIntent);
            } else if ((((MusicGuangGao) this.mGuangGaoList.get(i)).getWork_type()
                    .equals("showmusic"))
                    && !TextUtils.equals(this.mAlbumID, ((MusicGuangGao) this.mGuangGaoList
                    .get(i)).getWork_url())) {
                this.mAlbumID = ((MusicGuangGao) this.mGuangGaoList.get(i))
                        .getWork_url();
                this.mIsFirstTime = true;
                GetInfoFromInternet();
            }
        } catch (Exception e) {
            return;
        }
    }

    public void onBackClicked(View paramView) {
        finish();
    }

    public void onCollectioButtonClicked(View paramView) {

    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // FEATURE_NO_TITLE must be requested before setContentView. With STREAM_MUSIC the volume
        // keys control music volume.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.activity_music_play);
        Log.d("mytag", "activity created");

        // Used in onStart to look up whether the current album is a favorite.
        myDb = BookStore.getInstance(this);
        InitImageLoaderOption();
        startMusicService();
    }

    /**
     * Every step sits in one try, so a failure stops the steps after it silently. The service is
     * stopped only when it is not playing, which lets playback continue after the screen closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
            waitDialog = null;
            mMusicList = null;
            Log.d("mytag", "activiry onDestroy");

            if (mBound) {
                unbindService(mConnection);
                mBound = false;
                if (!mService.isPlaying())
                    stopService(new Intent(this, MusicService.class));
            }

            unregisterReceiver(mStatusListener);
            mStatusListener = null;
        } catch (Exception e) {
        }

    }

    public void onMusicNextClicked(View paramView) {
        try {
            // The first tap resets the service to position 0 with this screen's list and mode
            // before any skip is queued.
            if (this.mIsFirstTime) {
                this.mIsFirstTime = false;
                if (this.mService != null) {
                    mService.setmPlayPos(0);
                    mService.setOnlinePlayList(this.mMusicList);
                    mService.setFromDownload(mIsFromDownload);
                }
            }
            if (this.mService != null) {

                // Any pending skip message is dropped before a new one is posted. Taps within one
                // second therefore collapse into the last one. This handler gets NEXT_TRACK here
                // and PREVIOUS_TRACK from the previous button.
                if (trackSkipHandler.hasMessages(TrackSkipHandler.PREVIOUS_TRACK)
                        || trackSkipHandler.hasMessages(TrackSkipHandler.NEXT_TRACK)) {

                    trackSkipHandler.removeMessages(TrackSkipHandler.PREVIOUS_TRACK);
                    trackSkipHandler.removeMessages(TrackSkipHandler.NEXT_TRACK);
                }
                // The skip runs one second later in TrackSkipHandler, unless another tap replaces
                // it first.
                trackSkipHandler.sendEmptyMessageDelayed(TrackSkipHandler.NEXT_TRACK, 1000L);
            }
        } catch (Exception e) {
        }

    }

    public void onMusicPreClicked(View paramView) {
        try {

            // Same first-tap handover as onMusicNextClicked; only the queued message differs.
            if (this.mIsFirstTime) {
                this.mIsFirstTime = false;
                if (this.mService != null) {
                    mService.setmPlayPos(0);
                    mService.setOnlinePlayList(this.mMusicList);
                    mService.setFromDownload(mIsFromDownload);
                }
            }
            if (this.mService != null) {

                if (trackSkipHandler.hasMessages(TrackSkipHandler.PREVIOUS_TRACK)
                        || trackSkipHandler.hasMessages(TrackSkipHandler.NEXT_TRACK)) {

                    trackSkipHandler.removeMessages(TrackSkipHandler.PREVIOUS_TRACK);
                    trackSkipHandler.removeMessages(TrackSkipHandler.NEXT_TRACK);
                }
                trackSkipHandler.sendEmptyMessageDelayed(TrackSkipHandler.PREVIOUS_TRACK, 1000L);
            }

        } catch (Exception e) {
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes onStart read the extras of the newest launch.
        setIntent(intent);
    }

    public void onPlayModeClicked(View paramView) {
        try {
            // Both checks use the saved mode, so after 0 becomes 1 the second check does not turn
            // it back. Other modes are left alone, and a missing service is caught.
            int mode = mService.getRepeatMode();
            if (mode == 0) {
                mService.setRepeatMode(1);
            }

            if (mode == 1) {
                mService.setRepeatMode(0);
            }
        } catch (Exception e) {
        }

    }

    public void onPlayPauseButtonClicked(View paramView) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onSmallPageOneIndexClicked(View paramView) {
        try {

            // Switches to the song list page; the next handler switches to the advertisement page.
            this.mPager.setCurrentItem(0);
        } catch (Exception e) {
        }

    }

    public void onSmallPageTwoIndexClicked(View paramView) {

        try {

            this.mPager.setCurrentItem(1);
        } catch (Exception e) {
        }

    }

    /**
     * The order matters here: binding and the receiver come first, then the extras, then
     * InitViews, which must come before the list is loaded or the wait dialog is used. The refresh
     * loop starts last.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Log.d("mytag", "onStart" + getIntent().getStringExtra("type"));
        bindService(new Intent(this, MusicService.class), this.mConnection,
                BIND_AUTO_CREATE);
        try {
            registerBroadCast();
            this.mGetURL = getIntent().getStringExtra("hostUrl");
            this.mAlbumID = getIntent().getStringExtra("strWorkID");
            this.mIsFirstTime = true;
            // A missing "type" extra throws here and is caught, so the mode checks below are
            // skipped and mIsFromDownload keeps its last value.
            if (getIntent().getStringExtra("type").equals("fromNotitfication")) {
                mIsFirstTime = false;
                this.mIsFromDownload = getIntent().getBooleanExtra(
                        "isFromDownload", false);
                Log.d(this.tag,
                        "mIsFromDownload====="
                                + getIntent().getStringExtra("isfromdown"));
            } else if (getIntent().getStringExtra("type").equals("down")) {
                this.mIsFromDownload = true;
            }
            Log.d(this.tag, "mIsFromDownload====="
                    + getIntent().getStringExtra("isfromdown"));
        } catch (Exception e) {
            e.printStackTrace();
        }


        InitViews();

        // Uses the album id read from the extras just above.
        mAlbumIsFavorite = myDb.isFavorite("music", mAlbumID);

        if (!this.mIsFromDownload) {
            GetInfoFromInternet();
        } else {
            List cinfos = DownloadManager.getInstance(this).getDownloadedTasks(false);
            this.mMusicList = this.convertFrom(cinfos);
            Log.d("mat", "mMusicList size  ;" + this.mMusicList.size());
        }
        // Download mode has no request to wait on, so the list is loaded straight away and the
        // album-only update button is hidden.
        if (this.mIsFromDownload) {
            if (!this.waitDialog.isShowing()) {
                this.waitDialog.show();
            }
            List cinfos = DownloadManager.getInstance(getBaseContext()).getDownloadedTasks(false);
            this.mMusicList = this.convertFrom(cinfos);

            findViewById(R.id.musicupdata).setVisibility(View.GONE);
            this.mPager.setVisibility(View.VISIBLE);

            findViewById(R.id.pageindic).setVisibility(View.VISIBLE);
            ((AlmasTextView) findViewById(R.id.musicAlbumTitle))
                    .setText("چۈشۈرگەنلىرىم");
            this.musicListViewAdapter.notifyDataSetChanged();
            if (this.waitDialog.isShowing()) {
                this.waitDialog.dismiss();
            }
        }
        // Fills the labels, draws the first tick, and starts the loop with the delay refreshNow
        // returns. Then it clears any skip still queued from before.
        updateTrackInfo();
        long next = refreshNow();
        queueNextRefresh(next);
        trackSkipHandler.removeMessages(TrackSkipHandler.NEXT_TRACK);
        trackSkipHandler.removeMessages(TrackSkipHandler.PREVIOUS_TRACK);
    }

    /**
     * Clears every pending refresh and skip message and drops the status receiver so no UI
     * updates run while the screen is hidden. onStart registers it and starts the refresh again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(mStatusListener);
        mHandler.removeMessages(REFRESH_TIME);
        mHandler.removeMessages(REFRESH_ADV);
        // Clears any other message left on mHandler as well, so no callback touches views while
        // the screen is hidden.
        mHandler.removeCallbacksAndMessages(null);
        trackSkipHandler.removeMessages(TrackSkipHandler.NEXT_TRACK);
        trackSkipHandler.removeMessages(TrackSkipHandler.PREVIOUS_TRACK);
    }

    public void onToDownButtonClicked(View paramView) {
        Intent localIntent = new Intent(this, Activity_Down.class);
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing download screen forward instead of
        // stacking a new one.
        localIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(localIntent);
        // Closing this screen triggers onDestroy, which unbinds and stops the service only if
        // nothing is playing.
        finish();
    }

    public void onUpdateButtonClicked(View paramView) {
        // Fetches the album again with the current mAlbumID.
        GetInfoFromInternet();
    }

    /**
     * Downloads the song the service is on, which may be of another album. No song chosen yet, or
     * a missing service, lands in the catch and shows the error toast.
     */
    public void ondownloadsButtonClicked(View paramView) {
        try {
            Intent intent = new Intent(this, MainService.class);
            MusicItem item = mService.getTrackToPlay();
            intent.putExtra("WORKID", item.getID());
            intent.putExtra("URL", item.getDownload_url());
            intent.putExtra("NAME", item.getTitle());
            intent.putExtra("SINGGER", item.getSinggername());
            intent.putExtra("TAG", "music");
            startService(intent);

            ToastUtil.show(getBaseContext(), "چۈشۈرۈلۈشكە باشلاندى...");

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(getBaseContext(), "خاتالىق كۆرۈلدى،قايتا سىناڭ", -1,
                    -1);
        }
    }

    /**
     * Shares the song the service is on; nothing until one is chosen. Download mode has no album,
     * so no picture.
     */
    public void onshareButtonClicked(View paramView) {
        Logger.log("onshareButtonClicked");
        if (mMusicList == null || mService == null || mService.getTrackToPlay() == null)
            return;
        MusicItem item = mService.getTrackToPlay();
        PlayItem localPlayItem = new PlayItem();
        localPlayItem.setPicUrl(this.mMusicAlmbum == null ? null : this.mMusicAlmbum.getPic());
        localPlayItem.setTimeMillis(System.currentTimeMillis());
        localPlayItem.setTitle(item.getTitle());
        localPlayItem.setDesc("music");
        localPlayItem.setType("music");
        localPlayItem.setUrl(item.getUrl());
        localPlayItem.setWorkId(this.mAlbumID);
        WeChatShareDialog localWeChatShareDialog = new WeChatShareDialog(this, 2, localPlayItem);
        localWeChatShareDialog.setOnDismissListener(new ShareDismissListener(this));
        localWeChatShareDialog.show();
    }

    /**
     * The button is disabled and shows play while the service is neither prepared nor done
     * caching. Once enabled, it shows pause while playing and play otherwise. With no service the
     * button is left unchanged.
     */
    public void setPauseButtonImage() {
        try {

            if (this.mService != null) {
                if ((!this.mService.isPrepared()) && (!this.mService.isCacheDone())) {
                    this.mPauseButton.setEnabled(false);
                    this.mPauseButton
                            .setImageResource(R.drawable.music_button_play);
                } else {
                    this.mPauseButton.setEnabled(true);
                    if (this.mService.isPlaying()) {
                        this.mPauseButton
                                .setImageResource(R.drawable.music_button_pause);
                    } else {
                        this.mPauseButton
                                .setImageResource(R.drawable.music_button_play);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /** Holds the views of one song row (musiclistitem). */
    class ViewHolder {
        ImageView icon;
        AlmasTextView name, singer, playcount, downloadcount;
        TextView size;
    }

    /** Holds the views of the album header row (musicalbuminfolayout). */
    class ViewHolderTitle {
        ImageView AlbumPic, musicLike;
        AlmasTextView albumInfoText, albumMusicCount, albumRating, albumPubTime, musicAlbumTitle;
    }
}
