package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for Banner's ImageLoader (com.youth.banner 1.4.x, not served by any registry).
 * TEMPORARY minimal copy written by the widgets helper so that widget.GlideImageLoader compiles;
 * the stubs helper's stand-in replaces it at merge. The banner asks it to show each image.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
