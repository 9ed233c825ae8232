/*
 * Plays one device video in full screen. onCreate looks up the PlayerView once. Each onStart
 * builds a new ExoPlayer, attaches it and loads the MediaLoader entry at the intent's position, so
 * that list must already be filled. onStop detaches and releases that player.
 */
package com.fennorio.snackvideoapp.storage;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.fennorio.snackvideoapp.R;
import com.fennorio.snackvideoapp.utils.MediaLoader;

/**
 * Plays the item of MediaLoader.mediaDataList at the "position" extra. The player lives from
 * onStart to onStop.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    private PlayerView playerView;

    private SimpleExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        playerView = findViewById(R.id.playerView);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The position defaults to 0 when the extra is absent. A position past the end of the list
        // throws from get.
        int position = getIntent().getIntExtra("position", 0);
        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(MediaLoader.mediaDataList.get(position).getUri()));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The view lets go of the player before it is released, and the next onStart attaches a
        // new one, so each start and stop pair owns one player.
        playerView.setPlayer(null);
        player.release();
        player = null;
    }
}
