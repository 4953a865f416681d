package com.dorrorel.videoplayer;

/**
 * Player lifecycle. Case 0 of the state handler waits until PLAYER_IDLE.
 */
enum PlayerState2 {
    PLAYER_IDLE,
    PLAYER_PREPARING,
    PLAYER_PREPARED
}
