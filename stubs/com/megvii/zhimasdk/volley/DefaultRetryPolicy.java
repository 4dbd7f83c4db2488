// Stand-in for the Megvii SDK's repackaged Volley (com.megvii.zhimasdk.volley.DefaultRetryPolicy):
// the served com.android.volley.DefaultRetryPolicy under the name the megvii files use.
package com.megvii.zhimasdk.volley;

public class DefaultRetryPolicy extends com.android.volley.DefaultRetryPolicy {
    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
    }
}
