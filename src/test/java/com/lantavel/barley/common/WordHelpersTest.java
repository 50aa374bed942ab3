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
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class WordHelpersTest {

    /** A user dictionary holding words in a list. */
    public static class Dictionary extends ContentProvider {
        static final List<String> words = new ArrayList<>();
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { words.add(v.getAsString("word")); return uri; }
        @Override public int delete(Uri uri, String s, String[] args) { return words.remove(args[0]) ? 1 : 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void wordsAreCountedOfferedCommittedAndDeleted() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        WordRecordStore store = WordRecordStore.getInstance(activity);
        store.recordWord("hello");
        store.recordWord("hello");
        store.recordWord("world");
        assertEquals(2, store.getWordNumber("hello"));
        assertEquals("hello", store.getWords(10).get(0));

        final List<CharSequence> committed = new ArrayList<>();
        MoreSuggestionPopup popup = MoreSuggestionPopup.getInstance(activity);
        popup.setListener(new MoreSuggestionPopup.OnSuggestionClickListener() {
            @Override public void onWordSelected(int index, CharSequence word) { committed.add(word); }
            @Override public void onOutsideClick() { }
        });
        View anchor = activity.findViewById(android.R.id.content);
        popup.show(anchor, store.getWords(10), 300, 40, 200);
        ShadowLooper.idleMainLooper();
        PopupWindow window = Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
        RecyclerView grid = (RecyclerView) ((ViewGroup) window.getContentView()).getChildAt(0);
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 300, 120);
        assertEquals(2, grid.getChildCount());
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.more_suggestion_word).performClick();
        assertEquals("world", committed.get(0).toString());

        Robolectric.buildContentProvider(Dictionary.class).create(UserDictionary.AUTHORITY);
        UserDictionary.Words.addWord(activity, "hello", 250, null, null);
        DeleteWordPopup.getInstance(activity).showPopup(anchor, "hello");
        PopupWindow confirm = Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(ResourceIds.IdRes.btn_delete_word).performClick();
        assertTrue(Dictionary.words.isEmpty());
    }
}
