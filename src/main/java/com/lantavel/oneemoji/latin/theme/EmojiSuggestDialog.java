/*
 * Shows a bottom-anchored dialog with a title, message, image and yes/no buttons, and forwards
 * button clicks to a listener. The constructor inflates the layout, then positions and sizes the
 * window from the values it was given. setContent fills the views afterwards. show may swap the
 * yes label for an alternate one just before display when the listener asks for it. Arguments left
 * null in setContent keep whatever the layout already shows.
 */
package com.lantavel.oneemoji.latin.theme;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavel.oneemoji.res.R;

public class EmojiSuggestDialog extends Dialog implements View.OnClickListener {
	public interface SuggestDialogListener {
		public void onYesClicked();

		public void onNoClicked();

		/**
		 * Checked on every show; returning true makes the yes button display the pendingYesText
		 * given to setContent, if that text is not null.
		 */
		public boolean shouldReplaceYesText();
	}

	private SuggestDialogListener listener;
	private TextView titleView;
	private TextView messageView;
	private ImageView posterView;
	private Button yesButton;
	private Button noButton;

	private int posX;
	private int posY;
	private int dialogWidth;
	private int dialogHeight;

	private String title;
	private String message;
	private Drawable poster;
	private String yesText;
	/**
	 * Alternate yes label held until show; unlike the other fields it is overwritten even when
	 * null is passed.
	 */
	private String pendingYesText;
	private String noText;

	public EmojiSuggestDialog(Context context, int posX, int posY,
			int dialogWidth, int dialogHeight) {
		super(context, R.style.EmojiSuggestDlgStyle);

		this.posX = posX;
		this.posY = posY;
		this.dialogWidth = dialogWidth;
		this.dialogHeight = dialogHeight;

		initViews();
	}

	private void initViews() {
		View mainView = LayoutInflater.from(this.getContext()).inflate(
				R.layout.emoji_suggest_dialog_layout, null);
		setContentView(mainView);

		titleView = mainView
				.findViewById(R.id.emoji_suggest_dialog_title);
		messageView = mainView
				.findViewById(R.id.emoji_suggest_dialog_massage);
		posterView = mainView
				.findViewById(R.id.emoji_suggest_dialog_poster);
		yesButton = mainView
				.findViewById(R.id.emoji_suggest_dialog_btn_yes);
		noButton = mainView
				.findViewById(R.id.emoji_suggest_dialog_btn_no);

		yesButton.setOnClickListener(this);
		noButton.setOnClickListener(this);

		// Gravity BOTTOM makes posY an offset from the bottom edge of the screen.
		applyWindowLayout(Gravity.BOTTOM, posX, posY, dialogWidth, dialogHeight);
	}

	/**
	 * A null argument leaves the matching view and field unchanged. pendingYesText is stored but
	 * not displayed here; it is applied only in show.
	 */
	public void setContent(String title, String message, Drawable poster,
			String yesText, String pendingYesText, String noText) {
		if (title != null) {
			this.title = title;
			titleView.setText(title);
		}
		if (message != null) {
			this.message = message;
			messageView.setText(message);
		}
		if (poster != null) {
			this.poster = poster;
			posterView.setImageDrawable(poster);
		}
		if (yesText != null) {
			this.yesText = yesText;
			yesButton.setText(yesText);
		}
		if (noText != null) {
			this.noText = noText;
			noButton.setText(noText);
		}

		this.pendingYesText = pendingYesText;
	}

	public void setListener(SuggestDialogListener l) {
		this.listener = l;
	}

	@Override
	public void onClick(View v) {
		// Clicks are only forwarded and the dialog never dismisses itself, so the listener decides
		// whether it closes. With no listener set, taps do nothing.
		if (v == yesButton) {
			if (listener != null) {
				listener.onYesClicked();
			}
		} else if (v == noButton) {
			if (listener != null) {
				listener.onNoClicked();
			}
		}
	}

	@Override
	public void show() {
		// Once replaced, the yes label keeps pendingYesText for later shows too, because nothing
		// here sets yesText back on the button.
		if (listener != null && listener.shouldReplaceYesText()) {
			if (pendingYesText != null) {
				yesButton.setText(pendingYesText);
			}
		}
		super.show();
	}

	private void applyWindowLayout(int gravity, int x, int y, int width,
			int height) {
		Window window = this.getWindow();
		if (window != null) {
			WindowManager.LayoutParams params = window.getAttributes();
			// Fallback for a window without attributes; fields not set below keep the defaults of
			// a new LayoutParams.
			if (params == null) {
				params = new WindowManager.LayoutParams();
			}

			params.gravity = gravity;
			params.x = x;
			params.y = y;
			params.width = width;
			params.height = height;

			window.setAttributes(params);
		}
	}
}
