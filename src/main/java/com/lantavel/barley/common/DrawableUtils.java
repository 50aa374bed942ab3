/*
 * Static helpers for drawables, bitmaps and colors. They test whether a pixel is light, tint a
 * drawable, turn drawables and view backgrounds into bitmaps, replace a color's alpha and build a
 * pressed/normal state list. Tinting uses a color filter on a mutated copy from API 21 on, and on
 * older versions redraws the drawable into a new bitmap through the shared scratch canvas.
 */
package com.lantavel.barley.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.StateSet;
import android.view.View;

import com.lantavel.common.util.BitmapUtils;

public class DrawableUtils {

	private static final int[] pressedStateSet = new int[] { android.R.attr.state_pressed };
	/**
	 * One canvas serves every tintWithBitmap call; it points at the target bitmap only while
	 * drawing and is detached afterwards.
	 */
	private static Canvas scratchCanvas = new Canvas();

	// Return true if the pixel is a light pixel.
	public static boolean isLightPixelAt(Bitmap bitmap, Point point) {

		int color = bitmap.getPixel(point.x, point.y);

		int red = Color.red(color);
		int green = Color.green(color);
		int blue = Color.blue(color);

		// For example, (180, 180, 180) passes this test, while (210, 220, 0) passes only the next
		// one, which ignores blue.
		boolean strictVerison_0 = red >= 170 && green >= 170 && blue >= 170;
		boolean strictVerison_1 = red >= 200 && green >= 200;

		// We only need to define what's a light color. Dark is the antonym.
		return strictVerison_0 || strictVerison_1;
	}

	public static Drawable tint(Context context, Drawable pInputDrawable, int pTintColor) {
		// A tint color of 0 counts as no tint, and the input comes back unchanged.
		if (pInputDrawable != null && pTintColor != 0) {
			if (Build.VERSION.SDK_INT >= 21) {
				// Mutating a copy made from the constant state keeps the filter off other
				// drawables that share that state; without a constant state the filter lands on
				// the input itself.
				Drawable.ConstantState constantState = pInputDrawable.getConstantState();
				if (constantState != null)
					pInputDrawable = constantState.newDrawable(context.getResources()).mutate();
				pInputDrawable.setColorFilter(pTintColor, PorterDuff.Mode.SRC_ATOP);
			} else {
				pInputDrawable = tintWithBitmap(context, pInputDrawable, pTintColor);
			}
		}
		return pInputDrawable;
	}

	/**
	 * Draws a tinted copy at the drawable's intrinsic size into a cleared ARGB bitmap and wraps it
	 * in a BitmapDrawable. If the bitmap can't be created, the source is returned untinted.
	 */
	private static Drawable tintWithBitmap(Context context, Drawable sourceDrawable, int color) {
		Drawable resultDrawable = sourceDrawable;
		int width = sourceDrawable.getIntrinsicWidth();
		int height = sourceDrawable.getIntrinsicHeight();

		Bitmap targetBitmap = BitmapUtils.createSafeBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		if (targetBitmap != null) {
			targetBitmap.eraseColor(0x00000000);
			scratchCanvas.setBitmap(targetBitmap);
			sourceDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
			sourceDrawable.setBounds(0, 0, width, height);
			sourceDrawable.draw(scratchCanvas);

			// Clearing the filter leaves the caller's drawable untinted once its tinted image is
			// in the bitmap.
			sourceDrawable.setColorFilter(null);
			scratchCanvas.setBitmap(null);

			Resources resources = context.getResources();
			resultDrawable = new BitmapDrawable(resources, targetBitmap);
		}

		return resultDrawable;
	}

	public static Bitmap toBitmap(Drawable pDrawable) {
		Bitmap resultBitmap = null;
		if (pDrawable != null) {
			try {
				if (pDrawable instanceof BitmapDrawable) {
					// This is the drawable's own backing bitmap, so a later change to it also
					// changes the returned bitmap.
					resultBitmap = ((BitmapDrawable) pDrawable).getBitmap();
				} else if (pDrawable instanceof NinePatchDrawable) {
					Drawable copy = pDrawable.getConstantState().newDrawable();
					Bitmap output = Bitmap.createBitmap(
							copy.getIntrinsicWidth(),
							copy.getIntrinsicHeight(),
							copy.getOpacity() != PixelFormat.OPAQUE ?
									Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
					Canvas canvas = new Canvas(output);
					copy.setBounds(0, 0, copy.getIntrinsicWidth(), copy.getIntrinsicHeight());
					copy.draw(canvas);

					resultBitmap = output;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return resultBitmap;
	}

	public static Bitmap getBackgroundBitmap(View pView) {
		Bitmap resultBitmap = null;
		try {
			Drawable drawable = pView.getBackground();
			// A null background fails at getBitmap and any other drawable type fails at this cast;
			// both end in a null result.
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			resultBitmap = bitmapDrawable.getBitmap();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return resultBitmap;
	}

	public static int withAlpha(int pColor, int pAlpha) {
		// Only the low 8 bits are kept, so 0x180 becomes 0x80 (128).
		pAlpha = pAlpha & 0xFF;
		int red, green, blue;
		red = Color.red(pColor);
		green = Color.green(pColor);
		blue = Color.blue(pColor);

		return Color.argb(pAlpha, red, green, blue);
	}

	public static Drawable createPressedSelector(Drawable pPressedDrawable,
			Drawable pNormalDrawable) {
		StateListDrawable pressed_listDrawable = new StateListDrawable();
		pressed_listDrawable.addState(pressedStateSet, pPressedDrawable);
		// A StateListDrawable uses the first state that matches, so the wildcard entry must come
		// after the pressed one.
		pressed_listDrawable.addState(StateSet.WILD_CARD, pNormalDrawable);

		return pressed_listDrawable;
	}
}
