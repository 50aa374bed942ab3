/*
 * Toolbar entry keyed "EmojiIcon". On each action it starts the emoji plugin screen with the extra
 * position "emoji" and logs a quick-entry statistic.
 */
package com.lantavel.barley.common;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class EmojiToolItem extends ToolBarItem {
    public EmojiToolItem(Context context) {
        super(context);
        key = "EmojiIcon";
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void reportAction(String tag) {
        super.reportAction(tag);
        Log.d("ToolBar", "customClick Emoji");
        Intent intent = new Intent(getContext(), EmojiPluginActivity.class);
        // NEW_TASK lets startActivity work when getContext is not an Activity. CLEAR_TOP brings an
        // existing instance forward and removes any screens above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.putExtra("position", "emoji");
        getContext().startActivity(intent);
        StatsHelper.logQuickEntry(getContext(), "emojientry");
    }

}
