/*
 * Holds per-video counters parsed by Gson. Any key missing from the JSON leaves its property null.
 */
package com.fennorio.snackvideoapp.pojo

import com.google.gson.annotations.SerializedName

data class Count(
    @SerializedName("view") val view: Int? = null,
    @SerializedName("like_count") val likeCount: Int? = null,
    @SerializedName("_id") val id: String? = null,
    @SerializedName("video_comment_count") val videoCommentCount: Int? = null
)
