package com.dorrorel.videoplayer;

public final class AdvertisingInfo {
    final Activity_Advertising advertising;
    boolean enabled;
    int position;
    String title;
    PlayerMediaType mediaType;
    String subtitle;
    String imageUrl;
    String targetUrl;

    public AdvertisingInfo(Activity_Advertising activity) {
        this.advertising = activity;
        // enabled starts true, so the ad listeners skip the target-URL switch until it is cleared.
        this.enabled = true;
        this.position = 0;
        this.title = "";
        this.mediaType = PlayerMediaType.PLAYER_MOVIE;
        this.subtitle = "";
        this.imageUrl = "";
        this.targetUrl = "";
    }
}
