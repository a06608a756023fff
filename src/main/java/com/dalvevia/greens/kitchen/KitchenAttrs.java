/*
 * Exposes the MaterialLayout styleable index array through a nested Styleable holder, so callers
 * read the attribute indices through this one class.
 */
package com.dalvevia.greens.kitchen;

/**
 * The attributes MaterialLayout reads, declared as the MaterialLayout styleable in
 * res/values/styles.xml: 0 alpha, 1 alpha step, 2 duration, 3 frame delay, 4 ripple colour and
 * 5 radius scale.
 */
public final class KitchenAttrs {

    public static final class Styleable {
        public static final int[] MaterialLayout = R.styleable.MaterialLayout;
    }
}
