// Stand-in for the Megvii SDK's repackaged Volley (com.megvii.zhimasdk.volley.toolbox.Volley): a
// started queue over the served Volley's disk cache and HTTP stack.
package com.megvii.zhimasdk.volley.toolbox;

import android.content.Context;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.megvii.zhimasdk.volley.RequestQueue;

import java.io.File;

public class Volley {
    public static RequestQueue newRequestQueue(Context context) {
        RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        queue.start();
        return queue;
    }
}
