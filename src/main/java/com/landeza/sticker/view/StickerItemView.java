/*
 * Shows one sticker image through a Fresco drawee, with a play checkbox that appears only for GIF
 * stickers. The grid adapter binds it by setting the URI, padding, aspect ratio and sticker data.
 * Toggling the checkbox starts or stops the drawee's animation when one is loaded.
 */
package com.landeza.sticker.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.landeza.sticker.StickerInfo;

import res.sticker.R;

public class StickerItemView extends FrameLayout implements View.OnClickListener {
	private StickerInfo stickerData;
	private SimpleDraweeView drawee;
	private CheckBox playCheckBox;

	private int spanSpace;
	private float itemRatio;
	private Uri uri;

	public StickerItemView(Context context) {
		super(context);
		initView();
	}

	public StickerItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public StickerItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.sticker_item_layout, this);
		drawee = findViewById(R.id.sticker_element_drawee);
		playCheckBox = findViewById(R.id.sticker_element_checkbox_player);
		playCheckBox.setOnClickListener(this);
	}

	/**
	 * Each side gets half the value, so two neighbours together form the full gap. A value of 5
	 * gives 2 pixels per side, 4 between items.
	 */
	public void setSpanSpace(int spaceSpace) {
		this.spanSpace = spaceSpace;
		setPadding(spanSpace / 2, spanSpace / 2, spanSpace / 2, spanSpace / 2);
	}

	public void setItemRatio(float itemRatio) {
		this.itemRatio = itemRatio;
		drawee.setAspectRatio(this.itemRatio);
	}

	/**
	 * The type must equal "gif" exactly. The checkbox is unchecked on every bind, because a
	 * recycled view may still carry an earlier check.
	 */
	public void setStickerViewData(StickerInfo data) {
		this.stickerData = data;

		// Only GIF stickers show the play toggle
		if (stickerData != null && stickerData.type.equals("gif")) {
			playCheckBox.setVisibility(View.VISIBLE);
			playCheckBox.setChecked(false);
		} else {
			playCheckBox.setVisibility(View.GONE);
		}
	}

	public StickerInfo getStickerViewData() {
		return stickerData;
	}

	/**
	 * A null URI changes nothing, leaving the previous image in place. Each call builds a new
	 * controller and hierarchy, with FIT_CENTER keeping the whole sticker inside the square cell.
	 */
	public void setDraweeViewUri(Uri uri) {
		if (uri != null) {
			this.uri = uri;
			DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).build();

			drawee.setController(controller);
			GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getContext().getResources())
					.setPlaceholderImage(getContext().getResources().getDrawable(R.color.gif_background))
					.setFailureImage(getContext().getResources().getDrawable(R.color.gif_fail_background))
					.setProgressBarImage(new ProgressBarDrawable())
					.build();
			hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
			drawee.setHierarchy(hierarchy);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.equals(playCheckBox)) {
			// The controller has no Animatable until an animated image has loaded. A tap before
			// then only flips the checkbox and plays nothing.
			if (drawee.getController() != null && drawee.getController().getAnimatable() != null) {
				Animatable animatable = drawee.getController().getAnimatable();

				if (playCheckBox.isChecked()) {
					animatable.start();
				} else {
					animatable.stop();
				}
			}
		}
	}
}
