/*
 * Holds one shared Volley request queue for the process, built lazily from the application
 * context, and sends every request through it with a fixed retry policy. getInstance must run
 * first with a context; add and stop then reach the queue through getRequestQueue, which builds it
 * again if it is still null.
 */
package com.megvii.zhimasdk.net;

import android.content.Context;

import com.megvii.zhimasdk.volley.DefaultRetryPolicy;
import com.megvii.zhimasdk.volley.Request;
import com.megvii.zhimasdk.volley.RequestQueue;
import com.megvii.zhimasdk.volley.toolbox.Volley;

public class RequestManager {
    private RequestQueue requestQueue;
    private static RequestManager sInstance;
    private static Context appContext;

    private RequestManager(Context context) {
        appContext = context;
        requestQueue = getRequestQueue();
    }

    /**
     * Synchronized so concurrent first calls create a single instance; the context passed on any
     * later call is ignored.
     */
    public static synchronized RequestManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RequestManager(context);
        }
        return sInstance;
    }

    public RequestQueue getRequestQueue() {
        if (this.requestQueue == null && appContext != null) {
            this.requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
        }
        if (this.requestQueue != null) {
            return this.requestQueue;
        }
        return null;
    }

    public <T> boolean add(Request<T> request) {
        if (getRequestQueue() == null) {
            return false;
        }
        // Overrides any policy already set on the request: 10000 ms initial timeout, one retry,
        // backoff multiplier 1.0.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        getRequestQueue().add(request);
        return true;
    }

    public void stop() {
        if (getRequestQueue() != null) {
            // Cancels only requests tagged with the application context; requests with other tags
            // stay queued.
            getRequestQueue().cancelAll(appContext.getApplicationContext());
        }
    }
}
