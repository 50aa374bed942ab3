/*
 * Sends two art-emoji analytics events through AnalyticsAgent: one for grid or poster item clicks
 * and one for button clicks. Both events carry the install-age bucket and the country code from
 * AppUtils, next to their own fields.
 */
package com.lantavel.common.artemojimodule.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.analytics.agent.AnalyticsAgent;
import com.lantavel.common.util.AppUtils;

import java.util.HashMap;

public class ArtEmojiTracker {
    public static void reportItemClick(Context context, String category, String data) {
        HashMap<String, String> dic = new HashMap<>();
        // A key is left out, not sent empty, when its value is null or empty. Grid clicks pass
        // null for data, so they log only pkg.
        if (category != null && !TextUtils.isEmpty(category)) {
            dic.put("pkg", category);
        }

        if (data != null && !TextUtils.isEmpty(data)) {
            dic.put("dst_pkg", data);
        }

        dic.put("newusedays", "" + AppUtils.getInstallAgeBucket(context, context.getPackageName()));
        dic.put("country", AppUtils.getCountryCode(context));
        AnalyticsAgent.logEvent(context, "art_emoji_click", dic);
    }

    public static void reportButtonClick(Context context, String category) {
        HashMap<String, String> dic = new HashMap<>();
        // Unlike reportItemClick, the label is put as given, even when it is null.
        dic.put("label", category);
        dic.put("newusedays", "" + AppUtils.getInstallAgeBucket(context, context.getPackageName()));
        dic.put("country", AppUtils.getCountryCode(context));
        AnalyticsAgent.logEvent(context, "art_emoji_btn_click", dic);
    }
}
