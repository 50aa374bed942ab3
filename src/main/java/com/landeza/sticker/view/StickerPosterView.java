/*
 * An ImageView that shows a page's poster image, loaded from the page's subtitle field, and acts
 * as its own loader callback. It shows ic_loading centred while loading and the bitmap
 * centre-cropped on success. Failure leaves the loading drawable.
 */
package com.landeza.sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.landeza.sticker.StickerPage;
import com.lantavel.common.image.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import sticker.res.R;

public class StickerPosterView extends ImageView implements ImageLoadingListener
{
	private StickerPage posterData;
	
	public StickerPosterView(Context context) {
		super(context);
		initView();
	}

	public StickerPosterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public StickerPosterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	

	/**
	 * A null page is ignored, keeping the earlier page and image.
	 */
	public void setEmojiPagerData(StickerPage p) {
		if(p==null) return;
		posterData=p;
		ImageLoaderHelper.displayImage(posterData.subtitle, this, this, null);

	}
	

	private void initView() {
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		if (view instanceof ImageView) {
			ImageView imgView = (ImageView) view;
			imgView.setScaleType(ScaleType.CENTER_INSIDE);
			imgView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_loading));
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (view instanceof ImageView) {
			ImageView imgView = (ImageView) view;
			if (loadedImage != null) {
				imgView.setScaleType(ScaleType.CENTER_CROP);
				// The background is cleared so it does not show behind the cropped bitmap.
				imgView.setBackgroundDrawable(null);
				imgView.setImageBitmap(loadedImage);
			}
		}
	}

}
