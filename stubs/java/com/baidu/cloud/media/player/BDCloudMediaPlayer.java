// Stand-in: replaces com.baidu.cloud.media.player.BDCloudMediaPlayer of the Baidu cloud media player
// SDK (not served by a registry). Only the member the app calls: the access key is kept; playback
// itself is done by the project's own player (com.obvivex.appnest.videoplayer) on VideoView.
package com.baidu.cloud.media.player;

public class BDCloudMediaPlayer {

    private static String sAccessKey;

    public static void setAK(String accessKey) {
        sAccessKey = accessKey;
    }
}
