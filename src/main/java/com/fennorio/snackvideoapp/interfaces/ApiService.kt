/*
 * Declares one Retrofit endpoint, a POST to index.php whose p query value and Gson-serialised JSON
 * body come from the caller.
 */
package com.fennorio.snackvideoapp.interfaces

import com.fennorio.snackvideoapp.pojo.VideoData
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {

    @POST("index.php")
    fun getVideos(
        @Query("p") whoseVideo: String,
        @Body jsonObject: JsonObject
    ): Call<VideoData?>

}
