/*
 * Shows one feed video full screen, taking its item from MainActivity's shared list by the
 * position in its arguments and filling in the thumbnail, user, description, sound and counts. The
 * video plays in an ExoPlayer fed by a proxy URL from App. The player is built in onViewCreated
 * and rebuilt in onStart if it was released; it starts paused, plays from onResume, pauses in
 * onPause and is released in onStop and onDestroy. Tapping the video pauses it and tapping play
 * resumes it, swapping which of the two is visible, and the thumbnail hides once the player
 * reports it is ready.
 */
package com.fennorio.snackvideoapp.sublayout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.fennorio.snackvideoapp.App;
import com.fennorio.snackvideoapp.GlideApp;
import com.fennorio.snackvideoapp.R;
import com.fennorio.snackvideoapp.mainlayout.MainActivity;
import com.fennorio.snackvideoapp.pojo.MsgItem;
import com.fennorio.snackvideoapp.pojo.Sound;

public class FollowingVideoFragment extends Fragment implements Player.Listener {

    /**
     * position
     */
    private static final String POSITION = "position";

    /**
     * position
     */
    private int mPosition;

    /**
     * video item
     */
    private MsgItem msgItem;

    /**
     * Player
     */
    private SimpleExoPlayer player;

    /**
     * player view
     */
    private PlayerView playerView;

    /**
     * Video Url
     */
    private String proxyUrl;

    /*
     * Views
     * */
    private ImageView imageView, userImage, shareImage, likeImage, play;
    private TextView userName, description, music, like, comment;
    /**
     * video and play are never visible together: resumePlayer shows video and pausePlayer shows
     * play.
     */
    private View video;

    /**
     * Storing the position in the arguments Bundle lets the system recreate the fragment with the
     * same item.
     */
    public static FollowingVideoFragment newInstance(int position) {

        //initialize a fragment
        FollowingVideoFragment fragment = new FollowingVideoFragment();

        //create a bundle
        Bundle args = new Bundle();

        //put object into bundle
        args.putInt(POSITION, position);

        //set arguments
        fragment.setArguments(args);

        //return fragment
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments mPosition keeps its default of 0, so the first item in the list is
        // used.
        if (getArguments() != null) {
            mPosition = getArguments().getInt(POSITION);
        }

        //get videos
        msgItem = MainActivity.getVideoList().getMsg().get(mPosition);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_following_video, container, false);

