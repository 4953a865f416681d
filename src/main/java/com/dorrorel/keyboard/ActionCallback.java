/*
 * Single-method callback interface with no arguments and no result.
 */
package com.dorrorel.keyboard;

public interface ActionCallback {
    void onAction();
}
