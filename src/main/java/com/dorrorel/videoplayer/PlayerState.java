package com.dorrorel.videoplayer;

/**
 * Idle, then preparing once start() is issued, then prepared when buffering reaches 100 percent.
 */
enum PlayerState {
    PLAYER_IDLE, PLAYER_PREPARING, PLAYER_PREPARED
}
