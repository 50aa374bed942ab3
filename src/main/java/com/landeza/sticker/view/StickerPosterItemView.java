/*
 * An ImageView that shows one sticker's poster image and acts as its own image loading listener.
 * The image is loaded through ImageLoaderHelper. While loading it shows ic_loading centred. When
 * loading completes it scales the bitmap to 90% of the screen width and rounds its corners before
 * showing it. Failure and cancellation leave the loading drawable in place.
 */
package com.landeza.sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.landeza.sticker.StickerInfo;
import com.lantavel.common.image.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import sticker.res.R;

public class StickerPosterItemView extends ImageView implements ImageLoadingListener
{
	private StickerInfo posterData;
	
	public StickerPosterItemView(Context context) {
		super(context);
		initView();
	}

	public StickerPosterItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public StickerPosterItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * A null sticker is ignored, keeping the earlier data. The stored sticker is what click
	 * handlers read back.
	 */
	public void setPosterPagerData(StickerInfo p) {
		if(p==null) return;
		posterData=p;
		ImageLoaderHelper.displayImage(posterData.getPath(), this, this,null);

	}
	
	public StickerInfo getPosterViewData() {
		return posterData;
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
			// A null bitmap leaves the loading drawable showing.
			if (loadedImage != null) {
				imgView.setScaleType(ScaleType.CENTER_CROP);
				imgView.setBackgroundDrawable(null);
				imgView.setImageBitmap(roundCorners(scaleBitmap(loadedImage)));
			}
		}
	}

	// scales the bitmap to 90% of the screen width, keeping its aspect ratio
	private Bitmap scaleBitmap(Bitmap orig){
		// Integer math: a width of 1080 pixels gives 972. A 486 by 300 bitmap then scales by 2.0
		// to 972 by 600.
		int screenwidth = getResources().getDisplayMetrics().widthPixels*9/10;
		Matrix matrix = new Matrix(); 
		float scale = screenwidth/(float)orig.getWidth();
		matrix.postScale(scale,scale); 
		return Bitmap.createBitmap(orig,0,0,orig.getWidth(),orig.getHeight(),matrix,true);
	}
	
	/**
	 * Paints a rounded rectangle filled through a clamped bitmap shader onto a transparent bitmap
	 * of the same size. Pixels outside the 15 pixel corner radius stay transparent. The opaque
	 * paint colour keeps the shader at full alpha.
	 */
	private Bitmap roundCorners(Bitmap bitmap) {

		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP); 
		
		Canvas canvas = new Canvas(output);
		final int color = 0xffffffff;
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = 15;

		final Paint paint = new Paint();
		paint.setAntiAlias(true);

		paint.setColor(color);  
		paint.setShader(shader); 
		
		canvas.drawRoundRect(rectF, roundPx, roundPx,paint);

		return output;

	}

}
