/*
 * Image view whose height follows its width at a 2.048 width-to-height ratio, capped at half the
 * screen height it is given.
 */
package com.lantavel.exitapp.module;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class OwnAppPosterImageView extends ImageView {
	// default width/height
	private float aspectRatio = 2.048f;
	private int screenHeight;

	public OwnAppPosterImageView(Context context) {
		super(context);
	}

	public OwnAppPosterImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScreenHeight(int height) {
		this.screenHeight = height;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		// For width 1080 and screen height 1920, 1080 / 2.048 = 527, which is under the 960 cap,
		// so the height is 527. If setScreenHeight was never called, the cap is 0 and so is the
		// height.
		int heightSize = screenHeight / 2;
		int imageHeight = (int) (widthSize / aspectRatio);
		if (imageHeight <= heightSize) {
			heightSize = imageHeight;
		}
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
