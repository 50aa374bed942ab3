package com.lantavel.common.uimodule.customsize;

import android.view.View.MeasureSpec;

/**
 * The measure spec the custom-size views pass on: exactly the forced size when one is set.
 */
final class CustomSizeSpec {
    private CustomSizeSpec() {
    }

    /**
     * For example, size 120 gives EXACTLY 120, while size 0 or -5 returns measureSpec unchanged.
     */
    static int of(int measureSpec, int size) {
        return size > 0 ? MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY) : measureSpec;
    }
}
