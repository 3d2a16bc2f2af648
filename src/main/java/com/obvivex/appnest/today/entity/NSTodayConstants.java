package com.obvivex.appnest.today.entity;

/**
 * constants class
 */

public class NSTodayConstants {
    //first load data
    public static final String FIRSTLOAD = "_first_load";
    //app put up
    public static final String PUTUP = "put_up";
    //app expand
    public static final String EXPAND = "expand";

    //tile page default tile count
    public static final int DEFAULT_TILE_COUNT = 5;
    //app default put up count
    public static final int COUNT = 4;

    /**
     * Key for the tile configuration, kept apart from the first-load and app put-up/expand keys
     * above.
     */
    public static final String LOG_TILE = "tile_config";
}
