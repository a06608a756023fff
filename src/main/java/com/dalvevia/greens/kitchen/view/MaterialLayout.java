/*
 * Draws a fading circular ripple over whichever child view is pressed inside this RelativeLayout.
 * onInterceptTouchEvent watches ACTION_DOWN without consuming it. It finds the touched leaf view
 * by screen position and sets center, targetRect, maxRadius and the step sizes. dispatchDraw then
 * draws the children and one ripple frame on top, and each frame posts the next redraw after delay
 * milliseconds. Once the radius reaches maxRadius, reset clears the target and restores the alpha.
 */
package com.dalvevia.greens.kitchen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalvevia.greens.kitchen.KitchenAttrs;

public class MaterialLayout extends RelativeLayout {

	/**
	 * delay is the number of milliseconds between frames, and duration divided by delay gives the
	 * frame count used for the step sizes.
	 */
	private int delay = 10;
	private int duration = 200;
	private Paint paint = new Paint();

	private Point center = null;
	/**
	 * radius grows from 10 by radiusStep each frame until it reaches maxRadius, and reset returns
	 * it to 10.
	 */
	private int radius = 10;
	private int maxRadius = 10;

	// Ripple color
	private int rippleColor = 0xFFCCCCCC;

	private int radiusStep = 1;

	private float radiusScale = 0.8F;

	// Alpha transparency
	private int alpha = 0xFF;
	private int alphaStep = 5;

	/**
	 * The starting alpha, captured in initPaint and restored by reset, because drawRipple lowers
	 * alpha every frame.
	 */
	private int originalAlpha;

	/**
	 * Holds the touched view's bounds. updateTargetRect fills it in screen coordinates, and
	 * computeCenter shifts it into this layout's coordinates. Every ripple frame is clipped to it.
	 */
	private RectF targetRect;

	private View touchedView;

	public MaterialLayout(Context context) {
		this(context, null);
	}

	public MaterialLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public MaterialLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * Returns the first non-group child that contains the screen point, in child order. A ViewGroup
	 * child is searched in turn, and the loop goes on to later siblings when nothing in it does.
	 */
	private View findTouchedView(ViewGroup parent, float x, float y) {
		View touchedView = null;
		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);
			if (child instanceof ViewGroup) {
				touchedView = findTouchedView((ViewGroup) child, x, y);
				if (touchedView != null) {
					break;
				}
			} else {
				// Each test overwrites targetRect, so after a hit it holds the bounds of the
				// returned view, which computeCenter relies on.
				if (isTouchInside(child, x, y)) {
					touchedView = child;
					break;
				}

			}
		}
		return touchedView;
	}

	private void initPaint() {
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(rippleColor);
		paint.setAlpha(alpha);
		originalAlpha = alpha;
	}

	/**
	 * In the layout editor nothing is set up. Otherwise XML attributes are read before initPaint,
	 * so the paint takes their color and alpha.
	 */
	private void init(Context context, AttributeSet attrs) {
		if (!isInEditMode()) {
			if (attrs != null) {
				readAttributes(context, attrs);
			}
			initPaint();

			setWillNotDraw(false); // The ViewGroup does not draw by default
			setDrawingCacheEnabled(true);
		}
	}

	private void drawRipple(Canvas canvas) {
		if (hasTarget()) {
			// Each frame grows the circle by radiusStep and fades it by alphaStep.
			radius += radiusStep;
			alpha -= alphaStep;

			// Clipping keeps the growing circle inside the touched view's bounds.
			canvas.clipRect(targetRect);
			paint.setAlpha(alpha);
			canvas.drawCircle(center.x, center.y, radius, paint);
		}
		// When finished, reset clears the target and invalidates. Otherwise the next frame is
		// posted.
		if (isRippleFinished()) {
			reset();
		} else {
			scheduleRedraw();
		}
	}

	private void handleTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Raw coordinates are screen-based, matching the getLocationOnScreen rectangles that
			// findTouchedView tests. Only ACTION_DOWN starts a ripple.
			touchedView = findTouchedView(this, event.getRawX(), event.getRawY());
			if (touchedView != null) {
				computeCenter();
				computeMaxRadius(touchedView);
				invalidate();
			}

		}
	}

	private void updateTargetRect(View touchedView) {
		int[] thisLocation = new int[2];
		touchedView.getLocationOnScreen(thisLocation);
		targetRect = new RectF(thisLocation[0], thisLocation[1], thisLocation[0] + touchedView.getWidth(), thisLocation[1] + touchedView.getHeight());
	}

	private boolean isTouchInside(View touchedView, float x, float y) {
		updateTargetRect(touchedView);
		return targetRect.contains(x, y);
	}

	private void computeCenter() {
		int[] thisLocation = new int[2];
		getLocationOnScreen(thisLocation);
		// Moves the rectangle from screen coordinates into this layout's own.
		targetRect.left -= thisLocation[0];
		targetRect.right -= thisLocation[0];
		targetRect.top -= thisLocation[1];
		targetRect.bottom -= thisLocation[1];

		// The cast applies to the sum before the integer division: left 40 and right 140 give x =
		// 90.
		int x = (int) (targetRect.left + targetRect.right) / 2;
		int y = (int) (targetRect.top + targetRect.bottom) / 2;

		center = new Point(x, y);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		// Attributes are read by fixed index into the styleable array, with defaults equal to the
		// field initializers.
		TypedArray a = context.obtainStyledAttributes(attrs, KitchenAttrs.Styleable.MaterialLayout);

		rippleColor = a.getColor(4, 0xFFCCCCCC);
		duration = a.getInteger(2, 200);
		delay = a.getInteger(3, 10);
		alpha = a.getInteger(0, 0xFF);
		radiusScale = a.getFloat(5, 0.8F);

		a.recycle();
	}

	private void computeMaxRadius(View view) {
		// recompute size and number of frames according of targer view size
		maxRadius = (int) (Math.max(view.getWidth(), view.getHeight()) / 2 * radiusScale);
		int frames = duration / delay;
		// At least 1, so the ripple ends even on a view too small for a step per frame.
		radiusStep = Math.max(1, (maxRadius - 10) / frames);
		// Here alpha is the current value, which equals originalAlpha after a reset. In the
		// example, radius reaches 82 after 24 frames, by which time alpha has dropped to 255 - 24
		// × 7 = 87.
		alphaStep = (alpha - 100) / frames;
	}

	private boolean isRippleFinished() {
		return radius >= maxRadius;
	}

	private void scheduleRedraw() {
		// Each posted Runnable triggers one invalidate, and so one dispatchDraw and one more
		// frame.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				invalidate();
			}
		}, delay);
	}

	private boolean hasTarget() {
		return center != null && touchedView != null;
	}

	private void reset() {
		// Clearing center and touchedView makes hasTarget false, so later frames draw no circle.
		center = null;
		targetRect = null;
		radius = 10;
		alpha = originalAlpha;
		touchedView = null;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Drawn after the children so the ripple sits on top of them.
		drawRipple(canvas);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		handleTouch(event);
		// Returning the superclass result lets the touch still reach the children; this layout
		// only observes it.
		return super.onInterceptTouchEvent(event);
	}
}
