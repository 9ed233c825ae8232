package com.fennorio.snackvideoapp.pojo

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so absent keys never fail parsing.
 */
data class UserInfo(
    @SerializedName("profile_pic") val profilePic: String? = null,
    @SerializedName("username") val username: String? = null,
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("last_name") val lastName: String? = null
)
