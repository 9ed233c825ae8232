/*
 * Inflates the home layout and sets its ViewPager2 to page vertically, with HomePagerAdapter
 * supplying the pages.
 */
package com.fennorio.snackvideoapp.sublayout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.fennorio.snackvideoapp.R;
import com.fennorio.snackvideoapp.adapters.HomePagerAdapter;

/**
 * The home feed: one video a page, swiped vertically.
 */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        ViewPager2 viewPager = view.findViewById(R.id.viewPager);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        // The adapter is given the fragment itself, so the page fragments live in its child
        // fragment manager, where tests look them up by tag.
        viewPager.setAdapter(new HomePagerAdapter(this));
        return view;
    }
}
