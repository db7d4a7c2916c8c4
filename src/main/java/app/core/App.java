/*
 * Keeps the running Application as a static singleton and lazily builds one shared Volley
 * RequestQueue and one ImageLoader that caches through BitmapCache.
 */
package app.core;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class App extends Application {

    private static App instance;



    private RequestQueue requestQueue;
    private ImageLoader imageLoader;


    @Override
    public void onCreate() {
        super.onCreate();
        // Set only here, so getInstance returns null until the system has called onCreate.
        instance = this;

    }

    public static synchronized App getInstance() {
        return instance;
    }

    public ImageLoader getImageLoader() {
        // Called first so that requestQueue is non-null before the ImageLoader is built on it.
        getRequestQueue();
        if (imageLoader == null) {
            imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        }
        return imageLoader;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());

        }
        return requestQueue;
    }
}
