/*
 * Kinds of ad media. AdvertisingInfo starts each ad with PLAYER_MOVIE.
 */
package com.dorrorel.videoplayer;

enum PlayerMediaType {
    PLAYER_MOVIE,
    PLAYER_IMAGE,
    PLAYER_TEXT
}
