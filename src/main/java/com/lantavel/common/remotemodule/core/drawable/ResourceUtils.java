package com.lantavel.common.remotemodule.core.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ResourceUtils {
    private static final String TAG = ResourceUtils.class.getSimpleName();

    public static String buildResourceUri(Context context, String drawableFileName, String schemeName, String packageName) {
        int resId = com.lantavel.common.util.ResourceUtils.getResId(context, drawableFileName, schemeName, packageName);
        return schemeName + "://" + packageName + "+" + resId;
    }

    public static String buildUri(int resId, String schemeName, String packageName) {
        return schemeName + "://" + packageName + "+" + resId;
    }

    public static Drawable cloneDrawable(Context context, Drawable drawable) {
        if (drawable != null) {
            Drawable.ConstantState constantState = drawable.getConstantState();
            if (constantState != null) {
                // mutate() keeps changes to the copy, such as alpha or tint, from reaching other
                // drawables made from the same constant state; a null drawable, or one without a
                // constant state, is returned unchanged.
                drawable = constantState.newDrawable(context.getResources()).mutate();
            }
        }
        return drawable;
    }
}
