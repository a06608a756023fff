package com.a.a.d;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/** Stand-in name: the app's code calls Glide's BitmapTransformation as {@code g}. */
public abstract class g extends BitmapTransformation {

    public g(Context context) {
        super(context);
    }
}
