/*
 * Blurs a keyboard background drawable, sets it on a RichScrollContainer, and then reads one pixel
 * of the container's background bitmap to decide whether it is light. It then tints the emoji
 * category icons and toolbar drawables to contrast with it: dark tints on a light background and
 * light tints on a dark one. setBackground must run first, because it hands the blurrer its source
 * and stores the context that themeChanged and the lazy icon getters read. Toolbar drawables are
 * built once per color and cached until clear() drops them along with that context.
 */
package com.lantavel.oneemoji.keyboard.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.lantavel.barley.common.BlurredBackground;
import com.lantavel.barley.common.DrawableUtils;
import com.lantavel.common.hev.emoji.EmojiGroup;
import com.lantavel.common.hev.emoji.EmojiThemeManager;
import com.lantavel.common.rich.RichScrollContainer;
import com.lantavel.oneemoji.res.R;

import java.util.ArrayList;

public class EmojiBackgroundManager {

    /**
     * Theme key recorded by applyBackgroundFromBitmap and compared by themeChanged, so icons are
     * re-tinted only when the current theme differs from the one last applied.
     */
    private String themeKey = "";
    private Context context;
    /**
     * The two tint colors; each is used on the background of the opposite brightness so icons stay
     * visible.
     */
    private final int darkColor = Color.parseColor("#1b1c21"),
            lightColor = Color.WHITE;
    /**
     * Lazily built toolbar drawables, one per tint color, reused across updates until clear()
     * nulls them.
     */
    private Drawable indicatorLight,
            indicatorDark,
            leftIconLight,
            leftIconDark,
            deleteIconLight,
            deleteIconDark,
            transformIconLight,
            transformIconDark;
    private BlurredBackground blurer = new BlurredBackground();

    /**
     * Both arguments must be non-null; otherwise the call is ignored entirely, including the
     * context, and earlier state stays in place.
     */
    public void setBackground(Context cxt, Drawable background) {
        if (cxt != null && background != null) {
            this.context = cxt;

            blurer.setBackground(cxt, background);
        }
    }

    /**
     * Nothing happens when background is null. If the blurrer is dirty, a ready blurred drawable
     * is applied at once, and otherwise the blur is posted. If it is not dirty, icons are
     * re-tinted only after a theme change. Any exception thrown synchronously falls back to the
     * untinted theme drawables.
     */
    public void updateBackground(Context context, Drawable background, RichScrollContainer container, ArrayList<EmojiGroup> data) {
        if (background != null) {
            try {
                if (blurer.getDirty()) {
                    // The flag is cleared before the work, so a later call for the same background
                    // takes the theme-change branch instead of reapplying the blur.
                    blurer.setDirty(false);

                    Drawable blurred = blurer.getBlurred();

                    if (blurred != null) {
                        container.setHorizontalEmojiRecyclerViewBg(0);
                        container.setBackgroundDrawable(blurred);
                        // Tinting must come after setBackgroundDrawable, because
                        // applyBackgroundFromBitmap samples the container's current background
                        // bitmap.
                        applyBackgroundFromBitmap(context, container, data);
                    } else {
                        applyBlurredBackground(context, background, container, data);
                    }
                } else {
                    if (themeChanged()) {
                        applyBackgroundFromBitmap(context, container, data);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

                applyDefaultDrawables(context, container);
            }
        }
    }

    private void applyBlurredBackground(final Context context, final Drawable background, final RichScrollContainer container, final ArrayList<EmojiGroup> data) {
        // Deferred through container.post, with the blur, setBackgroundDrawable and tinting kept
        // in one runnable so the pixel sample sees the newly set blurred background.
        container.post(new Runnable() {
            @Override
            public void run() {
                container.setHorizontalEmojiRecyclerViewBg(0);
                Bitmap b =
                        DrawableUtils.toBitmap(background);
                container.setBackgroundDrawable(blurer.blur(b));

                applyBackgroundFromBitmap(context, container, data);
            }
        });
    }

    /**
     * The theme key is stored first, so themeChanged reports false until the theme changes again.
     * If no bitmap can be read from the container, the untinted defaults are used instead.
     */
    private void applyBackgroundFromBitmap(final Context context, RichScrollContainer container, final ArrayList<EmojiGroup> data) {
        themeKey = EmojiThemeManager.getCurrentTheme(context);
        Bitmap bmp = DrawableUtils.getBackgroundBitmap(container);
        if (bmp != null) {
            boolean isLight = DrawableUtils.isLightPixelAt(bmp, samplePoint(bmp));
            setEmojiDrawables(context, container, data, isLight);
            applyToolbarDrawables(isLight, container);
        } else {
            //cant' apply dark colors
            applyDefaultDrawables(context, container);
        }
    }

    private boolean themeChanged() {
        // Reads the context stored by setBackground, not the context passed to updateBackground.
        String newTheme = EmojiThemeManager.getCurrentTheme(context);
        return !TextUtils.equals(themeKey, newTheme);
    }

    /**
     * Samples near the bottom-right corner. For a 1080x600 bitmap, 10800/11 = 981 and 6000/11 =
     * 545, giving (981, 545). Multiplying before dividing keeps precision, and truncation keeps
     * both coordinates below the bitmap's width and height for any positive size.
     */
    private Point samplePoint(Bitmap b) {
        int x = b.getWidth() * 10 / 11, y = b.getHeight() * 10 / 11;
        return new Point(x, y);
    }

    private void setEmojiDrawables(Context context, final RichScrollContainer container, final ArrayList<EmojiGroup> data, final boolean isLight) {
        container.updateEmojiData(tintEmojiIcons(context, data, isLight));
    }

    /**
     * Mutates each group in place, replacing icons[0] (unpressed) and icons[1] (pressed), and
     * returns the same list. A null or empty list is returned unchanged.
     */
    private ArrayList<EmojiGroup> tintEmojiIcons(final Context context, final ArrayList<EmojiGroup> data, final boolean isLight) {
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                Drawable[] tinted = tintPair(context, data.get(i).icons[0], data.get(i).icons[1], isLight);
                data.get(i).icons[0] = tinted[0];
                data.get(i).icons[1] = tinted[1];
            }
        }

        return data;
    }

