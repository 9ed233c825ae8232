package com.fennorio.snackvideoapp;

import android.app.Application;
import android.content.Context;

import com.fennorio.snackvideoapp.utils.VideoCacheProxy;

/**
 * The application. It holds the one video proxy that every feed page plays through.
 */
public class App extends Application {

    /**
     * video proxy, made on first use
     */
    private VideoCacheProxy proxy;

    public static VideoCacheProxy getProxy(Context context) {
        App app = (App) context.getApplicationContext();
        if (app.proxy == null) {
            app.proxy = new VideoCacheProxy(app);
        }
        return app.proxy;
    }
}