        //initialize views
        playerView = view.findViewById(R.id.playerView);
        // FILL stretches the video to the view's bounds whatever its aspect ratio; the player's
        // own scaling mode is set in initPlayer.
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);

        // imageView holds the video thumbnail, which covers the player until
        // onPlaybackStateChanged sees STATE_READY.
        imageView = view.findViewById(R.id.imageView);
        userImage = view.findViewById(R.id.userThumb);
        shareImage = view.findViewById(R.id.shareImage);
        userName = view.findViewById(R.id.userName);
        description = view.findViewById(R.id.description);
        music = view.findViewById(R.id.soundName);
        like = view.findViewById(R.id.like);
        comment = view.findViewById(R.id.comment);
        // Pausing and resuming toggle its visibility.
        video = view.findViewById(R.id.video);
        play = view.findViewById(R.id.play);

        //load image
        GlideApp.with(requireContext()).load(msgItem.getThum()).into(imageView);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //load image
        String url = msgItem.getUserInfo().getProfilePic();
        // Glide is called only for a non-empty URL; an empty one leaves userImage as the layout
        // defines it.
        if (!url.isEmpty()) {
            GlideApp.with(requireContext())
                    .load(url)
                    .placeholder(R.drawable.ic_image_placeholder)
                    .into(userImage);
        }

        // Appending an empty string turns a null value into the text "null" rather than passing
        // null to setText.
        userName.setText(msgItem.getUserInfo().getUsername() + "");
        description.setText(msgItem.getDescription() + "");
        music.setText(getSoundName() + "");
        // Selecting the TextView lets it scroll the sound name as a marquee, when the layout sets
        // marquee ellipsizing.
        music.setSelected(true);
        // Counts go through GetSuffix as strings, so 1532 likes show as "1.5 k".
        like.setText(GetSuffix(String.valueOf(msgItem.getCount().getLikeCount())) + "");
        comment.setText(GetSuffix(String.valueOf(msgItem.getCount().getVideoCommentCount())) + "");

        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pausePlayer();
            }
        });

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resumePlayer();
            }
        });

        // The share and profile taps cast the host to MainActivity, so the fragment must be hosted
        // there; both show an ad, and share then hands the item's video value to shareVideo.
        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).showAd();
                ((MainActivity) getActivity()).shareVideo(msgItem.getVideo());
            }
        });

        userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).showAd();
            }
        });

        // Passing the fragment as the listener sends state changes to onPlaybackStateChanged.
        initPlayer(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStop sets player to null, so coming back to the foreground builds a new one; on the
        // first start, the player from onViewCreated already exists.
        if (player == null) {
            initPlayer(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // With FragmentStateAdapter only the current page reaches RESUMED, so only that page
        // starts playing.
        resumePlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayer();
    }

    @Override
    public void onStop() {
        super.onStop();

        // The player is dropped on every stop, which is why onStart has to rebuild it.
        releasePlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        releasePlayer();
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // Only STATE_READY acts, and nothing shows the thumbnail again, even after a new player is
        // built following onStop.
        if (state == Player.STATE_READY) {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Falls back to "Original Sound - first last" when the sound name is null, empty or the
     * literal text "null".
     */
    private String getSoundName() {

        Sound sound = msgItem.getSound();
        String val = sound.getSoundName();
        if (val == null || val.isEmpty() || val.equals("null")) {
            return "Original Sound - " + msgItem.getUserInfo().getFirstName() + " " +
                    msgItem.getUserInfo().getLastName();
        } else {
            return sound.getSoundName();
        }
    }


    /**
     * Formats a count with one decimal and a suffix chosen by powers of 1000; below 1000 the
     * number comes back as is. For example, 2500000 gives exp 2 and "2.5 M". Input that does not
     * parse as an int, such as "abc" or a value beyond int range, comes back unchanged. %.1f uses
     * the default locale, so the decimal separator may be a comma.
     */
    public static String GetSuffix(String val) {

        String res = val;
        try {

            int count = Integer.parseInt(val);

            if (count < 1000) {
                res = "" + count;
                return res;
            }

            // For counts from 1000 up to the int maximum, exp is 1 to 3, so exp - 1 stays within
            // the suffix string.
            int exp = (int) (Math.log(count) / Math.log(1000));

            res = String.format("%.1f %c", count / Math.pow(1000, exp), "kMGTPE".charAt(exp - 1));

        } catch (Exception e) {
            return res;
        }
        return res;
    }

    private void initPlayer(Player.Listener listener) {
        // The player loads the URL that App's proxy returns for the item's video, not the video
        // value itself.
        proxyUrl = App.getProxy(requireContext()).getProxyUrl(msgItem.getVideo());

        DefaultLoadControl defaultLoadControl = new DefaultLoadControl.Builder().build();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(requireContext());
        player = new SimpleExoPlayer.Builder(requireContext())
                .setTrackSelector(trackSelector)
                .setLoadControl(defaultLoadControl).build();
        player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        // Repeat-all loops the single media item for as long as the player lives.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.addListener(listener);
        // The player is built paused; playback starts only when resumePlayer sets playWhenReady,
        // normally from onResume.
        player.setPlayWhenReady(false);
        playerView.setPlayer(player);

        MediaItem mediaItem = MediaItem.fromUri(proxyUrl);
        player.setMediaItem(mediaItem);
        player.prepare();
    }

    /**
     * player is dereferenced here, so initPlayer must have run first; onViewCreated and onStart
     * ensure this before onResume.
     */
    private void resumePlayer() {
        play.setVisibility(View.GONE);
        video.setVisibility(View.VISIBLE);
        playerView.onResume();
        player.setPlayWhenReady(true);
    }

    private void pausePlayer() {
        play.setVisibility(View.VISIBLE);
        video.setVisibility(View.GONE);
        playerView.onPause();
        player.setPlayWhenReady(false);
    }

    /**
     * The null check makes repeated calls harmless, since both onStop and onDestroy call this.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
