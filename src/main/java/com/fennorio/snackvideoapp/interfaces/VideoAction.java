/*
 * Declares one callback for each action on a feed video (like, comment, share, profile, duet,
 * music, save, follow), each receiving the item's position and its VideoData.
 */
package com.fennorio.snackvideoapp.interfaces;

import com.fennorio.snackvideoapp.pojo.VideoData;

public interface VideoAction {

    void onLike(int position, VideoData videoData);

    void onComment(int position, VideoData videoData);

    void onShare(int position, VideoData videoData);

    void onProfile(int position, VideoData videoData);

    void onDuet(int position, VideoData videoData);

    void onMusic(int position, VideoData videoData);

    void onSave(int position, VideoData videoData);

    void onFollow(int position, VideoData videoData);
}
