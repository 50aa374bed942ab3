/*
 * Shows a full-width dialog pinned to the top of the screen, with a themed edit field to type
 * into, buttons that open market pages, the emoji plugin or an external page, and a banner ad for
 * users who have not purchased or licensed the app. The constructor builds the view tree, animator
 * and main-thread handler through initialize, so the views exist before onCreate or show run. show
 * raises the keyboard and loads ads, and onShow posts a delayed message that shakes the rate
 * container. onDismiss hides the keyboard, clears the field and drops pending messages, and
 * release tears the listeners and ads down.
 */
package com.lantavel.barley.common;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.CycleInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.lantavel.common.util.AppUtils;
import com.lantavel.common.util.FontManager;
import com.lantavel.common.util.MarketLauncher;

import java.util.HashMap;

public class ThemePreviewDialog extends Dialog implements Animator.AnimatorListener, DialogInterface.OnDismissListener,
        DialogInterface.OnShowListener, View.OnClickListener
{
    /**
     * Called from onDismiss after the edit field has been cleared and detached, once per
     * dismissal.
     */
    public interface DismissCallback
    {
        public void onDismissed();
    }

    private View rateContainer;
    private TextView rateText;
    private PreviewDialogEdit tryThemeEdit;
    private Button shareButton;
    private Button moreButton;
    private ImageView emojiButton;
    private Context appContext;
    /**
     * Shakes rateContainer sideways; message 100 starts it and onDismiss cancels it.
     */
    private ObjectAnimator rateAnimator = null;
    /**
     * Set to null by release, after which onShow and onDismiss skip all message work.
     */
    private Handler handler = null;
    /**
     * Market target for the rate click; while it is null the rate click opens packageName instead.
     */
    private String rateTarget = null;
    private String shareTitle;
    private String shareText;
    private String shareChoose;

    private String facebookPkg;
    private String facebookId;
    private String facebookEmojiPage;
    private String moreThemeLink;
    private Typeface typeface;
    private String packageName = null;
    private DismissCallback dismissCallback;
    /**
     * Package checked and opened by the emoji button; initialize picks it from kitkatFlag, and a
     * non-empty config value replaces that choice.
     */
    private String emojiPluginPkg = null;
    private AdManager adManager = null;
    private ViewGroup contentContainer;

    public ThemePreviewDialog(Context context, boolean kitkatFlag)
    {
        super(context, R.style.PreviewDialogStyle);
        initialize(context.getApplicationContext(), kitkatFlag);
    }

    /**
     * If the dialog is showing, cancel dismisses it while the dismiss listener is still set, so
     * onDismiss hides the keyboard and drops pending messages before the listeners and handler are
     * cleared below.
     */
    public void release()
    {
        cancel();
        // Views are detached and click listeners cleared, so none of them keeps a reference back
        // to this dialog as its listener.
        if (contentContainer != null)
        {
            contentContainer.removeAllViews();
        }
        if (rateContainer != null)
        {
            rateContainer.setOnClickListener(null);
        }
        if (rateText != null)
        {
            rateText.setOnClickListener(null);
        }
        if (shareButton != null)
        {
            shareButton.setOnClickListener(null);
        }
        if (moreButton != null)
        {
            moreButton.setOnClickListener(null);
        }
        if (emojiButton != null)
        {
            emojiButton.setOnClickListener(null);
        }
        rateAnimator.removeAllListeners();
        setOnDismissListener(null);
        setOnShowListener(null);
        dismissCallback = null;
        handler = null;

        // adManager exists only if show ran for a user who had not purchased or licensed the app;
        // otherwise it is still null.
        if (adManager != null)
        {
            adManager.destroyAds();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null)
        {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null)
            {
                // MATCH_PARENT width with TOP gravity stretches the dialog across the screen width
                // and pins it to the top edge.
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.gravity = Gravity.TOP;
                window.setAttributes(attributes);
            }
            // fully transparent white
            window.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        }

    }

    private void initialize(Context context, boolean kitkatFlag)
    {
        this.appContext = context.getApplicationContext();

        Resources resources = context.getResources();
        shareChoose = resources.getString(R.string.tpd_share_choose);
        shareTitle = resources.getString(R.string.tpd_share_title);
        shareText = resources.getString(R.string.tpd_share_text);
        facebookPkg = resources.getString(R.string.tpd_facebook_pkg);
        facebookId = resources.getString(R.string.tpd_facebook_id);
        facebookEmojiPage = resources.getString(R.string.tpd_facebook_emoji_keyboard_page);
        moreThemeLink = resources.getString(R.string.tpd_more_theme_link);

        String shareLink = null;
        packageName = appContext.getPackageName();
        rateTarget = null;
        // kitkatFlag picks both the share link resource and the default emoji package string,
        // which differ only in the utm_source value after the package name.
        if (kitkatFlag)
        {
            shareLink = resources.getString(R.string.tpd_share_link);
            emojiPluginPkg = "com.crazygame.emojiplugin.twemoji&referrer=utm_source%3Dkitkat_themepreview_twemoji";
        }
        else
        {
            shareLink = resources.getString(R.string.tpd_share_link_preview);
            emojiPluginPkg = "com.crazygame.emojiplugin.twemoji&referrer=utm_source%3Dwhiteblue_themepreview_twemoji";
        }

        // The link follows a space, e.g. text "Try it" and link L give "Try it L".
        shareText += " " + shareLink;

        // A non-empty config value under theme_preview_emoji_pkg overrides the kitkatFlag choice;
        // a null or empty value keeps it.
        String pkgFromSwitcher = AnalyticsAgent.getConfigParam(context, "theme_preview_emoji_pkg");
        if (!TextUtils.isEmpty(pkgFromSwitcher))
        {
            emojiPluginPkg = pkgFromSwitcher;
        }
        // Inflated with the application context and no parent, so the root's layout params are not
        // applied against a container; setContentView must run before the findViewById calls
        // below, which would otherwise return null.
        contentContainer = (ViewGroup) LayoutInflater.from(appContext).inflate(R.layout.new_tpd_content, null);
        setContentView(contentContainer);

        // CycleInterpolator(4) maps the 600 ms run onto four sine periods, so translationX swings
        // between about -range and +range four times, 150 ms each, instead of sliding once to
        // range.
        float rateAnimRange = resources.getDimensionPixelSize(R.dimen.tpd_rate_anim_range);
        rateContainer = findViewById(R.id.tpd_rate_container);
        rateAnimator = ObjectAnimator.ofFloat(rateContainer, "translationX", 0.0f, rateAnimRange);
        rateAnimator.setInterpolator(new CycleInterpolator(4));
        rateAnimator.setDuration(600);
        // With this dialog as the listener, onAnimationEnd puts the container back at translationX
        // 0 after each shake.
        rateAnimator.addListener(this);
        rateContainer.setOnClickListener(this);

        rateText = findViewById(R.id.tpd_tv_rate);
        tryThemeEdit = findViewById(R.id.tpd_try_theme_edit);
        shareButton = findViewById(R.id.tpd_btn_share);
        moreButton = findViewById(R.id.tpd_btn_more);
        emojiButton = findViewById(R.id.tpd_btn_emoji);

        rateContainer.setVisibility(View.GONE);

        rateText.setOnClickListener(this);

        shareButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);

        // The typeface from FontManager is applied only when it is non-null; emojiButton is an
        // image and gets none.
        typeface = FontManager.getInstance(getContext()).getBrowauTypeface();
        if (typeface != null)
        {
            rateText.setTypeface(typeface);
            shareButton.setTypeface(typeface);
            moreButton.setTypeface(typeface);
            tryThemeEdit.setTypeface(typeface);
        }

        // The dialog listens to its own show and dismiss, so onShow and onDismiss below run on
        // every show and dismissal.
        setOnDismissListener(this);
        setOnShowListener(this);
        initHandler();
        shareButton.setVisibility(View.GONE);
    }

    /**
     * The handler is bound to the main looper so the animator, which must start on a Looper
     * thread, runs on the UI thread whichever thread built the dialog.
     */
    private void initHandler()
    {
        Handler.Callback callback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg)
            {
                boolean handled = false;
                switch (msg.what)
                {
                    // onShow posts message 100 with a 500 ms delay, and it starts the shake; any
                    // other what value is left unhandled and returns false.
                    case 100:
                        rateAnimator.start();
                        handled = true;

                    default: break;
                }

                return handled;
            }
        };

        handler = new Handler(Looper.getMainLooper(), callback);
    }

    @Override
    public void onClick(View v)
    {
        // share, more and emoji are matched by identity, and every other view, namely
        // rateContainer or rateText, takes the rate branch. Each branch launches its target,
        // dismisses and logs its label; an exception from any step skips the rest of that branch
        // and is dropped.
        try
        {
            if (v.equals(shareButton))
            {
                // createShareIntent targets the page in the app named by facebookPkg when it is
                // installed, and the web page URI otherwise.
                Intent intent = createShareIntent(appContext);
                startActivitySafely(appContext, intent);
                dismiss();
                trackButtonClick("share");
            }
            else if (v.equals(moreButton))
            {
                MarketLauncher.openMarket(appContext, moreThemeLink);
                dismiss();
                trackButtonClick("more_theme");
            }
            else if (v.equals(emojiButton))
            {
                // If isAppInstalled reports the plugin missing, the market page for emojiPluginPkg
                // opens instead, tagged with this package and "themepreview".
                if (MarketLauncher.isAppInstalled(appContext, emojiPluginPkg))
                {
                    Intent intent = new Intent();
                    // This opens this app's emoji plugin screen rather than the plugin itself.
                    intent.setComponent(new ComponentName(packageName, "com.lantavel.barley.common.EmojiPluginActivity"));
                    startActivitySafely(appContext, intent);
                }
                else
                {
                    MarketLauncher.openMarketWithReferrer(appContext, emojiPluginPkg, packageName, "themepreview");
                }
                dismiss();
                trackButtonClick("emoji");
            }
            else
            {
                // With rateTarget null, as initialize leaves it, the market page of this app's own
                // package opens.
                if (rateTarget != null)
                {
                    MarketLauncher.openMarket(appContext, rateTarget);
                }
                else
                {
                    MarketLauncher.openMarket(appContext, packageName);
                }
                dismiss();
                trackButtonClick("rate");
            }
        }
        catch (Exception e)
        {

        }
    }

    @Override
    public void show()
    {
        // super.show attaches the window first, so the soft-input mode and keyboard calls below
        // act on a shown window.
        super.show();

        // The dialog stays linked to the edit field until onDismiss sets it back to null.
        tryThemeEdit.setDialog(this);
        Window window = getWindow();
        int mode = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;
        window.setSoftInputMode(mode);
        // SOFT_INPUT_STATE_VISIBLE asks for the keyboard when the window takes focus; the
        // InputMethodManager calls then address tryThemeEdit directly.
        InputMethodManager imManager = (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imManager.showSoftInput(tryThemeEdit, 0);
        imManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        // Ads load and show only for users who have neither purchased nor licensed the app,
        // checked again on every show.
        if(!AppUtils.isPurchasedOrLicensed(getContext()))
        {
            // loadAd creates the AdManager that showAd places the banner with.
            loadAd(getContext().getApplicationContext());
            showAd();
        }
    }

    /**
     * The manager is created once and reused across shows; each call starts a new preview ad load.
     */
    private void loadAd(Context context)
    {
        if(adManager == null)
        {
            adManager = new AdManager();
        }
        adManager.loadPreviewAd(getContext(), "");
    }

    @Override
    public void onBackPressed()
    {
        // The keyboard is hidden before the default handling, which cancels the dialog when it is
        // cancelable.
        InputMethodManager imManager = (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imManager.hideSoftInputFromWindow(tryThemeEdit.getWindowToken(), 0);
        super.onBackPressed();
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        InputMethodManager imManager = (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imManager.hideSoftInputFromWindow(tryThemeEdit.getWindowToken(), 0);
        // The field loses focus and text and is detached from this dialog, so the next show starts
        // empty.
        tryThemeEdit.clearFocus();
        tryThemeEdit.setText(null);
        tryThemeEdit.setDialog(null);
        if (dismissCallback != null)
        {
            dismissCallback.onDismissed();
        }
        // The shake is cancelled and its pending start messages removed, so it cannot begin after
        // the dialog has closed.
        rateAnimator.cancel();
        if (handler != null)
        {
            handler.removeMessages(100);
            handler.removeMessages(101);
        }
    }

    @Override
    public void onShow(DialogInterface dialog)
    {
        // The shake starts 500 ms after the dialog appears, through message 100; after release
        // there is no handler and no shake.
        if (handler != null)
        {
            handler.sendEmptyMessageDelayed(100, 500);
        }
    }

    @Override
    public void onAnimationStart(Animator animation)
    {

    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        // Runs after a normal finish and also after the cancel in onDismiss, so the container ends
        // at translationX 0 either way.
        rateContainer.setTranslationX(0);
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {

    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {

    }

    private Intent createShareIntent(Context context)
    {
        Intent intent = null;
        try
        {
            context.getPackageManager().getPackageInfo(facebookPkg, 0);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + facebookId));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookEmojiPage));
        }

        return intent;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because callers pass the application context, which is
     * not an activity; launch failures such as a missing handler are printed and swallowed.
     */
    private void startActivitySafely(Context context, Intent intent)
    {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try
        {
            context.startActivity(intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Logs theme_preview_btn_click with the button as label, e.g. "rate" gives {label=rate}.
     */
    private void trackButtonClick(String button)
    {
        HashMap<String, String> eventValue = new HashMap<String, String>();
        eventValue.put("label", button);
        AnalyticsAgent.logEvent(appContext, "theme_preview_btn_click", eventValue);
    }

    /**
     * Falls back to "default" when no theme is stored under KeyboardSettings.themePrefKey.
     */
    private static String getSavedTheme(Context context)
    {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(KeyboardSettings.themePrefKey, "default");
    }

    /**
     * extraInfo is added only when non-empty, the button goes under the key "postion", and the
     * current theme is read from preferences on each call.
     */
    public static void logPreviewDetail(Context context, String button, String extraInfo)
    {
        HashMap<String, String> eventValue = new HashMap<String, String>();
        if (!TextUtils.isEmpty(extraInfo))
        {
            eventValue.put("extrainfo", extraInfo);
        }
        eventValue.put("postion", button);
        eventValue.put("theme", getSavedTheme(context));
        AnalyticsAgent.logEvent(context, "keyboard_preview_detail", eventValue);
    }

    /**
     * Places the banner into the mainLayoutMain view and does nothing until loadAd has created
     * adManager.
     */
    protected void showAd()
    {
        View adsContainer = findViewById(R.id.mainLayoutMain);

        if(adManager != null)
        {
            adManager.showBannerView(AdsIdConfig.bannerAdsId,AdsIdConfig.bannerAmAdsId, "preview", getContext().getApplicationContext(), adsContainer);

            //set refresh time
            if(adManager.getBannerAd() != null)
            {
                // The refresh time is 1 * 60 * 1000 = 60000, set only when the manager reports a
                // banner.
                adManager.getBannerAd().setRefreshTime(1 * 60 * 1000);
            }
        }
    }
}
