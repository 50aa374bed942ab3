/*
 * Shows one sticker as a Fresco image with a selection checkbox and a play checkbox, and reports
 * user actions to a StickerListener. onFinishInflate finds the child views and wires every click
 * handler; setGifData then stores the StickerItem that every handler reads and writes. Taps flip
 * isSelected, check the main disk cache to fill isCached and cachedFileUri, and report through
 * onStickerAction. The play controls start or stop the drawee's Animatable and report through
 * onPlayToggled. When an image finishes loading, the controller listener starts its animation if
 * isPlaying is already set, so a play state chosen before the image arrives still takes effect.
 */
package com.landeza.stickercategory;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.landeza.pack.StickerItem;

import gif.res.R;

import java.io.File;

/**
 * Sticker cell driven by one StickerItem. isPlaying holds whether its animation should play,
 * isSelected whether it is checked, isLongClick whether the last action was a long press.
 */
public class StickerItemView extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {
	/**
	 * Fresco view for the sticker; its current controller supplies the Animatable that every play
	 * path starts and stops.
	 */
	private SimpleDraweeView drawee;
	/**
	 * Kept in step with data.isPlaying; playerContainer is a wider tap target that toggles the
	 * same box.
	 */
	private CheckBox playerCheckBox;
	private CheckBox checkBox;
	private FrameLayout playerContainer;
	private StickerItem data;
	/**
	 * Width-to-height ratio passed to the drawee: 1.33 makes a cell 133 px wide 100 px tall.
	 */
	private float aspectRatio = 1.33f;
	/**
	 * May be null; both click handlers check it first, and with no listener a tap or long press
	 * changes nothing.
	 */
	private StickerListener listener;

	public StickerItemView(Context context) {
		super(context);
		init();
	}


	public StickerItemView(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		init();
	}

	public StickerItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Child views are looked up in onFinishInflate instead, since they exist only once inflation
	 * has finished.
	 */
	private void init() {
	}

	/**
	 * 接口监听类，包含点击与checkbox的状态回调。
	 * 
	 */
	public interface StickerListener {
		/**
		 * Called after data already holds the new isSelected, isCached and cachedFileUri;
		 * isLongClick is true from onLongClick and false from onClick.
		 */
		public void onStickerAction(View v,StickerItem data, boolean isLongClick);

		public void onPlayToggled(View v,StickerItem data);

		/**
		 * Read by refreshCheckBox to decide whether the selection checkbox is shown at all.
		 */
		public boolean isCheckable();
	}

	public void setListener(StickerListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		drawee = findViewById(R.id.git_item_drawee_view);
		checkBox = findViewById(R.id.gif_item_checkbox);
		playerCheckBox = findViewById(R.id.gif_item_checkbox_player);
		playerContainer = findViewById(R.id.gif_item_checkbox_player_container);
		// The loading drawable serves as the progress bar, and a failed load shows a flat colour.
		Drawable progressDrawable = getContext().getResources().getDrawable(R.drawable.ic_loading);
		com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(
				getContext().getResources())
				.setFailureImage(getContext().getResources().getDrawable(R.color.gif_fail_background))
				.setProgressBarImage(progressDrawable)
				.build();
		drawee.setHierarchy(hierarchy);
		drawee.setAspectRatio(aspectRatio);
		// The cell and its checkbox share onClick and onLongClick, which tell the two apart by the
		// view passed in.
		this.setOnClickListener(this);
		checkBox.setOnClickListener(this);
		this.setOnLongClickListener(this);
		checkBox.setOnLongClickListener(this);
		// Both play targets share checkClickListener, which flips the box itself only when the tap
		// came from the container.
		playerCheckBox.setOnClickListener(checkClickListener);
		playerContainer.setOnClickListener(checkClickListener);
	}

	/**
	 * When checkable this reads data.isSelected, so setGifData must have run first; when hidden,
	 * the box keeps its checked state.
	 */
	public void refreshCheckBox() {
		if (listener != null && listener.isCheckable()) {
			checkBox.setVisibility(VISIBLE);
			checkBox.setClickable(true);
			checkBox.setChecked(data.isSelected);
		} else {
			checkBox.setVisibility(GONE);
			checkBox.setClickable(false);
		}
	}

	/**
	 * Always ends with isPlaying false, the play box unchecked and any loaded animation stopped.
	 */
	public void resetPlayback() {
		data.isPlaying = false;
		playerCheckBox.setChecked(data.isPlaying);
		Animatable gif = drawee.getController().getAnimatable();
		if (gif != null) {
			if (data.isPlaying) {
				gif.start();
			} else {
				gif.stop();
			}
		}
	}

	/**
	 * Expects data and a drawee controller from setGifData; if no Animatable is loaded yet only
	 * the flag is stored, and controllerListener starts playback when the image arrives.
	 */
	public void setPlaying(boolean isPlaying) {
		data.isPlaying = isPlaying;
		playerCheckBox.setChecked(data.isPlaying);
		Animatable gif = drawee.getController().getAnimatable();
		if (gif != null) {
			if (data.isPlaying) {
				gif.start();
			} else {
				gif.stop();
			}
		}
	}

