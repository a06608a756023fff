package com.dalvevia.greens.kitchen.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.a.a.d.b.b_2;
import com.a.a.g_2;
import com.a.a.h.b.g;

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
		// Loads url as a Bitmap into img.
		g_2.b(context).a(url).h().a(b_2.RESULT).a(new g<Bitmap>() {

			// On failure the image view is hidden.
			@Override
			public void a(Exception e, Drawable errorDrawable) {
				super.a(e, errorDrawable);
				img.setVisibility(View.GONE);
			}

			// On success the view is shown again, since an earlier failure may have hidden it.
			@SuppressLint("NewApi")
			@Override
			public void a(Bitmap resource,
					com.a.a.h.a.c<? super Bitmap> glideAnimation) {
				img.setVisibility(View.VISIBLE);
				BitmapDrawable drawable = new BitmapDrawable(resource);
				img.setImageDrawable(drawable);
			}
		});
	}
}
