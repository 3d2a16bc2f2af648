package com.obvivex.appnest.today.entity;

/**
 * Tile config change class
 */

public class TileConfigChangeEvent {
    /**
     * notifyChange posts this with changeType left at 0, so subscribers only learn that tiles
     * changed.
     */
    public int changeType;
}
