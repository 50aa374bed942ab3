/*
 * Shows a centred hint dialog with a title, a message and OK and cancel buttons. The constructor
 * reads the dialog size from dimension resources and inflates the layout. onCreate then applies
 * that size and centre gravity to the window, so the size is in place before the dialog first
 * appears. Callers set labels and handlers through setOkButton and setCancelButton; a null cancel
 * listener makes cancel simply dismiss.
 */
package com.lantavel.oneemoji.latin.theme;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lantavel.oneemoji.res.R;

public class ThemeHintDialog extends Dialog implements View.OnClickListener {
	private int dialogWidth = 0;
	private int dialogHeight = 0;
	private TextView titleView;
	private TextView messageView;
	private Button okButton = null;
	private Button cancelButton = null;

	public ThemeHintDialog(Context context) {
		super(context, R.style.PreviewDialogStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		Resources res = context.getResources();
		// getDimension returns pixels as a float, and the cast truncates, so 300.75 becomes 300.
		dialogWidth = (int) res.getDimension(R.dimen.theme_hint_dlg_w);
		dialogHeight = (int) res.getDimension(R.dimen.theme_hint_dlg_h);

		View dlgView = LayoutInflater.from(this.getContext()).inflate(
				R.layout.theme_hint_dlg, null);
		this.setContentView(dlgView);

		// These lookups depend on setContentView having run just before; without it findViewById
		// finds nothing.
		titleView = this.findViewById(R.id.remote_hint_dlg_title);
		messageView = this.findViewById(R.id.remote_hint_dlg_msg);
		okButton = this.findViewById(R.id.remote_hint_dlg_btn_ok);
		cancelButton = this
				.findViewById(R.id.remote_hint_dlg_btn_cancel);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initialize the dialog's attributes.
		Window window = this.getWindow();
		if (window != null) {
			WindowManager.LayoutParams lParams = window.getAttributes();
			if (lParams != null) {
				lParams.width = dialogWidth;
				lParams.height = dialogHeight;
				lParams.gravity = Gravity.CENTER;
				window.setAttributes(lParams);
			}
		}
	}

	/********************** UI interaction **********************************/

	@Override
	public void onClick(View v) {
		// Reached only when setCancelButton was given a null listener and so installed this dialog
		// as the handler.
		if (v.equals(cancelButton)) {
			dismiss();
		}
	}

	public void setOkButton(String label, View.OnClickListener listener) {
		if (okButton != null) {
			okButton.setText(label);
			// The OK button has no default handler, and the given listener replaces any earlier
			// one; passing null removes it.
			okButton.setOnClickListener(listener);
		}
	}

	public void setCancelButton(String label, View.OnClickListener listener) {
		if (cancelButton != null) {
			cancelButton.setText(label);
			if (listener != null) {
				cancelButton.setOnClickListener(listener);
			} else {
				cancelButton.setOnClickListener(this);
			}
		}
	}

	public void setMessage(String message) {
		// An empty string keeps the current text. message must not be null, because isEmpty is
		// called on it.
		if (!message.isEmpty()) {
			messageView.setText(message);
		}
	}

	/**
	 * Overloads Dialog's setTitle(CharSequence) for String arguments only and writes into the
	 * layout's own title view, not the window title; an empty title keeps the current text.
	 */
	public void setTitle(String title) {
		if (!title.isEmpty()) {
			titleView.setText(title);
		}
	}
}
