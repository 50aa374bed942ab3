/*
 * Static helpers that check whether an app package is installed, start it, or open its store
 * listing. The listing opens in the store app when that package can be loaded, and otherwise as a
 * web page. Package names may carry '&'-separated extras, which stripQueryParams removes so that
 * install checks and launches use the bare name. appendReferrer adds a referrer parameter built
 * from a source class name and a campaign. openMarket and openMarketWithReferrer both end in
 * openStoreListing, and every intent built here carries FLAG_ACTIVITY_NEW_TASK.
 */
package com.lantavel.common.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

public class MarketLauncher {

    private static final String logTag = MarketLauncher.class.getSimpleName();

    /**
     * Returns true only when the stripped name resolves through getPackageInfo. A null name,
     * NameNotFoundException or any other exception gives false.
     */
    public static boolean isAppInstalled(Context context, String packageName){
        boolean result = false;

        // "a.b&x=1" is checked as "a.b".
        packageName = stripQueryParams(packageName);
        if( packageName!=null ){
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                if(packageInfo != null) result = true;

            } catch (final Exception ignored) {}
        }
        return result;
    }

    public static void openMarketWithReferrer(Context context, String packageName, String source,
                                              String campaign){
        // With a null name nothing is opened or logged.
        if( packageName!=null ){
            String stripped = stripQueryParams(packageName);
            // The referrer is added only when the name had no '&' to begin with, so an existing
            // query is never doubled. The logged and opened name is the original in that case.
            if( packageName.equals(stripped) ) {
                // With name "a.b", source "x.y.Src" and campaign "c1", the result is
                // "a.b&referrer=utm_source%3D" + AppUtils.getSimpleClassName("x.y.Src") + "_c1".
                packageName = appendReferrer(stripped, source, campaign);
            }
            Log.i(logTag, "assembleInstallSource: " + packageName);

            openStoreListing(context, packageName);
        }
    }

    public static void openMarket(Context context, String packageName){

        // A null name is passed on as null.
        String stripped = stripQueryParams(packageName);
        openStoreListing(context, stripped);
    }

    public static void launchApp(Context context, String packageName){

        try {
            packageName = stripQueryParams(packageName);
            // Exceptions from the lookup or from startActivity are printed and swallowed, so
            // callers get no signal of failure.
            Intent intent = getLaunchIntent(context, packageName);
            if (intent != null) {
                context.startActivity(intent);
            } else {
                Log.w(logTag, "can't find launch activity from: " + packageName);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Cuts only at the first '&', so "a.b&x=1&y=2" becomes "a.b". Null, or a string without '&',
     * comes back unchanged.
     */
    public static String stripQueryParams(String url){

        if( url!=null ) {
            int pos = url.indexOf('&');
            if (pos > -1) {
                url = url.substring(0, pos);
            }
        }
        return url;
    }

    public static String appendReferrer(String packageName, String source, String campaign){
        String referrer;

        if(source!=null){
            referrer = AppUtils.getSimpleClassName(source);
        }else{
            // The literal "unknow" is used as given. A null campaign is written as "null" by
            // string concatenation, and "%3D" is the URL-encoded '='.
            referrer = "unknow";
        }
        packageName += "&referrer=utm_source%3D"+referrer+ "_" + campaign;
        return packageName;
    }

    private static Intent getLaunchIntent(Context context, String packageName) {

        String activityName = "";
        PackageManager manager = context.getPackageManager();
        // Null when the package has no launcher entry or is not installed, in which case this
        // method returns null.
        Intent i = manager.getLaunchIntentForPackage(packageName);
        Intent intent = null;

        if (i != null) {
            if (i.getComponent() != null) {
                activityName = i.getComponent().getClassName();
            }

            // Builds a fresh MAIN/LAUNCHER intent aimed at the resolved activity class instead of
            // reusing i. setFlags replaces all flags with NEW_TASK alone.
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName name = new ComponentName(packageName, activityName);
            intent.setComponent(name);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return intent;
    }

    public static void openStoreListing(final Context context, final String packageName) {
        try {
            // Presence of the store package picks the target. Any exception from either path is
            // printed and swallowed.
            if( isPlayStoreAvailable(context) ){
                openMarketApp(context, packageName);
            }else{
                openWebStore(context, packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isPlayStoreAvailable(Context context){
        boolean result = false;
        android.content.Context apps_context = null;

        try {
             // Succeeds only when "com.android.vending" is installed. Otherwise
             // createPackageContext throws NameNotFoundException, which is swallowed and leaves
             // the result false.
             apps_context = context.createPackageContext("com.android.vending",
                    Context.CONTEXT_IGNORE_SECURITY);
        } catch (Exception e) {
        }
        if( apps_context!=null ) result = true;
        return result;
    }

    private static void openWebStore(Context context, String packageName){

        // The name is appended unencoded, so any '&' extras it carries become further query
        // parameters of the web URL.
        Uri uri = Uri.parse("http://market.android.com/details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.startActivitySafely(context, intent);

    }

    private static void openMarketApp(Context context, String packageName){
        // The market URI is built from the name as given. Any '&' parameters it holds are appended
        // before "&feature=top-free".
        Uri uri = Uri.parse("market://details?id=" + packageName
                + "&feature=top-free");
        Intent intent = new Intent();
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.android.vending");
        AppUtils.startActivitySafely(context, intent);
    }

    public static void openUrl(Context context, String url){
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.startActivitySafely(context, intent);
    }



}
