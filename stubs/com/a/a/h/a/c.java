package com.a.a.h.a;

import com.bumptech.glide.request.animation.GlideAnimation;

/** Stand-in name: the app's code calls Glide's GlideAnimation as {@code c}; it wraps one. */
public class c<R> {
    final GlideAnimation<R> animation;

    public c(GlideAnimation<R> animation) {
        this.animation = animation;
    }
}
