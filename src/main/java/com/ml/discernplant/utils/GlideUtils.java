/*
 * Loads an image from a URL or URI string into an ImageView through Glide, tied to the given
 * context's lifecycle.
 */
package com.ml.discernplant.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtils {

    public static void loadImageview(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
