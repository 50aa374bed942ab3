/*
 * A FrameLayout whose height is always computed from the width it is given, divided by a settable
 * ratio. The theme grid sets that ratio when it binds an ad cell.
 */
package com.lantavel.common.remotemodule.ui.themestyle;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class FrameAdsContainer extends FrameLayout {

	private float ratio = 0.7f;

	public FrameAdsContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FrameAdsContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FrameAdsContainer(Context context) {
		super(context);
	}

	public void setRatio(float ratio) {
		this.ratio = ratio;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Example: width 700 with the default ratio 0.7 gives height 1000.
		int height = (int) (width / ratio);
		int heightSpec = MeasureSpec.makeMeasureSpec(height,
				MeasureSpec.EXACTLY);
		height = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		Log.d("TEST", "the ads width is : " + height + "; the height is :"
				+ heightSpec);
		// Both dimensions are passed as EXACTLY specs, so children are measured against the
		// computed box.
		super.onMeasure(height, heightSpec);
	}

}
