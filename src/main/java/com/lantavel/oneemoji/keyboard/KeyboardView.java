/*
 * Draws every key of the platform keyboard itself, in place of the platform's key drawing, since
 * onDraw never calls super. Each key gets a KeyStyle, built on first draw and kept in a map until
 * invalidateAllKeys clears it, so a theme change rebuilds every style. The keyboard-wide text
 * colour and typeface are read from KeyboardSettings on each draw. Each key's background is chosen
 * first (its style's drawable, else a built-in pressed or normal colour), then its label is drawn
 * over it, or its icon when there is no label.
 */
package com.lantavel.oneemoji.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.inputmethodservice.Keyboard;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.lantavel.barley.common.KeyStyle;
import com.lantavel.barley.common.KeyboardSettings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The letter keys: the platform keyboard view, each key drawn with the theme's background and
 * text colour (KeyStyle per key, KeyboardSettings for the keyboard), falling back to plain colours.
 */
public class KeyboardView extends android.inputmethodservice.KeyboardView {
    /**
     * Last fallback, used only when both the key's style colour and the keyboard's colour are 0.
     */
    private static final int KEY_TEXT_COLOR = Color.WHITE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Filled lazily by styleOf and emptied by invalidateAllKeys, so each style is built once per
     * theme rather than on every frame.
     */
    private final Map<Keyboard.Key, KeyStyle> styles = new HashMap<Keyboard.Key, KeyStyle>();
    private Drawable defaultKeyBackground;

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 20sp scales with density and font size; with a scaled density of 3 the text is 60
        // pixels.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));
        // StateListDrawable uses the first state set that matches, and the empty set matches every
        // state, so the pressed entry must be added first or it would never show.
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xFF5F6368));
        background.addState(new int[]{}, new ColorDrawable(0xFF3C4043));
        defaultKeyBackground = background;
        setPreviewEnabled(false);
    }

    /** Redraws every key with the styles of the current theme. */
    @Override
    public void invalidateAllKeys() {
        // Cleared before the redraw is requested so the next onDraw builds every style again from
        // the current theme.
        styles.clear();
        super.invalidateAllKeys();
    }

    private KeyStyle styleOf(Keyboard.Key key, int code, String label) {
        KeyStyle style = styles.get(key);
        if (style == null) {
            // Negative codes (function keys) and Enter get 0 as the third argument; every other
            // key gets 1.
            style = new KeyStyle(code, label, code < 0 || code == '\n' ? 0 : 1);
            styles.put(key, style);
        }
        return style;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Keyboard keyboard = getKeyboard();
        // Nothing is drawn until a keyboard has been set.
        if (keyboard == null) {
            return;
        }
        Context context = getContext();
        // The settings are read on every draw, so a new text colour or typeface shows on the next
        // redraw without clearing the styles.
        KeyboardSettings settings = KeyboardSettings.getInstance(context);
        int keyboardTextColor = settings.getKeyTextColor(context);
        Typeface typeface = settings.getTypeface();
        paint.setTypeface(typeface != null ? typeface : Typeface.DEFAULT);
        List<Keyboard.Key> keys = keyboard.getKeys();
        for (Keyboard.Key key : keys) {
            // A key with no codes is treated as code 0, which counts as a character key in
            // styleOf.
            int code = key.codes.length > 0 ? key.codes[0] : 0;
            String label = key.label == null ? null : key.label.toString();
            KeyStyle style = styleOf(key, code, label);
            Drawable background = style.getBackgroundDrawable(context);
            if (background == null) {
                background = defaultKeyBackground;
            }
            // The key's own pressed state selects the pressed or normal layer of the background.
            int[] state = key.getCurrentDrawableState();
            background.setState(state);
            // A 1-pixel inset on each side leaves a gap between keys: a key at x 0 with width 100
            // is filled from 1 to 99.
            background.setBounds(key.x + 1, key.y + 1, key.x + key.width - 1, key.y + key.height - 1);
            background.draw(canvas);
            if (label != null) {
                int color = style.getTextColor(context);
                // Order of precedence: the key style's colour, then the keyboard's colour, then
                // white; 0 means unset at each step.
                paint.setColor(color != 0 ? color : keyboardTextColor != 0 ? keyboardTextColor : KEY_TEXT_COLOR);
                // Only single-character labels follow shift, so "q" becomes "Q" while a longer
                // label keeps its case.
                String text = keyboard.isShifted() && label.length() == 1 ? label.toUpperCase() : label;
                // With key y 100, height 60, text size 40 and descent 10, the baseline is 100 + 50
                // - 5 = 145, which centres the text vertically.
                float baseline = key.y + (key.height + paint.getTextSize()) / 2 - paint.descent() / 2;
                canvas.drawText(text, key.x + key.width / 2f, baseline, paint);
            } else if (key.icon != null) {
                // The icon is centred at its intrinsic size; a 40-pixel icon on a 100-pixel key at
                // x 0 starts at 30.
                int left = key.x + (key.width - key.icon.getIntrinsicWidth()) / 2;
                int top = key.y + (key.height - key.icon.getIntrinsicHeight()) / 2;
                key.icon.setBounds(left, top, left + key.icon.getIntrinsicWidth(), top + key.icon.getIntrinsicHeight());
                key.icon.draw(canvas);
            }
        }
    }
}
