/*
 * Shows a confirm/cancel prompt whose message and button labels are passed to the constructor. The
 * views are inflated and filled only in onCreate, which runs when the dialog is first shown. A
 * button whose label is null or empty is hidden and gets no click handler. Clicks on the visible
 * buttons go through one inner listener that compares view ids and calls the ConfirmListener
 * registered with setListener.
 */
package com.elbelix.download;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lantavel.common.res.ResourceIds.LayoutIds;
import com.lantavel.common.res.ResourceIds.ViewIds;

public class ConfirmDownloadDialog extends Dialog {
    private Context context;
    private String message;
    private String confirmText;
    private String cancelText;
    private TextView messageView;
    private Button confirmButton;
    private Button cancelButton;
    private ConfirmListener listener;

    public ConfirmDownloadDialog(Context context, int style, String message, String confirmText, String cancelText) {
        super(context, style);

        this.context = context;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupViews();
    }

    /**
     * Looks the three views up in the inflated layout rather than on the dialog. It then sizes the
     * window to 80% of the screen width, for example 864 px on a 1080 px wide display.
     */
    private void setupViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutIds.download_confirm_dialog, null);
        setContentView(view);
        messageView = view.findViewById(ViewIds.noinstall_download_tips_tv);
        confirmButton = view.findViewById(ViewIds.confirm_btn);
        cancelButton = view.findViewById(ViewIds.cancel_btn);

        messageView.setText(message);
        // An empty confirm label leaves the button without a listener as well as hidden, so
        // onConfirm can never fire in that case; the cancel branch below works the same way.
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
            confirmButton.setOnClickListener(new ButtonClickListener());
        } else {
            confirmButton.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
            cancelButton.setOnClickListener(new ButtonClickListener());
        } else {
            cancelButton.setVisibility(View.GONE);
        }
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(params);
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the listener field at click time, so setListener may be called after show as long as
     * it runs before a button is pressed.
     */
    private class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == confirmButton.getId()) {
                listener.onConfirm();
            } else if (id == cancelButton.getId()) {
                listener.onCancel();
            }
        }
    }

    /**
     * Neither callback dismisses the dialog, so implementers must do that themselves.
     */
    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
