package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

/** Stand-in: the item animation the quick adapter plays on each new row. */
public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
