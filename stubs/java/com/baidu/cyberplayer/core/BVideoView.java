/*
 * Stand-in for the Baidu CyberPlayer SDK's player view (com.baidu.cyberplayer.core.BVideoView):
 * the licensed engine and its native decoders are not rebuilt; this view hands playback on to
 * android.media.MediaPlayer, drawn on a SurfaceView. Positions and durations are in seconds.
 * setVideoPath, seekTo and start may come from a background thread; the listeners are called on
 * the main thread.
 */
package com.baidu.cyberplayer.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

public class BVideoView extends ViewGroup implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener,
        SurfaceHolder.Callback {

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnErrorListener {
        boolean onError(int what, int extra);
    }

    /** what 701: buffering starts; 702: buffering ends. */
    public interface OnInfoListener {
        boolean onInfo(int what, int extra);
    }

    public interface OnPlayingBufferCacheListener {
        void onPlayingBufferCache(int percent);
    }

    private final MediaPlayer player = new MediaPlayer();
    private final SurfaceView surface;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private OnPlayingBufferCacheListener bufferListener;
    private boolean prepared;
    private boolean startWanted;
    private int pendingSeek;
    private int videoWidth;
    private int videoHeight;
    private int scalingMode = 1;

    public BVideoView(Context context) {
        this(context, null);
    }

    public BVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surface = new SurfaceView(context);
        surface.getHolder().addCallback(this);
        addView(surface);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnVideoSizeChangedListener(this);
    }

    /** The engine's access keys; MediaPlayer needs none. */
    public static void setAKSK(String accessKey, String secretKey) {
    }

    /** 0 hardware, 1 software decoding; MediaPlayer chooses its decoder itself. */
    public void setDecodeMode(int mode) {
    }

    /** The engine's buffering overlay; this stand-in draws none. */
    public void showCacheInfo(boolean show) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnPlayingBufferCacheListener(OnPlayingBufferCacheListener listener) {
        bufferListener = listener;
    }

    /** Starts preparing the file or URL; start() and seekTo() before it is ready take effect then. */
    public synchronized void setVideoPath(String path) {
        prepared = false;
        startWanted = false;
        pendingSeek = 0;
        try {
            player.reset();
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            mainHandler.post(new Runnable() {
                public void run() {
                    onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                }
            });
        }
    }

    public synchronized void start() {
        if (prepared) {
            player.start();
        } else {
            startWanted = true;
        }
    }

    /** Continues after pause(); the engine then reports itself prepared again, as the players expect. */
    public void resume() {
        start();
        if (prepared && preparedListener != null) {
            mainHandler.post(new Runnable() {
                public void run() {
                    preparedListener.onPrepared();
                }
            });
        }
    }

    public synchronized void pause() {
        startWanted = false;
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public synchronized void stopPlayback() {
        prepared = false;
        startWanted = false;
        player.reset();
    }

    public synchronized void seekTo(int seconds) {
        if (prepared) {
            player.seekTo(seconds * 1000);
        } else {
            pendingSeek = seconds;
        }
    }

    public synchronized boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public synchronized int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() / 1000 : 0;
    }

    public synchronized int getDuration() {
        return prepared ? player.getDuration() / 1000 : 0;
    }

    /** 1 fits the whole picture in the view, 2 fills the view and crops. */
    public void setVideoScalingMode(int mode) {
        scalingMode = mode;
        requestLayout();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        synchronized (this) {
            prepared = true;
            if (pendingSeek > 0) {
                mp.seekTo(pendingSeek * 1000);
            }
            pendingSeek = 0;
            if (startWanted) {
                mp.start();
            }
            startWanted = false;
        }
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (completionListener != null) {
            completionListener.onCompletion();
        }
    }

    /** Always handled here, so MediaPlayer reports no completion after an error. */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        synchronized (this) {
            prepared = false;
            startWanted = false;
        }
        if (errorListener != null) {
            errorListener.onError(what, extra);
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return infoListener != null && infoListener.onInfo(what, extra);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (bufferListener != null) {
            bufferListener.onPlayingBufferCache(percent);
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        player.setDisplay(null);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = getDefaultSize(videoWidth, widthSpec);
        int height = getDefaultSize(videoHeight, heightSpec);
        setMeasuredDimension(width, height);
        if (videoWidth > 0 && videoHeight > 0) {
            float fit = Math.min((float) width / videoWidth, (float) height / videoHeight);
            float fill = Math.max((float) width / videoWidth, (float) height / videoHeight);
            float scale = scalingMode == 2 ? fill : fit;
            width = Math.round(videoWidth * scale);
            height = Math.round(videoHeight * scale);
        }
        surface.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        int surfaceWidth = surface.getMeasuredWidth();
        int surfaceHeight = surface.getMeasuredHeight();
        surface.layout((width - surfaceWidth) / 2, (height - surfaceHeight) / 2,
                (width + surfaceWidth) / 2, (height + surfaceHeight) / 2);
    }
}
