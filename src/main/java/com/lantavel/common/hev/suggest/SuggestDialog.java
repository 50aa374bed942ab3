/*
 * Shows a dialog anchored to the bottom of the window with a poster, a title, a summary and two
 * buttons, and reports button clicks to a SuggestDialogListener. The constructor inflates the
 * layout and sets the window position and size at once, and this class offers no way to change
 * that geometry later. bindContent stores the texts and updates the views, and setListener
 * installs the callback. show picks the yes-button label at that moment from the primary or
 * alternate text, so call both bindContent and setListener before show for that choice to apply.
 */
package com.lantavel.common.hev.suggest;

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

import com.lantavel.common.hev.R2;

public class SuggestDialog extends Dialog implements View.OnClickListener {

    /**
     * Callbacks for the two buttons; isAlternateEnabled is asked again on every show to decide the
     * yes-button label.
     */
    public interface SuggestDialogListener {
        void onYes();
        void onNo();
        boolean isAlternateEnabled();
    }

    // ===== views =====
    private ImageView posterView;
    private TextView titleView;
    private TextView summaryView;
    private Button yesButton;
    private Button noButton;

    // ===== logic =====
    private SuggestDialogListener listener;

    //===== contents =====
    private Drawable poster;
    private String title, summary;
    /**
     * primaryText and alternateText are the two possible yes-button labels; secondaryText is the
     * no-button label.
     */
    private String primaryText, alternateText, secondaryText;

    // ===== size =====
    private int windowX, windowY, windowWidth, windowHeight;

    /**
     * Width and height go straight into the window LayoutParams, so they are pixel sizes or
     * LayoutParams constants such as MATCH_PARENT.
     */
    public SuggestDialog(Context context, int windowX, int windowY, int windowWidth, int windowHeight) {
        super(context, R2.Style.EmojiSuggestDlgStyle);
        this.windowX = windowX;
        this.windowY = windowY;
        this.windowWidth = windowWidth;
        this.windowHeight = windowHeight;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R2.Layout.hev_suggest_dialog_layout, null);
        setContentView(view);

        // init views
        titleView = view.findViewById(R2.Id.emoji_suggest_dialog_title);
        summaryView = view.findViewById(R2.Id.emoji_suggest_dialog_summary);
        posterView = view.findViewById(R2.Id.emoji_suggest_dialog_poster);
        yesButton = view.findViewById(R2.Id.emoji_suggest_dialog_btn_yes);
        noButton = view.findViewById(R2.Id.emoji_suggest_dialog_btn_no);

        // bind listener
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        
        // With Gravity.BOTTOM, y is an offset measured from the bottom edge.
        applyWindowLayout(Gravity.BOTTOM, windowX, windowY, windowWidth, windowHeight);
    }
    
    // ======interface=====
    public void bindContent(String title, String summary, Drawable poster, 
                            String primaryText, String alternateText, String secondaryText) {
        // Each null argument leaves its field and view as they were, so a later call can update
        // only some parts.
        if(title != null){
            this.title = title;
            titleView.setText(title);
        }
        if(summary != null) {
            this.summary = summary;
            summaryView.setText(summary);
        }
        if(poster != null) {
            this.poster = poster;
            posterView.setImageDrawable(poster);
        }
        if(primaryText != null) {
            this.primaryText = primaryText;
            yesButton.setText(primaryText);
        }
        if(secondaryText != null) {
            this.secondaryText = secondaryText;
            noButton.setText(secondaryText);
        }
        // alternateText is stored even when null; show then falls back to primaryText.
        this.alternateText = alternateText;
    }

    public void setListener(SuggestDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by view identity; without a listener they do nothing, and the dialog
        // is not dismissed here.
        if (v == yesButton) {
            if (listener != null) listener.onYes();
        } else if (v == noButton) {
            if (listener != null) listener.onNo();
        }
    }

    @Override
    public void show() {
        if(listener != null){
            // Example: with alternate enabled and alternateText "Enable", the yes button reads
            // "Enable"; if alternateText is null or alternate is off, it reads primaryText.
            // Without a listener the label set by bindContent stays.
            if(listener.isAlternateEnabled() && alternateText != null) {
                yesButton.setText(alternateText);
            } else {
                yesButton.setText(primaryText);
            }
        }
        super.show();
    }

    /**
     * apply window layout parameters
     * @param gravity gravity
     * @param x x offset
     * @param y y offset
     * @param width width in pixels
     * @param height height in pixels
     */
    private void applyWindowLayout(int gravity, int x, int y, int width, int height) {
        // getWindow can be null, in which case no geometry is applied.
        final Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp == null) {
                lp = new WindowManager.LayoutParams();
            }
            lp.gravity = gravity;
            lp.x = x;
            lp.y = y;
            lp.width = width;
            lp.height = height;
            // The changed params only take effect once they are set back on the window.
            window.setAttributes(lp);
        }
    }
}