	public StickerItem getData() {
		return data;
	}
	/**
	 * This controller is built without auto-play, so an animation runs only when isPlaying was
	 * true at load time or a play control starts it.
	 */
	ControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {

		@Override
		public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
			if (animatable != null && data.isPlaying) {
				animatable.start();
			}
		}
	};


	/**
	 * The sticker is passed on as a local file only if it is already in the main disk cache;
	 * otherwise isCached stays false and cachedFileUri keeps its old value. The event is always
	 * consumed, so onClick does not also fire.
	 */
	@Override
	public boolean onLongClick(View v) {
		if(listener != null){
			// The key is built the same way the pipeline builds it for this URI, so hasKey finds
			// the entry written when the image was fetched.
			ImageRequest imageRequest = ImageRequestBuilder
					.newBuilderWithSource(data.uri)
					.build();
			com.facebook.cache.common.CacheKey cacheKey = DefaultCacheKeyFactory
					.getInstance()
					.getEncodedCacheKey(imageRequest, null);
			data.isCached = ImagePipelineFactory.getInstance().getMainDiskStorageCache().hasKey(cacheKey);
			data.isLongClick = true;
			if(data.isCached){
				//visible
				com.facebook.binaryresource.FileBinaryResource binaryResource = (com.facebook.binaryresource.FileBinaryResource) ImagePipelineFactory.getInstance().getMainDiskStorageCache().getResource(cacheKey);
				File file = binaryResource.getFile();
				data.cachedFileUri = Uri.fromFile(file);
				// A long press on the cell flips the checkbox; a long press on the checkbox only
				// copies its state. Selection changes only on a cache hit.
				if(v instanceof StickerItemView){
					checkBox.setChecked(!checkBox.isChecked());
					data.isSelected = checkBox.isChecked();
				}else if(v instanceof CheckBox){
					data.isSelected = checkBox.isChecked();
				}
			}
			listener.onStickerAction(v, data, true);
		}
		return true;
	}


	@Override
	public void onClick(View v) {
		// Unlike onLongClick, selection toggles whether or not the image is cached; only
		// cachedFileUri depends on the cache hit.
		if(listener != null){
			ImageRequest imageRequest = ImageRequestBuilder
					.newBuilderWithSource(data.uri)
					.build();
			com.facebook.cache.common.CacheKey cacheKey = DefaultCacheKeyFactory
					.getInstance()
					.getEncodedCacheKey(imageRequest, null);
			data.isCached = ImagePipelineFactory.getInstance().getMainDiskStorageCache().hasKey(cacheKey);
			// A short tap clears isLongClick, which tells the listener this was not a long press.
			data.isLongClick = false;
			if(data.isCached){
				//visible
				com.facebook.binaryresource.FileBinaryResource binaryResource = (com.facebook.binaryresource.FileBinaryResource) ImagePipelineFactory.getInstance().getMainDiskStorageCache().getResource(cacheKey);
				File file = binaryResource.getFile();
				data.cachedFileUri = Uri.fromFile(file);
			}
			// A tap on the cell flips the box itself, while a CheckBox has already toggled before
			// its click arrives, so its state is just copied. Example: an unchecked cell is
			// tapped, the box becomes checked and isSelected becomes true.
			if (v.equals(StickerItemView.this)) {
				checkBox.setChecked(!checkBox.isChecked());
				data.isSelected = checkBox.isChecked();
			} else if(v.equals(checkBox)){
				data.isSelected = checkBox.isChecked();
			}
			listener.onStickerAction(v, data, false);
		}
	}

	/**
	 * A new controller is built only when the URI string differs from the previous item's, so
	 * rebinding the same sticker in a reused cell keeps its image and animation; data is stored
	 * even when drawee is not yet inflated.
	 */
	public void setGifData(StickerItem data) {
		if( data.uri.toString() != null){
			String url = data.uri.toString();
			boolean uriChanged = this.data == null || !url.equals(this.data.uri.toString());
			this.data = data;
			if (uriChanged) {
				if (drawee != null && this.data != null && this.data.uri != null) {
					ImageRequest request = ImageRequestBuilder.newBuilderWithSource(this.data.uri).build();
					// Passing the old controller lets Fresco reuse it rather than build a new one.
					com.facebook.drawee.controller.AbstractDraweeController controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setImageRequest(request).setOldController(drawee.getController()).setControllerListener(controllerListener)
							.build();
					drawee.setController(controller);
				}
			}
		}

	}

	/**
	 * With no controller or no Animatable (still loading, a still image or a failed load) the tap
	 * only shows a message and unchecks the play box.
	 */
	private OnClickListener checkClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (drawee.getController() == null || drawee.getController().getAnimatable() == null) {
				Toast.makeText(getContext(), R.string.sticker_checkbox_play_error, Toast.LENGTH_SHORT).show();
				playerCheckBox.setChecked(false);
				return;
			}
			// The container does not toggle itself, so its tap flips the box here; either path
			// leaves the box holding the new play state.
			if (!(v instanceof CheckBox)) {
				playerCheckBox.setChecked(!playerCheckBox.isChecked());
			}
			data.isPlaying = playerCheckBox.isChecked();
			Animatable gif = drawee.getController().getAnimatable();
			if (data.isPlaying) {
				gif.start();
			} else {
				gif.stop();
			}
			if(listener!= null)
				listener.onPlayToggled(StickerItemView.this, data);
		}
	};

	/**
	 * Before inflation drawee is null, so the call is ignored and aspectRatio keeps its old value.
	 */
	public void setRatio(float ratio) {
		if (drawee != null) {
			this.aspectRatio = ratio;
			drawee.setAspectRatio(aspectRatio);
		}
	}
	/**
	 * Needs the hierarchy set in onFinishInflate.
	 */
	public void setDraweeViewBackground(Drawable drawable){
		drawee.getHierarchy().setBackgroundImage(drawable);
	}

}
