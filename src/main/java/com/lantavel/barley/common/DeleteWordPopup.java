/*
 * Shows a confirmation popup for deleting one word. On confirm, the word is removed from the
 * system user dictionary and from the local word-record store. getInstance hands out one shared
 * instance, created with the Context of its first caller. The popup views are built on the first
 * showPopup and reused after that. The word to delete is carried as the delete button's tag.
 */
package com.lantavel.barley.common;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.provider.UserDictionary;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

public class DeleteWordPopup implements View.OnClickListener {
    /**
     * Shared instance. It keeps the Context it was built with for the life of the process.
     */
    private static DeleteWordPopup instance;
    private Context context;
    private View contentView;
    private PopupWindow popupWindow;
    private TextView contentText;
    private Button deleteButton;
    private Button cancelButton;

    /**
     * A Context passed after the first call is ignored, because the existing instance is returned
     * unchanged.
     */
    public static DeleteWordPopup getInstance(Context context) {
        if (instance == null) {
            instance = new DeleteWordPopup(context);
        }
        return instance;
    }

    /**
     * A direct construction creates an instance separate from the shared one, with its own popup.
     */
    public DeleteWordPopup(Context context){
        this.context = context;
    }

    public void showPopup(View parent, String deleteWord) {
        // The views, window and listeners are built once. Later calls only refresh the text and
        // the tag.
        if (contentView == null || popupWindow == null) {
            contentView = LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.delete_word_layout, null);
            int width = context.getResources().getDimensionPixelSize(ResourceIds.DimenRes.delete_word_window_w);
            int height = context.getResources().getDimensionPixelSize(ResourceIds.DimenRes.delete_word_window_h);
            popupWindow = new PopupWindow(contentView, width, height);
            // A background drawable is set together with outside-touchable, so a touch outside the
            // popup dismisses it. Focusable lets the popup take key events such as back.
            popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            contentText = contentView.findViewById(ResourceIds.IdRes.delete_content_text_view);
            deleteButton = contentView.findViewById(ResourceIds.IdRes.btn_delete_word);
            cancelButton = contentView.findViewById(ResourceIds.IdRes.btn_cancel_delete);
            contentText.setTypeface(Typeface.DEFAULT_BOLD);
            deleteButton.setTypeface(Typeface.DEFAULT_BOLD);
            cancelButton.setTypeface(Typeface.DEFAULT_BOLD);
            deleteButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
        }
        // onClick reads the word back from this tag, so each showing deletes the word it was
        // opened for.
        deleteButton.setTag(deleteWord);
        String head = context.getResources().getString(ResourceIds.StringRes.delete_word_head_content);
        String tail = context.getResources().getString(ResourceIds.StringRes.delete_word_tail_content);
        // The message is the head string, then the word, then the tail string, joined with no
        // added spaces.
        contentText.setText(head + deleteWord + tail);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 10, 10);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.IdRes.btn_delete_word) {
            String delString = (String)v.getTag();
            // Removes every user-dictionary row whose word matches exactly. Then the same word is
            // removed from the local store before the popup closes.
            context.getContentResolver().delete(UserDictionary.Words.CONTENT_URI, "word = ? ", new String[]{delString});
            WordRecordStore.getInstance(context).deleteWord(delString);
            popupWindow.dismiss();
        } else if (v.getId() == ResourceIds.IdRes.btn_cancel_delete) {
            popupWindow.dismiss();
        }
    }
}
