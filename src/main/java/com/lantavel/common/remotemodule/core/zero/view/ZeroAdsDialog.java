/*
 * Dialog showing an ad title, a message and yes, no and close buttons, either centred at a fixed
 * size or placed like a drop-down next to an anchor view. The constructor stores its arguments,
 * then inflates one of two layouts and wires the buttons; for an anchored dialog, show()
 * recomputes the position every time before the window appears. Each button press, each
 * message-link tap, and a dismissal with no click are reported to an AdsDialogListener as integer
 * codes. The context, the anchor and a one-shot string tag identify the dialog's owner for
 * matchesOwner and takeTag.
 */
package com.lantavel.common.remotemodule.core.zero.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Browser;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.AndroidRuntimeException;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class ZeroAdsDialog extends Dialog implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener, View.OnClickListener {

    private Button yesButton            = null;
    private Button noButton             = null;
    private View closeButton            = null;
    private TextView messageView        = null;
    private TextView titleView          = null;
    /**
     * Set by any button click or message-link tap, so that onDismiss can tell a user action from a
     * dismissal by other means.
     */
    private boolean userClicked         = false;
    private AdsDialogListener listener  = null;
    private AdsDialogAction action      = null;

    private Context context = null;
    private View anchor = null;
    /**
     * Handed out once by takeTag, which clears it; matchesOwner also compares against it.
     */
    private String pendingTag = null;
    private String key = null;

    /**
     * Scratch buffers reused by positionNearAnchor on every show, allocated in initViews.
     */
    private int[] anchorLocation;
    private int[] screenLocation;
    private int offsetX, offsetY;

    /**
     * keepInScreen and autoScroll are set to true in initViews, and nothing else in this class
     * changes them.
     */
    private boolean keepInScreen;

    private boolean autoScroll;

    private int dialogWidth, dialogHeight;

    // optional layout overrides, used only when both are set
    private static int fullScreenLayout = 0;
    private static int anchoredLayout = 0;

    public ZeroAdsDialog(Context context,
                         View anchor,
                         int offsetX, int offsetY,
                         int width, int height,
                         AdsDialogAction action,
                         String adsTag,
                         String key) {

        super(context, com.lantavel.common.remotemodule.core.CoreResources.Styles.ZeroDlgStyle);

        this.context = context;
        this.anchor = anchor;
        this.pendingTag = adsTag;
        this.key = key;

        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.dialogWidth = width;
        this.dialogHeight = height;
        this.action = action;

        // initViews must run after the fields above are assigned, because it reads anchor and
        // action.
        this.initViews(context);
    }

    private void initViews(Context context) {

        int layoutId = com.lantavel.common.remotemodule.core.CoreResources.Layouts.zero_ads_dlg_host_view;
        // A null anchor selects the centred full-screen layout and replaces the width and height
        // arguments with the zero_ads_dlg_w and zero_ads_dlg_h dimensions.
        if (anchor == null) {
            Resources resources = context.getResources();
            dialogWidth = (int) resources.getDimension(com.lantavel.common.remotemodule.core.CoreResources.Dimens.zero_ads_dlg_w);
            dialogHeight = (int) resources.getDimension(com.lantavel.common.remotemodule.core.CoreResources.Dimens.zero_ads_dlg_h);
            layoutId = com.lantavel.common.remotemodule.core.CoreResources.Layouts.zero_ads_dlg_full_screen;
        }

        anchorLocation = new int[2];
        screenLocation = new int[2];

        autoScroll = true;
        keepInScreen = true;

        // The override ids apply only when both are positive, and they replace whichever layout
        // was picked above.
        if (anchoredLayout > 0 && fullScreenLayout > 0) {
            if (anchor == null) {
                layoutId = fullScreenLayout;
            } else {
                layoutId = anchoredLayout;
            }
        }

        setContentView(LayoutInflater.from(getContext()).inflate(layoutId, null));

        titleView = findViewById(com.lantavel.common.remotemodule.core.CoreResources.Ids.zero_ads_dlg_title);
        messageView = findViewById(com.lantavel.common.remotemodule.core.CoreResources.Ids.zero_ads_dlg_msg);
        yesButton = findViewById(com.lantavel.common.remotemodule.core.CoreResources.Ids.zero_ads_dlg_btn_yes);
        noButton = findViewById(com.lantavel.common.remotemodule.core.CoreResources.Ids.zero_ads_dlg_btn_no);
        closeButton = findViewById(com.lantavel.common.remotemodule.core.CoreResources.Ids.zero_ads_dlg_btn_close);

        // All three buttons share onClick, which tells them apart by identity.
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // The no button appears only when an AdsDialogAction is supplied, and it takes its label
        // from getNoText.
        if (action != null) {
            noButton.setText(action.getNoText());
            noButton.setVisibility(View.VISIBLE);
        } else {
            noButton.setVisibility(View.GONE);
        }

        userClicked = false;
        setOnDismissListener(this);
        setOnShowListener(this);
        // Touches outside the window do not cancel it, so an outside tap never leads to action
        // code 2.
        setCanceledOnTouchOutside(false);

        // Centred dialogs get their window geometry once, here. Anchored ones only get a
        // transparent background now, since ColorDrawable(0) is fully transparent, and get their
        // position in show().
        if (anchor == null) {
            applyWindowLayout(Gravity.CENTER, 0, 0, dialogWidth, dialogHeight);
        } else {
            Window window = getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }
    }

    @Override
    public void show() {

        if (anchor != null) {
            Window window = getWindow();
            // Without a window, an anchored dialog is not shown at all and no callbacks fire.
            if (window == null) {
                return;
            }

            WindowManager.LayoutParams params = window.getAttributes();
            if (params == null) {
                params = new WindowManager.LayoutParams();
            }

            // The position is computed on every show, because the anchor may have moved or
            // scrolled since construction.
            positionNearAnchor(anchor, params, offsetX, offsetY);
            applyWindowLayout(params.gravity, params.x, params.y, dialogWidth, dialogHeight);
        }

        super.show();

        if (anchor != null) {
            // After super.show, FLAG_DIM_BEHIND is set with a dim amount of zero, so an anchored
            // dialog leaves the screen behind it undimmed.
            applyDimAmount(0.0f);
        }
    }

    @Override
    public void onClick(View view) {

        // Set before anything else, so that a dismiss the listener performs in response is not
        // also reported as code 2 by onDismiss.
        userClicked = true;
        // With no listener, every button simply closes the dialog.
        if (listener == null) {
            dismiss();
            return;
        }

        if (view.equals(closeButton)) {
            listener.onDialogAction(this, 4);
        } else if (view.equals(yesButton)) {
            listener.onDialogAction(this, 0);
        } else if (view.equals(noButton)) {
            // onNoClicked runs before the listener is notified, and only while action has not yet
            // been cleared by onDismiss.
            if (action != null) {
                action.onNoClicked();
            }
            listener.onDialogAction(this, 5);
        }
    }

    @Override
    public void onDismiss(DialogInterface di) {

        // Code 2 fires only when no click or link tap came before the dismissal. Clearing action
        // afterwards means a later no-button press no longer reaches the callback.
        if (!userClicked && listener != null) {
            listener.onDialogAction(this, 2);
        }

        action = null;
    }

    @Override
    public void onShow(DialogInterface di) {

        if (listener != null) {
            listener.onDialogShown(this);
        }
    }

    public void setListener(AdsDialogListener listener) {
        this.listener = listener;
    }

    public void setYesButton(String text, Object tag) {
        if (yesButton != null) {
            yesButton.setText(text);
            yesButton.setTag(tag);
        }
    }

    public void setNoButtonTag(String text, Object tag) {
        if (noButton != null) {
            noButton.setTag(tag);
        }
    }

    public Object getYesTag() {
        return yesButton != null ? yesButton.getTag() : null;
    }

    public String getKey() {
        return key;
    }

    public void setMessageText(String content) {
        if (messageView != null) {
            messageView.setText(content);

            // Runs right after setText, so any URLSpans in the new text are swapped for LinkSpans
            // that report to the listener.
            linkifyMessage();
        }
    }

    public void setTitleText(String content) {
        if (titleView != null) {
            titleView.setText(content);
        }
    }

    /**
     * Dispatches on the owner's type. A Context is compared with the construction context and a
     * View with the anchor; anything else is compared with pendingTag, which is null after
     * takeTag, so tag matches then fail.
     */
    public boolean matchesOwner(Object owner) {

        if (owner == null) {
            return false;
        }

        if (owner instanceof Context) {
            return owner.equals(context);
        } else if (owner instanceof View) {
            return owner.equals(anchor);
        }

        return owner.equals(pendingTag);
    }

    /**
     * One-shot: after the first call this returns null.
     */
    public String takeTag() {

        String tag = pendingTag;
        pendingTag = null;
        return tag;
    }

    private void applyWindowLayout(int gravity, int x, int y, int width, int height) {
        Window window = getWindow();
        if (window != null) {
            // Reads, modifies and writes back the window attributes; setAttributes also updates a
            // window that is already showing.
            WindowManager.LayoutParams params = window.getAttributes();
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

    private void applyDimAmount(float amount) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (params == null) {
                params = new WindowManager.LayoutParams();
            }

            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = amount;

            window.setAttributes(params);
        }
    }

    /*
    * Simulates Android PopupWindow non-clippingEnabled mode.
    */
    private boolean positionNearAnchor(View anchor, WindowManager.LayoutParams outParams, int xOffset, int yOffset) {

        // Read the location of the anchor in the window.
        int anchorHeight = anchor.getHeight();
        // Both buffers start as the anchor's screen position. Below, anchorLocation is made
        // relative to the visible display frame, while screenLocation stays absolute.
        anchor.getLocationOnScreen(anchorLocation);
        anchor.getLocationOnScreen(screenLocation);

        // Read the bounds of the window that contains the anchor.
        Rect displayRect = new Rect();
        anchor.getWindowVisibleDisplayFrame(displayRect);

        // We computed the anchor location in the window's coordinate space.
        anchorLocation[0] -= displayRect.left;
        anchorLocation[1] -= displayRect.top;

        // Let the window manager know where the popup window is going to be.
        outParams.x = anchorLocation[0] + xOffset;
        // Default placement is directly below the anchor, since the anchor height is added to its
        // top.
        outParams.y = anchorLocation[1] + anchorHeight + yOffset;
        outParams.width = dialogWidth;
        outParams.height = dialogHeight;
        // TOP|LEFT gravity makes x and y offsets from the top-left of the window area.
        outParams.gravity = Gravity.TOP | Gravity.LEFT;

        // Let the window manager adjust the position of the popup window.
        boolean onTop = false;

        final int screenX = screenLocation[0] + xOffset;
        // For example, an anchor at screen y 500 with height 40 and yOffset 0 gives screenY 540;
        // with a dialog height of 300, the fit test below needs 840 to be no more than
        // displayRect.bottom.
        final int screenY = screenLocation[1] + anchorHeight + yOffset;

        final int right = screenX + outParams.width;
        final View root = anchor.getRootView();
        // The vertical overflow test uses the visible display bottom, while the horizontal test
        // uses the width of the anchor's root view.
        if (screenY + outParams.height > displayRect.bottom || right - root.getWidth() > 0) {
            // The popup doesn't fit in the display; it will be clipped.

            if (autoScroll) {
                // Find an appropriate scroll amount. Note that this only handles the
                // situation where anchor.getTop() + dialogHeight < visibleRect.bottom
                // AND the anchor is clipped below the bottom.
                final int scrollX = anchor.getScrollX();
                final int scrollY = anchor.getScrollY();

                final Rect scrollRect =
                        new Rect(scrollX, scrollY, scrollX + outParams.width + xOffset, scrollY + outParams.height + anchor.getHeight() + yOffset);
                // Asks scrolling ancestors to bring into view an area as wide as the dialog plus
                // xOffset and as tall as the anchor, the dialog and yOffset together; true
                // requests an immediate rather than animated scroll.
                anchor.requestRectangleOnScreen(scrollRect, true);
            }

            // Re-obtain the anchor coordinates after scrolling.
            anchor.getLocationOnScreen(anchorLocation);
            anchorLocation[0] -= displayRect.left;
            anchorLocation[1] -= displayRect.top;

            outParams.x = anchorLocation[0] + xOffset;
            outParams.y = anchorLocation[1] + anchor.getHeight() + yOffset;

            anchor.getLocationOnScreen(screenLocation);
            final int spaceAbove = screenLocation[1] - yOffset - displayRect.top;
            final int spaceBelow = displayRect.bottom - (screenLocation[1] + anchor.getHeight() + yOffset);
            // Chooses the side with more room. With a display from 0 to 1000, an anchor top of
            // 800, height 40 and yOffset 0, spaceAbove is 800 and spaceBelow is 160, so the dialog
            // goes above the anchor.
            onTop = spaceBelow < spaceAbove;

            if (onTop) {
                // With BOTTOM gravity, y counts upward from the bottom edge, so root height minus
                // the anchor's screen top puts the dialog's bottom at the anchor's top: a root
                // height of 1000 and an anchor top of 800 give y 200.
                outParams.gravity = Gravity.BOTTOM | Gravity.LEFT;

                // Now align the top of the popup with the top of the anchor, or just
                // above the anchor if there's room.
                outParams.y = root.getHeight() - screenLocation[1] + yOffset;
            } else {
                // Now align the bottom of the popup with the bottom of the anchor, or
                // just below the anchor if there's room.
                outParams.y = anchorLocation[1] + anchor.getHeight() + yOffset;
            }
        }

        if (keepInScreen) {
            final int displayWidth = displayRect.right - displayRect.left;
            final int right2 = outParams.x + outParams.width;
            // Shifts the dialog left by its overhang; for example, x 900 with width 300 on a
            // 1080-wide display moves x to 780. Then x is pinned to the left edge and the width is
            // capped at the display width.
            if (right2 > displayWidth) {
                outParams.x -= right2 - displayWidth;
            }

            if (outParams.x < displayRect.left) {
                outParams.x = displayRect.left;
                outParams.width = Math.min(outParams.width, displayWidth);
            }

            if (onTop) {
                // popupTop is where the dialog's top would land above the anchor. A negative value
                // is added to y, which moves the bottom-anchored dialog down by that amount.
                final int popupTop = anchorLocation[1] + yOffset - outParams.height;
                if (popupTop < 0) {
                    outParams.y += popupTop;
                }
            } else {
                // Below the anchor, y is clamped at 0 so the dialog does not start above the top
                // of the frame.
                outParams.y = Math.max(outParams.y, 0);
            }
        }

        // DISPLAY_CLIP_VERTICAL lets the window manager clip the window vertically to the display.
        outParams.gravity |= Gravity.DISPLAY_CLIP_VERTICAL;

        return onTop;
    }

    private void linkifyMessage() {

        SpannableString content = null;
        try {
            // The cast throws for text that is not a SpannableString, such as a plain String, so
            // content stays null and no spans are rewritten.
            content = (SpannableString) messageView.getText();
        } catch (java.lang.Exception e) {
        }

        if (!TextUtils.isEmpty(content)) {
            // Each URLSpan keeps its range but is replaced by a LinkSpan, so a link tap reaches
            // the listener before the URL opens.
            URLSpan[] spans = content.getSpans(0, content.length(), URLSpan.class);
            for (URLSpan span : spans) {
                int start = content.getSpanStart(span);
                int end = content.getSpanEnd(span);
                content.removeSpan(span);
                content.setSpan(new LinkSpan(span.getURL()), start, end, 0);
            }
        }
    }

    private class LinkSpan extends URLSpan {

        public LinkSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            try {
                // Marks a user click, then reports code 3 or, with no listener, dismisses, before
                // super.onClick opens the URL.
                userClicked = true;
                if (listener != null) {
                    listener.onDialogAction(ZeroAdsDialog.this, 3);
                } else {
                    dismiss();
                }
                super.onClick(widget);
            } catch (java.lang.Exception e) {
                // URLSpan.onClick starts an activity from the widget's context. If that throws
                // AndroidRuntimeException, as starting from a non-activity context without
                // FLAG_ACTIVITY_NEW_TASK does, the same view intent is retried with that flag.
                if (e instanceof android.util.AndroidRuntimeException) {
                    Uri uri = Uri.parse(getURL());
                    Context context = widget.getContext();
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
                    try {
                        context.startActivity(intent);
                    } catch (java.lang.Exception startError) {
                        Log.w("URLSpan", "Actvity was not found for intent, " + intent.toString());
                    }
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * Action codes: 0 yes button, 2 dismissed without a click, 3 message link,
     * 4 close button, 5 no button.
     */
    public interface AdsDialogListener {

        void onDialogShown(ZeroAdsDialog dialog);

        void onDialogAction(ZeroAdsDialog dialog, int action);
    }

    /**
     * Optional per-dialog callback whose presence makes the no button visible; onDismiss drops the
     * reference.
     */
    public interface AdsDialogAction {

        /**
         * Returns the text set on the No button.
         *
         * @return Returns the text set on the No button.
         */
        String getNoText();

        /**
         * Called when the user presses the No button of the dialog box.
         */
        void onNoClicked();

    }
}
