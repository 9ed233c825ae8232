package com.fennorio.snackvideoapp.utils;

import android.content.Context;

/**
 * Stand-in for a video caching proxy library, which no registry serves here. It caches nothing:
 * the player is handed the original url.
 */
public class VideoCacheProxy {

    public VideoCacheProxy(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
