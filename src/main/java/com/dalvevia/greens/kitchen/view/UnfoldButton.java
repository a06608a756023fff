/*
 * A FrameLayout that stacks a round text button and any number of round icon items in its
 * bottom-end corner. Tapping the main button calls toggle, which animates every item out to a
 * point on an arc or back into the corner. addItem inserts each item before the main button, so
 * the main button stays the last child and is drawn on top. angle, mScale and length are read on
 * every unfold, so the setters take effect on the next tap.
 */
package com.dalvevia.greens.kitchen.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevia.greens.kitchen.R;

import java.util.ArrayList;

/**
 * A round button in the bottom right corner. A tap folds its items out along an arc of angle
 * degrees, length pixels away, each grown to scale; another tap folds them back in. Each item is a
 * round button in its colour that runs its listener when tapped.
 */
public class UnfoldButton extends FrameLayout {
    /**
     * Length in milliseconds of both the fold-out and the fold-in animation.
     */
    private static final int DURATION = 300;

    private final TextView mainButton;
    private final ArrayList<ImageView> items = new ArrayList<>();
    /**
     * Flipped at the start of each toggle, so it reports where the items are heading, not where
     * they are now.
     */
    private boolean unfolded;
    /**
     * The total sweep in degrees, shared evenly between the items. At 90 the first item goes
     * straight left and the last straight up.
     */
    private int angle = 90;
    private float mScale = 1f;
    /**
     * The distance in pixels, not dp, from the corner position to each unfolded item.
     */
    private int length = 250;

    public UnfoldButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mainButton = new TextView(context);
        mainButton.setText("更多");
        mainButton.setTextColor(Color.WHITE);
        mainButton.setGravity(Gravity.CENTER);
        mainButton.setBackground(circle(ContextCompat.getColor(context, R.color.primary)));
        mainButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        // The main button is 56dp square and sits 16dp from the bottom and end edges.
        addView(mainButton, corner(56, 16));
    }

    /**
     * colour is a colour resource id resolved through ContextCompat, not a colour value.
     */
    public void addItem(int icon, int colour, OnClickListener listener) {
        ImageView item = new ImageView(getContext());
        item.setImageResource(icon);
        item.setScaleType(ImageView.ScaleType.CENTER);
        item.setBackground(circle(ContextCompat.getColor(getContext(), colour)));
        item.setOnClickListener(listener);
        item.setVisibility(INVISIBLE);
        items.add(item);
        // Index size-1 places each new item just before the main button. At 48dp with a 20dp
        // margin, an item's centre is 20+24=44dp from the edges, the same as the main button's
        // 16+28, so folded items hide centred beneath it.
        addView(item, items.size() - 1, corner(48, 20));
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setmScale(float mScale) {
        this.mScale = mScale;
    }

    public void setLength(int length) {
        this.length = length;
    }

    private void toggle() {
        unfolded = !unfolded;
        for (int i = 0; i < items.size(); i++) {
            final ImageView item = items.get(i);
            if (unfolded) {
                // Item i gets angle*i/(n-1) degrees, so with angle 90 and three items that is 0,
                // 45 and 90. A single item uses 0, which keeps n-1 out of the divisor.
                double radians = Math.toRadians(items.size() == 1 ? 0 : (double) angle * i / (items.size() - 1));
                // Scale is reset to 0 before the item is shown, so every unfold grows from
                // nothing, even straight after a fold-in.
                item.setScaleX(0f);
                item.setScaleY(0f);
                item.setVisibility(VISIBLE);
                // Negative offsets move left and up. At 0 degrees that is x=-length and y=0; at 90
                // degrees y=-length exactly, since sin of 90 degrees gives 1.0.
                item.animate().translationX((float) (-length * Math.cos(radians)))
                        .translationY((float) (-length * Math.sin(radians)))
                        .scaleX(mScale).scaleY(mScale).setDuration(DURATION);
            } else {
                item.animate().translationX(0f).translationY(0f).scaleX(0f).scaleY(0f)
                        .setDuration(DURATION).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                // Hidden only when the animation ends, so the item stays visible
                                // while it shrinks back.
                                item.setVisibility(INVISIBLE);
                            }
                        });
            }
        }
    }

    private GradientDrawable circle(int colour) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(colour);
        return drawable;
    }

    /**
     * Converts dp to pixels with the display density and truncates the result; for example, 56dp
     * at density 2.75 becomes 154px.
     */
    private LayoutParams corner(int sizeDp, int marginDp) {
        float density = getResources().getDisplayMetrics().density;
        LayoutParams params = new LayoutParams((int) (sizeDp * density), (int) (sizeDp * density),
                Gravity.BOTTOM | Gravity.END);
        params.setMargins(0, 0, (int) (marginDp * density), (int) (marginDp * density));
        return params;
    }
}
