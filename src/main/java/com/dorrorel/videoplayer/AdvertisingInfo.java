package com.dorrorel.videoplayer;

public final class AdvertisingInfo {
    final Activity_Advertising advertising;
    boolean finished;
    int seconds;
    String adUrl;
    PlayerMediaType mediaType;
    String workUrl;
    String workType;
    String targetUrl;

    public AdvertisingInfo(Activity_Advertising activity) {
        this.advertising = activity;
        // finished starts true, so the ad listeners skip the target-URL switch until it is cleared.
        this.finished = true;
        this.seconds = 0;
        this.adUrl = "";
        this.mediaType = PlayerMediaType.PLAYER_MOVIE;
        this.workUrl = "";
        this.workType = "";
        this.targetUrl = "";
    }
}
