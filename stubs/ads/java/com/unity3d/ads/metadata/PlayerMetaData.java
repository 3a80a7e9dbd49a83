/*
 * Stand-in for the Unity Ads SDK (com.unity3d.ads), an ad service SDK that is not rebuilt here.
 * Plain: once initialized every placement is ready; a show starts and completes. No network.
 */
package com.unity3d.ads.metadata;

import android.content.Context;
import android.util.Log;

public class PlayerMetaData {
    private String serverId;

    public PlayerMetaData(Context context) {
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    // Committed metadata is logged under the tag "UnityAds"
    public void commit() {
        Log.i("UnityAds", "player.server_id=" + serverId);
    }
}
