package com.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.h;
import android.widget.ImageView;

import com.a.a.d.g;
import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Stand-in name: the app's code calls Glide 3's entry point and its request builders by short
 * names. Each member hands on to Glide 3.7.0.
 */
public class g_2 {
    private final RequestManager manager;

    private g_2(RequestManager manager) {
        this.manager = manager;
    }

    /** Glide.with(Fragment) */
    public static g_2 a(h fragment) {
        return new g_2(Glide.with(fragment));
    }

    /** Glide.with(Context) */
    public static g_2 b(Context context) {
        return new g_2(Glide.with(context));
    }

    /** load(String) */
    public Request a(String url) {
        return new Request(manager.load(url));
    }

    /** load(Integer): a drawable resource */
    public Request a(Integer resourceId) {
        return new Request(manager.load(resourceId));
    }

    /** Glide's DrawableTypeRequest. */
    public static class Request {
        private final DrawableTypeRequest<?> request;

        Request(DrawableTypeRequest<?> request) {
            this.request = request;
        }

        /** asBitmap */
        public BitmapRequest h() {
            return new BitmapRequest(request.asBitmap());
        }

        /** transform */
        public Request a(g[] transformations) {
            request.transform(transformations);
            return this;
        }

        /** into(ImageView) */
        public void a(ImageView view) {
            request.into(view);
        }
    }

    /** Glide's BitmapRequestBuilder. */
    public static class BitmapRequest {
        private final BitmapRequestBuilder<?, Bitmap> request;

        BitmapRequest(BitmapRequestBuilder<?, Bitmap> request) {
            this.request = request;
        }

        /** diskCacheStrategy */
        public BitmapRequest a(DiskCacheStrategy strategy) {
            request.diskCacheStrategy(strategy);
            return this;
        }

        /** into(Target) */
        public void a(com.a.a.h.b.g<Bitmap> target) {
            request.into(target);
        }
    }
}
