/*
 * Package-private defaults: a weight range of 0 to 1, a corner value of 0, and a light-grey
 * gradient colour, off by default.
 */
package com.example.yunmeibao.yunmeibao.weight;

import android.graphics.Color;

class LoaderConstant {

    public static final float MIN_WEIGHT = 0F;
    public static final float MAX_WEIGHT = 1F;

    public static final int CORNER_DEFAULT = 0;

    public static final boolean USE_GRADIENT_DEFAULT = false;
    public static final int COLOR_DEFAULT_GRADIENT = Color.rgb(0xF5, 0xF5, 0xF5);;
}
