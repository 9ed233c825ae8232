package com.fennorio.snackvideoapp.pojo

import com.google.gson.annotations.SerializedName

/**
 * An empty or absent name means the video's own sound.
 */
data class Sound(
    @SerializedName("sound_name") val soundName: String? = null
)
