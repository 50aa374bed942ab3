/*
 * Drives the keyboard service through KeyboardTestSupport. The art-emoji key puts ArtEmojiPanel
 * into the input view, and the test waits for any of its lists to lay out a row. It taps the first
 * item's wrapper and expects the editor to hold exactly that item's text. It then closes the panel
 * and expects the letters keyboard shown again.
 */
package com.lantavel.oneemoji.latin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lantavel.common.artemojimodule.view.ArtEmojiPanel;
import com.lantavel.oneemoji.res.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The letters' art key shows the art-emoji panel in the keyboard area; its pages come
 * from ArtEmojiManager; a tapped text art is committed; its close button goes back to letters.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardArtEmojiTest {
    @Test
    public void artKeyShowsPanelAndTapCommits() throws Exception {
        KeyboardTestSupport kb = new KeyboardTestSupport();
        kb.key(KeyboardService.CODE_ART_EMOJI);
        ArtEmojiPanel panel = KeyboardTestSupport.find(kb.inputView, ArtEmojiPanel.class).get(0);
        // The panel can hold several RecyclerViews and only one with laid-out rows counts; its
        // pages fill in later, so the check is polled.
        assertTrue(KeyboardTestSupport.waitFor(() -> {
            for (RecyclerView list : KeyboardTestSupport.find(panel, RecyclerView.class)) {
                if (list.getChildCount() > 0) {
                    return true;
                }
            }
            return false;
        }));
        // The same filter picks the first list with children, which the wait above has shown
        // exists.
        RecyclerView list = KeyboardTestSupport.find(panel, RecyclerView.class).stream()
                .filter(l -> l.getChildCount() > 0).findFirst().get();
        String art = ((TextView) list.getChildAt(0).findViewById(R.id.art_emoji_item_text)).getText().toString();
        // The click goes to the wrapper, while the text was read from the inner view; that text is
        // what must be committed.
        list.getChildAt(0).findViewById(R.id.art_emoji_item_text_wrapper).performClick();
        assertEquals(art, kb.text());

        panel.findViewById(R.id.art_emoji_panel_close).performClick();
        assertTrue(kb.inputView.findViewById(R.id.keyboard_letters).isShown());
    }
}
