/*
 * Registers a MediaStore provider that holds two fixed rows. The tests check that the search tab
 * lists those rows and that tapping a row opens VideoPlayerActivity with the row's position. They
 * also check that the player loads the content Uri built from that row's id. The provider sits
 * under MediaStore.AUTHORITY, so MediaLoader's ordinary query reaches it.
 */
package com.fennorio.snackvideoapp.sublayout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennorio.snackvideoapp.R;
import com.fennorio.snackvideoapp.mainlayout.MainActivity;
import com.fennorio.snackvideoapp.storage.VideoPlayerActivity;
import com.fennorio.snackvideoapp.utils.MediaLoader;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    /**
     * The device's MediaStore, holding two videos.
     */
    public static class MediaStoreRows extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The columns match MediaLoader's projection, which it reads by index: the id first,
            // the display name second.
            MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME});
            // Any other Uri gets an empty cursor instead of null, so a reader's loop adds nothing.
            if (uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
                rows.addRow(new Object[]{7, "beach.mp4"});
                rows.addRow(new Object[]{9, "party.mp4"});
            }
            return rows;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void registerMediaStore() {
        // Installs the provider under MediaStore's authority, so content resolver queries for the
        // video collection reach MediaStoreRows.
        Robolectric.buildContentProvider(MediaStoreRows.class).create(MediaStore.AUTHORITY);
    }

    private static RecyclerView showDeviceVideos(MainActivity main) {
        main.findViewById(R.id.search).performClick();
        // Idling the main looper for 100 ms lets the fragment's list lay out and bind its rows
        // before they are counted.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(100));
        return main.findViewById(R.id.recyclerView);
    }

    @Test
    public void deviceVideosListedAndTapOpensPlayer() {
        // Port 1 makes the feed fetch fail, so the test doesn't depend on a feed server.
        System.setProperty("snackvideo.base.url", "http://127.0.0.1:1/");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = showDeviceVideos(main);
        assertEquals(2, list.getChildCount());
        // The rows keep the provider's order, so child 1 is the second row.
        assertEquals("party.mp4", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());

        list.getChildAt(1).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The position extra is the tapped row's index in MediaLoader.mediaDataList.
        assertEquals(1, play.getIntExtra("position", -1));

        // Opening the tab a second time must still show two rows, so repeated loads don't pile up
        // entries.
        assertEquals(2, showDeviceVideos(main).getChildCount());
    }

    @Test
    public void playerPlaysTheGivenPosition() {
        // Fills the shared list directly, because the player indexes into it and nothing else in
        // this test loads it.
        MediaLoader.getStorageVideo(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class).putExtra("position", 1);
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        Player player = ((PlayerView) activity.findViewById(R.id.playerView)).getPlayer();
        // Row 1 has id 9, and ContentUris.withAppendedId appends that id to the external video
        // collection Uri.
        assertEquals(Uri.parse("content://media/external/video/media/9"), player.getCurrentMediaItem().playbackProperties.uri);
    }
}
