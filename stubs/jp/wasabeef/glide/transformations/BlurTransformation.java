/*
 * The library shrinks the image by a sampling factor and blurs it with RenderScript or, failing
 * that, a stack blur. This stub blurs at full size with a plain window of 2 × radius + 1 pixels,
 * narrower at the edges.
 */
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Stand-in for the Glide 3 transformations library's blur, which no registry serves: a small real
 * one, a box blur of the given radius, run along the rows and then along the columns.
 */
public class BlurTransformation extends BitmapTransformation {
    private final int radius;

    public BlurTransformation(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        int[] pixels = new int[width * height];
        int[] rows = new int[width * height];
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height);
        blur(pixels, rows, height, width, width, 1);
        blur(rows, pixels, width, height, 1, width);
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Averages each pixel with its neighbours within the radius along each of lines lines of
     * length pixels; lineStep goes from one line to the next, step along a line.
     */
    private void blur(int[] in, int[] out, int lines, int length, int lineStep, int step) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            long a = 0, r = 0, gr = 0, b = 0;
            int count = 0;
            for (int i = 0; i < Math.min(radius, length); i++) {
                int p = in[start + i * step];
                a += p >>> 24; r += (p >> 16) & 0xFF; gr += (p >> 8) & 0xFF; b += p & 0xFF;
                count++;
            }
            for (int i = 0; i < length; i++) {
                if (i + radius < length) {
                    int p = in[start + (i + radius) * step];
                    a += p >>> 24; r += (p >> 16) & 0xFF; gr += (p >> 8) & 0xFF; b += p & 0xFF;
                    count++;
                }
                if (i - radius - 1 >= 0) {
                    int p = in[start + (i - radius - 1) * step];
                    a -= p >>> 24; r -= (p >> 16) & 0xFF; gr -= (p >> 8) & 0xFF; b -= p & 0xFF;
                    count--;
                }
                out[start + i * step] = (int) (a / count) << 24 | (int) (r / count) << 16
                        | (int) (gr / count) << 8 | (int) (b / count);
            }
        }
    }

    @Override
    public String getId() {
        return "BlurTransformation(" + radius + ")";
    }
}
