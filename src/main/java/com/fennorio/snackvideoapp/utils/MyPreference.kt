package com.fennorio.snackvideoapp.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's settings, kept in SharedPreferences. isFirstRun stays true until it is cleared.
 */
class MyPreference private constructor(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("snack_video_preference", Context.MODE_PRIVATE)

    var isFirstRun: Boolean
        get() = preferences.getBoolean("first_run", true)
        set(value) = preferences.edit().putBoolean("first_run", value).apply()

    companion object {
        fun newInstance(context: Context): MyPreference = MyPreference(context)
    }
}
