/*
 * Lists videos found on device storage and opens VideoPlayerActivity for a tapped one.
 * onCreateView asks MediaLoader to read the storage videos. onViewCreated gives MediaLoader's
 * shared mediaDataList to an ItemVideoAdapter, with this fragment as the click callback.
 * onItemClicked passes only the position in the intent.
 */
package com.fennorio.snackvideoapp.sublayout;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fennorio.snackvideoapp.R;
import com.fennorio.snackvideoapp.adapters.ItemVideoAdapter;
import com.fennorio.snackvideoapp.interfaces.ItemClick;
import com.fennorio.snackvideoapp.storage.VideoPlayerActivity;
import com.fennorio.snackvideoapp.utils.MediaData;
import com.fennorio.snackvideoapp.utils.MediaLoader;

public class SearchFragment extends Fragment implements ItemClick {

    /**
     * RecyclerView
     */
    private RecyclerView recyclerView;

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);

        //initialize view
        recyclerView = view.findViewById(R.id.recyclerView);

        //read videos from storage
        MediaLoader.getStorageVideo(requireContext());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The adapter reads MediaLoader.mediaDataList as it stands after the loader call made in
        // onCreateView.
        super.onViewCreated(view, savedInstanceState);

        //setting recyclerview adapter
        recyclerView.setAdapter(new ItemVideoAdapter(requireContext(), this, MediaLoader.mediaDataList));
    }

    @Override
    public void onItemClicked(int position, MediaData mediaData) {

        //play the video in player
        Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
        // Only the index travels in the intent under "position"; the MediaData argument is not
        // passed, so the index refers to the order of MediaLoader.mediaDataList.
        intent.putExtra("position", position);
        startActivity(intent);
    }
}
