/*
 * Creates ads info for a placement through ZeroApi, passing the install-age bucket of this app's
 * own package along with otherwise fixed arguments.
 */
package com.lantavel.barley.common;

import android.content.Context;

import com.lantavel.common.remotemodule.core.zero.ZeroApi;
import com.lantavel.common.remotemodule.core.zero.ads.AdsInfo;
import com.lantavel.common.util.AppUtils;

public class ZeroModuleProvider {
    public static AdsInfo createZeroModule(Context context, String placementId) {

        return ZeroApi.createView(
                AppUtils.getInstallAgeBucket(context,context.getPackageName()),
                placementId,
                false,
                "default",
                10);
    }
}
