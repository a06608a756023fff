/*
 * Loads a remote image with Glide as a Bitmap and shows or hides an ImageView depending on the
 * outcome. Glide delivers into a SimpleTarget rather than into the view itself, so the callbacks
 * set the image and the visibility by hand.
 */
package com.dalvevia.greens.kitchen.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class ImageUtils {

	/**
	 * 加载网络图片
	 * 
	 * @param context
	 * @param url
	 * @param img
	 */
	public static void loadImage(Context context, final String url,
			final ImageView img) {
		// DiskCacheStrategy.RESULT keeps only the decoded, transformed result on disk, not the
		// original download.
		Glide.with(context).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.RESULT).into(new SimpleTarget<Bitmap>() {

			@Override
			public void onLoadFailed(Exception e, Drawable errorDrawable) {
				super.onLoadFailed(e, errorDrawable);
				// A failed load takes the view out of layout with GONE. onResourceReady sets it
				// VISIBLE again, so a later successful load on the same view shows it again.
				img.setVisibility(View.GONE);
			}

			@SuppressLint("NewApi")
			@Override
			public void onResourceReady(Bitmap resource,
					GlideAnimation<? super Bitmap> glideAnimation) {
				img.setVisibility(View.VISIBLE);
				BitmapDrawable drawable = new BitmapDrawable(resource);
				img.setImageDrawable(drawable);
			}
		});
	}
}
