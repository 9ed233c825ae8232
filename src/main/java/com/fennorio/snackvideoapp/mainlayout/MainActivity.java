package com.fennorio.snackvideoapp.mainlayout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.fennorio.snackvideoapp.R;
import com.fennorio.snackvideoapp.api.AppRepository;
import com.fennorio.snackvideoapp.pojo.VideoData;
import com.fennorio.snackvideoapp.startup.BaseActivity;
import com.fennorio.snackvideoapp.sublayout.HomeFragment;
import com.fennorio.snackvideoapp.sublayout.SearchFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the feed and shows it as the home feed. Its bar reaches the home feed, the device's
 * videos and the recorder.
 */
public class MainActivity extends BaseActivity {

    /**
     * The last feed that arrived. The home feed's pages index into it.
     */
    private static VideoData videoList;

    public static VideoData getVideoList() {
        return videoList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadVideos();
            }
        });

        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(SearchFragment.newInstance());
            }
        });

        findViewById(R.id.recorder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, RecorderActivity.class));
            }
        });

        loadVideos();
    }

    /**
     * The callback may come on OkHttp's thread, so its UI work is handed to the main thread.
     */
    private void loadVideos() {
        new AppRepository().getVideos(new Callback<VideoData>() {
            @Override
            public void onResponse(@NonNull Call<VideoData> call, @NonNull final Response<VideoData> response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        VideoData body = response.body();
                        if (body == null || body.getMsg() == null) {
                            showError();
                            return;
                        }
                        videoList = body;
                        showFragment(new HomeFragment());
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<VideoData> call, @NonNull Throwable t) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showError();
                    }
                });
            }
        });
    }

    private void showError() {
        Toast.makeText(this, "Could not load videos", Toast.LENGTH_LONG).show();
    }

    /**
     * The feed may arrive after the activity was stopped, so the change may not be saved with it.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    /**
     * Opens a share chooser carrying the video's url.
     */
    public void shareVideo(String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(intent, "Share video"));
    }
}
