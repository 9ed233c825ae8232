/*
 * Fetches the video feed from a remote API through Retrofit and OkHttp and passes the parsed
 * result to a caller's callback. Construction builds one Retrofit service whose client stamps
 * fixed headers on every request. getVideos then posts a fixed JSON body through that service.
 */
package com.fennorio.snackvideoapp.api

import com.fennorio.snackvideoapp.interfaces.ApiService
import com.fennorio.snackvideoapp.pojo.VideoData
import com.google.gson.JsonObject
import okhttp3.OkHttpClient
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class AppRepository {
    companion object {
        /**
         * Retrofit rejects a base URL that does not end in "/". Relative paths such as "index.php"
         * resolve under it. The system property snackvideo.base.url, where set, takes its place.
         */
        const val BASE_URL = "https://cdn.videofeed.example/app_api/"
    }
    private val service: ApiService

    init {
        // The client getter runs here, before its declaration below. It has no backing field, so
        // it builds the client on access rather than reading an uninitialised value.
        val retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("snackvideo.base.url", BASE_URL))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        service = retrofit.create<ApiService>(ApiService::class.java)
    }



    fun getVideos(callback: Callback<VideoData?>) {

        var jsonObject = JsonObject()
        jsonObject.addProperty("fb-id", "1")
        jsonObject.addProperty("type","related")
        jsonObject.addProperty("device_id", "")

       // This sends POST index.php?p=showAllVideos. enqueue returns at once, and on Android
       // Retrofit later delivers the VideoData or the failure to the callback on the main thread.
       service.getVideos("showAllVideos", jsonObject
        ).enqueue(callback)

    }



    /**
     * Each read builds a new OkHttpClient, and init reads it once. header() replaces any header of
     * the same name.
     */
    private val client: OkHttpClient
        get() {
            return OkHttpClient.Builder()
                .addInterceptor { chain ->
                    val requestBuilder = chain.request().newBuilder()
                    requestBuilder.header("Content-Type", "application/json; charset=utf-8")
                    requestBuilder.header("fb-id", "1")
                    requestBuilder.header("country", "none")
                    requestBuilder.header("version", "1.0")
                    requestBuilder.header("device", "android")
                    requestBuilder.header("tokon", "")
                    requestBuilder.header("deviceid", "")
                    chain.proceed(requestBuilder.build())
                }.build()
        }
}