    /**
     * The unpressed icon gets the contrast color at alpha 128 and the pressed icon gets it fully
     * opaque. The array order, unpressed then pressed, matches the icons indexes used by
     * tintEmojiIcons.
     */
    private Drawable[] tintPair(final Context context, final Drawable unpressed, final Drawable pressed, final boolean isLight) {
        Drawable tintedPressed, tintedUnpressed;

        if (isLight) {
            tintedUnpressed = DrawableUtils.tint(context, unpressed, DrawableUtils.withAlpha(darkColor, 128));
            tintedPressed = DrawableUtils.tint(context, pressed, darkColor);
        } else {
            tintedUnpressed = DrawableUtils.tint(context, unpressed, DrawableUtils.withAlpha(lightColor, 128));
            tintedPressed = DrawableUtils.tint(context, pressed, lightColor);
        }

        return new Drawable[]{tintedUnpressed, tintedPressed};
    }

    /**
     * Both indicator variants tint the same emoji_circle resource, each with its own alpha, and
     * are built only on first use.
     */
    private Drawable getIndicatorLight() {
        if (indicatorLight == null) {
            indicatorLight = DrawableUtils.tint(context, context.getResources().getDrawable(R.drawable.emoji_circle), DrawableUtils.withAlpha(lightColor, 60));
        }

        return indicatorLight;
    }

    private Drawable getIndicatorDark() {
        if (indicatorDark == null) {
            indicatorDark = DrawableUtils.tint(context, context.getResources().getDrawable(R.drawable.emoji_circle), DrawableUtils.withAlpha(darkColor, 51));
        }

        return indicatorDark;
    }

    /**
     * Light and dark variants of each toolbar icon start from the same pressed and default
     * resources and differ only in tint color.
     */
    private Drawable getLeftIconLight() {
        if (leftIconLight == null) {
            leftIconLight =
                    makeStateIcon(lightColor, context.getResources().getDrawable(R.drawable.hev_white_keyboard_icon_pressed),
                            context.getResources().getDrawable(R.drawable.hev_white_keyboard_icon_default));
        }

        return leftIconLight;
    }

