/*
 * A Robolectric test that drives KeyboardService against an EditText. Typed characters commit
 * words that WordRecordStore counts, a swipe up lists those words in a popup grid, and a long
 * press on one leads to a delete button. Dictionary replaces the system user-dictionary provider
 * with a list, so the test can see the delete happen. The order of steps matters: words are
 * counted before the swipe, and the provider is registered before addWord and the delete.
 */
package com.lantavel.barley.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.UserDictionary;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.lantavel.oneemoji.latin.KeyboardService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The keyboard counts the words it commits, offers them, and deletes one. */
@RunWith(RobolectricTestRunner.class)
public class WordHelpersTest {

    /** A user dictionary holding words in a list. */
    public static class Dictionary extends ContentProvider {
        /**
         * This list is static, so it outlives any single provider instance and is read directly by
         * the test.
         */
        static final List<String> words = new ArrayList<>();
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Only the "word" value is kept, and the incoming URI is returned as is.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { words.add(v.getAsString("word")); return uri; }
        /**
         * The word to remove comes from the first selection argument, and the method returns 1 if
         * it was in the list or 0 if not, as a deleted-row count.
         */
        @Override public int delete(Uri uri, String s, String[] args) { return words.remove(args[0]) ? 1 : 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Each character is sent as its own key code, and spaces end words, so "hello world hello "
     * commits three words.
     */
    private static void type(KeyboardService ime, String text) {
        for (char c : text.toCharArray())
            ime.onKey(c, -1, -1, false);
    }

    private static PopupWindow latestPopup(Activity activity) {
        return Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void committedWordsAreCountedOfferedAndDeleted() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        EditText editor = new EditText(activity);
        activity.setContentView(editor);
        KeyboardService ime = Robolectric.setupService(KeyboardService.class);
        View inputView = ime.onCreateInputView();
        ((ViewGroup) editor.getParent()).addView(inputView);
        EditorInfo info = new EditorInfo();
        // Starting input on the editor's InputConnection makes committed text land in the
        // EditText.
        ime.onCreateInputMethodInterface().startInput(editor.onCreateInputConnection(info), info);
        type(ime, "hello world hello ");
        WordRecordStore store = WordRecordStore.getInstance(activity);
        // Tracing "hello world hello " gives hello a count of 2 and world a count of 1.
        assertEquals(2, store.getWordNumber("hello"));
        assertEquals(1, store.getWordNumber("world"));

        ime.swipeUp();
        ShadowLooper.idleMainLooper();
        RecyclerView grid = (RecyclerView) ((ViewGroup) latestPopup(activity).getContentView()).getChildAt(0);
        // Robolectric does not lay out the popup content, so a fixed 300 by 120 measure and layout
        // makes the grid create its cells.
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 300, 120);
        // The two distinct words give two cells.
        assertEquals(2, grid.getChildCount());
        View world = grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.more_suggestion_word);
        // Adapter position 1 holds "world" in this run, and tapping it commits the word with a
        // trailing space and raises its count from 1 to 2.
        world.performClick();
        assertEquals("hello world hello world ", editor.getText().toString());
        assertEquals(2, store.getWordNumber("world"));

        // Registering Dictionary under UserDictionary.AUTHORITY routes addWord and the keyboard's
        // delete to the static list.
        Robolectric.buildContentProvider(Dictionary.class).create(UserDictionary.AUTHORITY);
        UserDictionary.Words.addWord(activity, "world", 250, null, null);
        world.performLongClick();
        // The long press opens a second popup, and the delete button is looked up in the latest
        // one.
        latestPopup(activity).getContentView().findViewById(ResourceIds.IdRes.btn_delete_word).performClick();
        // The delete must both remove the word from the user dictionary and drop its count to 0.
        assertTrue(Dictionary.words.isEmpty());
        assertEquals(0, store.getWordNumber("world"));
    }
}
