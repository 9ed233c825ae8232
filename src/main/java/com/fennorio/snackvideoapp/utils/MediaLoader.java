package com.fennorio.snackvideoapp.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's videos from MediaStore into one list that lives as long as the app.
 */
public class MediaLoader {

    /**
     * Always the same list: adapters keep it, and each load refills it in place.
     */
    public static final List<MediaData> mediaDataList = new ArrayList<>();

    public static void getStorageVideo(Context context) {
        mediaDataList.clear();

        Uri collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME};
        Cursor cursor = context.getContentResolver().query(collection, projection, null, null, null);
        if (cursor == null) return;

        while (cursor.moveToNext()) {
            Uri uri = ContentUris.withAppendedId(collection, cursor.getLong(0));
            mediaDataList.add(new MediaData(uri, cursor.getString(1)));
        }
        cursor.close();
    }
}
