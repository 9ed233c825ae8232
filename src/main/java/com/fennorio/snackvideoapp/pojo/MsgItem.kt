/*
 * Models one video feed entry as Gson parses it. The nested objects under sound, count and
 * user_info map to their own types. Every property is nullable and defaults to null, so Kotlin
 * emits a no-arg constructor that Gson uses, and keys absent from the JSON stay null. Both _id, a
 * string, and id, a number, are kept.
 */
package com.fennorio.snackvideoapp.pojo

import com.google.gson.annotations.SerializedName

data class MsgItem(
    @SerializedName("country") val country: String? = null,
    @SerializedName("is_block") val isBlock: Int? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("gif") val gif: String? = null,
    @SerializedName("created") val created: String? = null,
    @SerializedName("sound") val sound: Sound? = null,
    @SerializedName("count") val count: Count? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("video") val video: String? = null,
    @SerializedName("liked") val liked: Int? = null,
    @SerializedName("score") val score: Int? = null,
    @SerializedName("uid") val uid: String? = null,
    @SerializedName("fb_id") val fbId: String? = null,
    @SerializedName("user_info") val userInfo: UserInfo? = null,
    @SerializedName("__v") val V: Int? = null,
    @SerializedName("thum") val thum: String? = null,
    @SerializedName("_id") val _id: String? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("tp") val tp: Int? = null,
    @SerializedName("status") val status: String? = null
)
