package com.dorrorel.videoplayer;

/**
 * Idle, then preparing once start() is issued, then prepared when the player is prepared (in
 * Activity_Player also when buffering reaches 100 percent). Both players use it; case 0 of each
 * one's event handler waits until PLAYER_IDLE.
 */
enum PlayerState {
    PLAYER_IDLE, PLAYER_PREPARING, PLAYER_PREPARED
}
