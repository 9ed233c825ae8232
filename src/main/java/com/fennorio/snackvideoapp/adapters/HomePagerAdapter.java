/*
 * Supplies a ViewPager2 with one video page per entry in the message list held by MainActivity,
 * building each page as a FollowingVideoFragment for its position.
 */
package com.fennorio.snackvideoapp.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.fennorio.snackvideoapp.mainlayout.MainActivity;
import com.fennorio.snackvideoapp.sublayout.FollowingVideoFragment;

public class HomePagerAdapter extends FragmentStateAdapter {

    public HomePagerAdapter(Fragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return FollowingVideoFragment.newInstance(position);
    }

    @Override
    public int getItemCount() {
        // The page count follows the shared list's current size, and each fragment reads its item
        // from that same list by position.
        return MainActivity.getVideoList().getMsg().size();
    }
}
