package com.fennorio.snackvideoapp.utils;

import android.net.Uri;

/**
 * A video on the device: its content Uri and display name.
 */
public class MediaData {

    private final Uri uri;

    private final String name;

    public MediaData(Uri uri, String name) {
        this.uri = uri;
        this.name = name;
    }

    public Uri getUri() {
        return uri;
    }

    public String getName() {
        return name;
    }
}
