/*
 * Collects click details into a string map and logs it through the analytics agent as an event
 * named after the module. The package keys are added only when non-empty, while the install-age
 * bucket and country are always added.
 */
package com.lantavel.common.yantextmodule.util;

import android.content.Context;
import android.text.TextUtils;

import com.analytics.agent.AnalyticsAgent;
import com.lantavel.common.util.AppUtils;

import java.util.HashMap;

public class ClickReporter {
    public static void reportClick(Context context, String moduleName, String pkg, String dstPkg) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (pkg != null && !TextUtils.isEmpty(pkg))
            map.put("pkg", pkg);
        if (dstPkg != null && !TextUtils.isEmpty(dstPkg))
            map.put("dst_pkg", dstPkg);
        map.put("newusedays", "" + AppUtils.getInstallAgeBucket(context, context.getPackageName()));
        map.put("country", AppUtils.getCountryCode(context));
        // For a moduleName of "yantext" the logged event name is "yantext_click".
        AnalyticsAgent.logEvent(context, moduleName + "_click", map);
    }
}
