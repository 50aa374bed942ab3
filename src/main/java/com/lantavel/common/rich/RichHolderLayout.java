/*
 * Base layout for a rich tab that reports its screen name to a listener when shown. hide drops the
 * listener, so a later show reports nothing until setRichHolderLayoutShowListener is called again.
 * The name defaults to an empty string.
 */
package com.lantavel.common.rich;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class RichHolderLayout extends LinearLayout implements RichTab{
	
	protected ScreenNameListener listener;
	private String screenName = "";

    public RichHolderLayout(Context context) {
        super(context);
    }

    public void setRichHolderLayoutShowListener(ScreenNameListener listener) {
        this.listener = listener;
    }

    public void setRichHolderScreenName(String screenName) {
        this.screenName = screenName;
    }

    @Override
    public void show() {
        if (this.listener != null) {
            listener.onScreenName(this.screenName);
        }
    }

    @Override
    public void hide() {
        this.listener = null;
    }

	public interface ScreenNameListener {
		void onScreenName(String screenName);
	}
    
}
