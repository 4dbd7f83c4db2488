// Stand-in for the Megvii SDK's repackaged Volley (com.megvii.zhimasdk.volley.Request), which no
// registry serves: the served com.android.volley.Request under the name the megvii files use.
package com.megvii.zhimasdk.volley;

public abstract class Request<T> extends com.android.volley.Request<T> {
    public Request(int method, String url, com.android.volley.Response.ErrorListener listener) {
        super(method, url, listener);
    }
}
