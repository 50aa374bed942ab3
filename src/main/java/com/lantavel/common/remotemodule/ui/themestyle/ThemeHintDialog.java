/*
 * Shows a hint dialog whose window is fixed to a width and height read from dimension resources
 * and centered on screen. The constructor loads the two sizes, and onCreate writes them into the
 * window attributes. Callers set up buttons with the bind and text helpers. When no listener is
 * given, a button falls back to the dialog's own onClick, which dismisses only for the cancel
 * button id.
 */
package com.lantavel.common.remotemodule.ui.themestyle;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lantavel.common.remotemodule.ui.RemoteUiResources.Dimen;
import com.lantavel.common.remotemodule.ui.RemoteUiResources.Id;
import com.lantavel.common.remotemodule.ui.RemoteUiResources.Style;

public class ThemeHintDialog extends Dialog implements
        View.OnClickListener {

    private int dialogWidth = 0;
    private int dialogHeight = 0;    
    
    public ThemeHintDialog(Context context) {
        super(context, Style.RemoteDlgStyle);
        
        // Loads the sizes before onCreate, which is where they reach the window. Calling
        // readDimensions after the window is built changes only the fields.
        readDimensions(context);
    }

    public void readDimensions(Context context) {
        final Resources res = context.getResources();
        // getDimension returns a float in pixels, and the cast truncates it, so 300.7 becomes 300.
        dialogWidth = (int) res.getDimension(Dimen.remote_hint_dlg_w);
        dialogHeight = (int) res.getDimension(Dimen.remote_hint_dlg_h);
    }
        
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Window win = getWindow();
        if(win != null) {
            final WindowManager.LayoutParams winParams = win.getAttributes();
            if(winParams != null) {
                winParams.width = dialogWidth;
                winParams.height = dialogHeight;
                winParams.gravity = Gravity.CENTER;
                win.setAttributes(winParams);
            }            
        }
    }
    
    public void bindButton(TextView btn, String label, View.OnClickListener listener) {
        if(btn!=null) {
            btn.setText(label);
            btn.setOnClickListener(listener);
        }
    }

    /**
     * With a null listener the dialog itself handles clicks. Its onClick only reacts to the cancel
     * id, so any other button bound this way does nothing when tapped.
     */
    public void bindButtonWithDefault(TextView btn, String label, View.OnClickListener listener) {
        if(btn!=null) {
            btn.setText(label);

            if(listener != null) {
                btn.setOnClickListener(listener);
            } else {
                btn.setOnClickListener(this);
            }
        }
    }
    
    /**
     * An empty string leaves the view's current text in place rather than blanking it.
     */
    public void setNonEmptyText(TextView textView, String text) {
        if(!text.isEmpty()) {
            textView.setText(text);
        }
    }
    
    public void setNonEmptyLabel(TextView textView, String label) {
        if(!label.isEmpty()) {
            textView.setText(label);
        }
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        
        if(id == Id.remote_hint_dlg_btn_cancel) {
            dismiss();
        }
    }
}
