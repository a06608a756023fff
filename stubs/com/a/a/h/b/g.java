package com.a.a.h.b;

import android.graphics.drawable.Drawable;

import com.a.a.h.a.c;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Stand-in name: the app's code calls Glide's SimpleTarget as {@code g}. SimpleTarget's callbacks
 * reach the short names the app overrides.
 */
public abstract class g<T> extends SimpleTarget<T> {

    /** onLoadFailed */
    public void a(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    /** onResourceReady */
    public abstract void a(T resource, c<? super T> glideAnimation);

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        a(e, errorDrawable);
    }

    @Override
    public void onResourceReady(T resource, GlideAnimation<? super T> glideAnimation) {
        a(resource, new c<>(glideAnimation));
    }
}
