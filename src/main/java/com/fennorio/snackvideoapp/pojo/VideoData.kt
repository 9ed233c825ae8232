package com.fennorio.snackvideoapp.pojo

import com.google.gson.annotations.SerializedName

/**
 * The feed's answer. msg stays null when the answer carries no list.
 */
data class VideoData(
    @SerializedName("msg") val msg: List<MsgItem>? = null
)
