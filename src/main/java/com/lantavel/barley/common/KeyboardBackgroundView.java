/*
 * View that paints a theme's row backgrounds behind the keyboard as four horizontal stripes, plus
 * helpers that pick the start, middle or end drawable from either a package theme or the internal
 * theme of the current keyboard package. loadSettings must run before drawing, since the row flag
 * it sets starts false and nothing is painted until then.
 */
package com.lantavel.barley.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class KeyboardBackgroundView extends View {
    protected Drawable pressedDrawable;
    protected Drawable normalDrawable;
    protected Drawable shadowDrawable;
    protected Drawable backgroundDrawable;
    protected int topPadding = 0;
    protected int bottomPadding = 0;

    protected boolean hasRowBackground;
    protected boolean hasLetterKeyBackground;
    protected boolean hasFunctionKeyBackground;
    protected boolean hasLetterKeyColor;

    public KeyboardBackgroundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void loadSettings(Context context, KeyboardSettings keyboardSettings) {
        // The flags are copied once, so a theme change needs another loadSettings call to take
        // effect.
        hasRowBackground = keyboardSettings.hasRowBackground(context);
        hasLetterKeyBackground = keyboardSettings.hasLetterKeyBackground(context);
        hasFunctionKeyBackground = keyboardSettings.hasFunctionKeyBackground(context);
        hasLetterKeyColor = keyboardSettings.hasLetterKeyColor(context);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stripes are drawn only when the loaded flag is set and the current theme is a package
        // theme.
        if (hasRowBackground) {
            if (KeyboardSettings.isPackageTheme(getContext())) {
                if (hasRowBackground) {
                    if (KeyboardSettings.isPackageTheme(getContext())) {
                        drawStripes(canvas);
                    }
                }
            }
        }
    }

    public void drawStripes(Canvas canvas) {
        int x = 0;
        int width = getWidth();
        // Integer division leaves the remainder unpainted at the bottom, e.g. height 403 gives
        // bands of 100 covering rows 0 to 400.
        int divider = getHeight() / 4;
        Rect keyRect = new Rect();
        for (int i = 0; i < 4; ++i) {
            Drawable drawable = KeyboardSettings.getInstance(getContext()).getRowBackground(getContext(), i);
            // A row without a drawable is skipped, leaving that band unpainted by this method.
            if (drawable != null) {
                keyRect.set(x, i * divider, x + width, (i + 1) * divider);
                drawable.setBounds(keyRect);
                drawable.draw(canvas);
            }
        }
    }

    /**
     * Start, end and middle map to createKeyDrawable, the function-key and the space-key variants,
     * each with an internal counterpart for non-package themes.
     */
    public Drawable getStartDrawable(Context context, KeyboardSettings keyboardSettings) {
        if (KeyboardSettings.isPackageTheme(context)) {
            return keyboardSettings.createKeyDrawable(context);
        }
        return keyboardSettings.createInternalKeyDrawable(context, keyboardSettings.getKeyboardPackage());
    }
    public Drawable getEndDrawable(Context context, KeyboardSettings keyboardSettings) {
        if (KeyboardSettings.isPackageTheme(context)) {
            return keyboardSettings.createFuncKeyDrawable(context);
        }
        return keyboardSettings.createInternalFuncKeyDrawable(context, keyboardSettings.getKeyboardPackage());
    }

    public Drawable getMiddleDrawable(Context context, KeyboardSettings keyboardSettings) {
        if (KeyboardSettings.isPackageTheme(context)) {
            return keyboardSettings.createSpaceKeyDrawable(context);
        }
        return  keyboardSettings.createInternalSpaceKeyDrawable(context, keyboardSettings.getKeyboardPackage());
    }

}
