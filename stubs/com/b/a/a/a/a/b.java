package com.b.a.a.a.a;

import android.animation.Animator;
import android.view.View;

/** Stand-in name: the item animation the quick adapter ({@code a_2}) plays on each new row. */
public interface b {
    Animator[] a(View view);
}
