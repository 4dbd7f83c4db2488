// Stand-in for the Megvii SDK's repackaged Volley (com.megvii.zhimasdk.volley.RequestQueue): the
// served com.android.volley.RequestQueue under the name the megvii files use.
package com.megvii.zhimasdk.volley;

import com.android.volley.Cache;
import com.android.volley.Network;

public class RequestQueue extends com.android.volley.RequestQueue {
    public RequestQueue(Cache cache, Network network) {
        super(cache, network);
    }
}
