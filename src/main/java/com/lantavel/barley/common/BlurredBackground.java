/*
 * Keeps a blurred copy of a background drawable and builds it on a handler tied to the
 * application's main looper. setBackground stores the context, creates the handler on first use
 * and, when the drawable differs from the last one, sets the dirty flag and posts message 1. The
 * handler then converts the source to a bitmap and blurs it, so getBlurred returns null until that
 * message runs. The dirty flag stays set until a caller clears it with setDirty. reset drops a
 * pending message along with the context, source and blurred result.
 */
package com.lantavel.barley.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.lantavel.common.util.BlurBuilder;

public class BlurredBackground {

	private Context context;
	private boolean dirty;
	private Handler handler;
	private Drawable source;
	private Drawable blurred;

	public void setBackground(Context context, Drawable source) {
		if (context != null && source != null) {
			this.context = context;
			ensureHandler();
			// The check compares references, so passing the same Drawable object again posts
			// nothing, even if its contents changed.
			if (updateSource(source)) {
				dirty = true;
				handler.sendEmptyMessage(1);
			}
		}
	}

	private void ensureHandler() {
		if (handler == null) {
			handler = new Handler(context.getApplicationContext()
					.getMainLooper(), new Handler.Callback() {

				@Override
				public boolean handleMessage(Message msg) {
					boolean handled = false;

					if (msg.what == 1) {
						refreshBlurred();
						handled = true;
					}

					return handled;
				}
			});
		}
	}

	// Update the source. Return true if the source is different
	private boolean updateSource(Drawable source) {
		boolean changed = false;
		if (this.source != source) {
			this.source = source;
			changed = true;
		}

		return changed;
	}

	private void refreshBlurred() {

		if (blurred != null) {
			blurred = null;
		}

		// toBitmap yields null for any drawable other than a BitmapDrawable or NinePatchDrawable,
		// and then blurred stays null.
		Bitmap bitmap = DrawableUtils.toBitmap(source);
		if (bitmap != null) {
			blurred = blur(bitmap);
		}
	}
	
	public Drawable blur(Bitmap bitmap) {
		return BlurBuilder.getInstance(context)
				.setBitmap(bitmap).setDownSampling(8)
				.setRadius(2).build();
	}

	/**
	 * @return the blurred drawable
	 */
	public Drawable getBlurred() {
		return blurred != null ? blurred : null;
	}

	/**
	 * @return the dirty
	 */
	public boolean getDirty() {
		return dirty;
	}

	/**
	 * @param dirty
	 *            the dirty to set
	 */
	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public void reset() {
		if (handler != null && handler.hasMessages(1)) {
			handler.removeMessages(1);
		}

		blurred = null;
		source = null;
		context = null;
	}
}
