package com.lantavel.common.uimodule.reddot;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lantavel.common.uimodule.R;

/**
 * An ImageView that draws a red dot near its top-left corner. With a key set (setRedDotKey or
 * showRedDot), turning the dot off through setRedDotEnable(false) is remembered in preferences
 * ("red_dot_state"), so the dot stays off for that key.
 */
public class CustomRedDotImageView extends ImageView {
    /**
     * All instances share this preferences file, and each key marks one dot.
     */
    private static final String PREFS_NAME = "red_dot_state";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean redDotEnable;
    private boolean showRedDot;
    private float dotRadius;
    private int dotPaddingLeft;
    private int dotPadding;
    private String redDotKey;

    public CustomRedDotImageView(Context context) {
        this(context, null);
    }

    public CustomRedDotImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attrs is null when the one-argument constructor is used. The defaults below then apply.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RedDot);
        paint.setColor(a.getColor(R.styleable.RedDot_dotColor, Color.RED));
        redDotEnable = a.getBoolean(R.styleable.RedDot_dotEnable, true);
        dotPadding = a.getDimensionPixelSize(R.styleable.RedDot_dotPadding, 0);
        dotRadius = a.getDimension(R.styleable.RedDot_dotRadius, getResources().getDimension(R.dimen.red_dot_default_radius));
        a.recycle();
        // The dot starts in line with dotEnable and is drawn only while both flags are true.
        showRedDot = redDotEnable;
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Ties the dot to a key: a dot turned off earlier under this key stays off. */
    public void setRedDotKey(String key) {
        redDotKey = key;
        // A stored true marks a dot turned off under this key. An unseen key reads false and
        // leaves both flags as they are.
        if (key != null && prefs().getBoolean(key, false)) {
            redDotEnable = false;
            showRedDot = false;
        }
        invalidate();
    }

    public void setRedDotEnable(boolean enable) {
        redDotEnable = enable;
        // Only turning off is stored. Enabling again does not clear the mark, so showRedDot or
        // setRedDotKey with the same key hides the dot again.
        if (!enable && redDotKey != null) {
            prefs().edit().putBoolean(redDotKey, true).apply();
        }
        invalidate();
    }

    public void setIsShowRedDot(boolean show) {
        showRedDot = show;
        invalidate();
    }

    /** The dot's left offset in pixels. */
    public void setPaddingLeft(int paddingLeft) {
        dotPaddingLeft = paddingLeft;
        invalidate();
    }

    /** Shows the dot under the given key, unless it was turned off for that key. */
    public void showRedDot(String key) {
        // Both flags are set before the key is applied, so a stored off mark for the key still
        // wins.
        redDotEnable = true;
        showRedDot = true;
        setRedDotKey(key);
    }

    private boolean isRedDotShown() {
        return redDotEnable && showRedDot;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isRedDotShown()) {
            // For example, dotPaddingLeft 4, dotPadding 2 and radius 5 put the centre at (11, 7).
            float cx = dotPaddingLeft + dotPadding + dotRadius;
            canvas.drawCircle(cx, dotPadding + dotRadius, dotRadius, paint);
        }
    }
}
