/*
 * The three kinds of playback; UiHandler shows only the clock for PLAYER_LIVE and shows progress
 * for the other two.
 */
package com.dorrorel.videoplayer;

enum PlayerType {
    PLAYER_MOVIE, PLAYER_LIVE, PLAYER_LOCAL
}
