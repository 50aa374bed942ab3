package com.lantavel.oneemoji.latin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.lantavel.common.hev.emoji.EmojiItem;
import com.lantavel.common.hev.skin.SkinImageView;
import com.lantavel.common.hev.util.EmojiSkinUtils;
import com.lantavel.oneemoji.keyboard.KeyboardView;
import com.lantavel.oneemoji.res.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The emoji key opens the panel with the asset's groups; a tapped emoji is committed whole
 * and lands in the recents; a long-pressed toned emoji's chosen tone is committed and remembered;
 * the panel's keyboard button goes back to the letters.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardEmojiTest {
    /**
     * Scrolls, then measures and lays out at the list's current size, so findViewByPosition finds
     * the item without a looper pass.
     */
    private static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void emojiPanelCommitsRecentsAndSkinTones() throws Exception {
        KeyboardTestSupport kb = new KeyboardTestSupport();
        kb.key(KeyboardService.CODE_EMOJI);
        RecyclerView list = kb.inputView.findViewById(R.id.hev_linear_view);
        assertTrue(list.isShown());
        // 3 rows x 2 recent columns, a group break and the suggest item: the first smiley is at 8.
        item(list, 8).performClick();
        assertEquals("\uD83D\uDE00", kb.text());
        // Position 0 is now the first recent, the emoji just sent, so it is typed a second time.
        item(list, 0).performClick();
        assertEquals("\uD83D\uDE00\uD83D\uDE00", kb.text());

        // Long-pressing the toned emoji at 12 opens its popup of tones.
        item(list, 12).performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Picks tone index 2; getSelectedSkin below must return that same index.
        KeyboardTestSupport.find(popup.getContentView(), SkinImageView.class).get(2).performClick();
        assertTrue(kb.text().endsWith("\uD83D\uDC4D\uD83C\uDFFC"));
        EmojiItem thumbs = new EmojiItem("emoji_u1f44d", "\uD83D\uDC4D");
        assertEquals(2, EmojiSkinUtils.getSelectedSkin(kb.ime, thumbs));

        kb.inputView.findViewById(R.id.hev_left_img).performClick();
        assertTrue(KeyboardTestSupport.find(kb.inputView, KeyboardView.class).get(0).isShown());

        // the keyboard goes, keeping its recents: the next one's first recent types the last pick
        kb.ime.onDestroy();
        // A new service and editor, so the text checked comes only from the recent tap.
        KeyboardTestSupport next = new KeyboardTestSupport();
        next.key(KeyboardService.CODE_EMOJI);
        item((RecyclerView) next.inputView.findViewById(R.id.hev_linear_view), 0).performClick();
        assertEquals("\uD83D\uDC4D\uD83C\uDFFC", next.text());
    }
}
