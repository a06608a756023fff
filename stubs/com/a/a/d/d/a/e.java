package com.a.a.d.d.a;

import android.content.Context;
import android.graphics.Bitmap;

import com.a.a.d.g;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/** Stand-in name: the app's code calls Glide's centre crop as {@code e}; it hands on to Glide's. */
public class e extends g {

    public e(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap reused = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Bitmap result = TransformationUtils.centerCrop(reused, toTransform, outWidth, outHeight);
        if (reused != null && reused != result && !pool.put(reused)) {
            reused.recycle();
        }
        return result;
    }

    @Override
    public String getId() {
        return "com.a.a.d.d.a.e";
    }
}
