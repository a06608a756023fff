package com.a.a.d.b;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** Stand-in name: the app's code calls Glide's DiskCacheStrategy as {@code b_2}. */
public final class b_2 {
    public static final DiskCacheStrategy RESULT = DiskCacheStrategy.RESULT;
}
