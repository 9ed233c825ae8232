/*
 * Holds two audio file references that Gson reads from the keys acc and mp3.
 */
package com.fennorio.snackvideoapp.pojo

import com.google.gson.annotations.SerializedName

data class AudioPath(
    @SerializedName("acc") val acc: String? = null,
    @SerializedName("mp3") val mp3: String? = null
)