    private Drawable getLeftIconDark() {
        if (leftIconDark == null) {
            leftIconDark =
                    makeStateIcon(darkColor, context.getResources().getDrawable(R.drawable.hev_white_keyboard_icon_pressed),
                            context.getResources().getDrawable(R.drawable.hev_white_keyboard_icon_default));
        }

        return leftIconDark;
    }

    private Drawable getDeleteIconLight() {
        if (deleteIconLight == null) {
            deleteIconLight =
                    makeStateIcon(lightColor, context.getResources().getDrawable(R.drawable.hev_white_delete_icon_pressed),
                            context.getResources().getDrawable(R.drawable.hev_white_delete_icon_default));
        }

        return deleteIconLight;
    }

    private Drawable getDeleteIconDark() {
        if (deleteIconDark == null) {
            deleteIconDark =
                    makeStateIcon(darkColor, context.getResources().getDrawable(R.drawable.hev_white_delete_icon_pressed),
                            context.getResources().getDrawable(R.drawable.hev_white_delete_icon_default));
        }

        return deleteIconDark;
    }

    private Drawable getTransformIconLight() {
        if (transformIconLight == null) {
            transformIconLight =
                    makeStateIcon(lightColor, context.getResources().getDrawable(R.drawable.rich_transform_pressed),
                            context.getResources().getDrawable(R.drawable.rich_transform_default));
        }

        return transformIconLight;
    }

    private Drawable getTransformIconDark() {
        if (transformIconDark == null) {
            transformIconDark =
                    makeStateIcon(darkColor, context.getResources().getDrawable(R.drawable.rich_transform_pressed),
                            context.getResources().getDrawable(R.drawable.rich_transform_default));
        }

        return transformIconDark;
    }

    /**
     * The pressed drawable gets the full color and the unpressed one gets the color at alpha 180.
     * Both are combined into one pressed-state selector.
     */
    private Drawable makeStateIcon(int color, Drawable pr, Drawable unpr) {
        return DrawableUtils.createPressedSelector(
                DrawableUtils.tint(context, pr, color),
                DrawableUtils.tint(context, unpr, DrawableUtils.withAlpha(color, 180)));
    }

    /**
     * A light background gets the dark variants and a dark one gets the light variants, the same
     * rule tintPair applies to emoji icons.
     */
    private void applyToolbarDrawables(final boolean isLight, final RichScrollContainer container) {
        container.setIndicatorItemBackground(isLight ? getIndicatorDark() : getIndicatorLight());
        container.setLeftImgDrawable(isLight ? getLeftIconDark() : getLeftIconLight());
        container.setRightImgDrawable(isLight ? getDeleteIconDark() : getDeleteIconLight());
        container.setRichButtonDrawable(isLight ? getTransformIconDark() : getTransformIconLight());
    }

    /**
     * Reloads the theme's own emoji groups and resets the indicator and transform button to
     * untinted resources. Used when no background bitmap is available or an update throws.
     */
    private void applyDefaultDrawables(Context context, RichScrollContainer container) {
        container.updateEmojiData(EmojiThemeManager.loadThemeGroups(context));
        container.applyTheme();
        container.setIndicatorItemBackground(context.getResources().getDrawable(R.drawable.emoji_circle));
        container.setRichButtonDrawable(context.getResources().getDrawable(R.drawable.rich_transform));
    }

    /**
     * Uses the same sample point as tinting. When no bitmap can be read, the result is false, so
     * the background counts as dark.
     */
    public boolean isLightBackground(RichScrollContainer container) {
        Bitmap bmp = DrawableUtils.getBackgroundBitmap(container);
        if (bmp != null) {
            return DrawableUtils.isLightPixelAt(bmp, samplePoint(bmp));
        }

        return false;
    }

    /**
     * After this the context is null, so setBackground must run again before any toolbar getter or
     * themeChanged is used. themeKey also becomes null, so the next comparison is made against
     * null.
     */
    public void clear() {
        blurer.reset();

        context = null;
        themeKey = null;
        indicatorLight = null;
        indicatorDark = null;
        leftIconLight = null;
        leftIconDark = null;
        deleteIconLight = null;
        deleteIconDark = null;
        transformIconLight = null;
        transformIconDark = null;
    }
}
