/*
 * Turns JSON replies from the remote list endpoints into lists of ThemeInfo or SuggestItem. Each
 * decoder reads the array under "data", clears the caller's list, then decodes the entries one by
 * one. An entry that throws is logged and left out, the remaining entries are still decoded, and
 * the method returns false at the end. A null output or input, or a missing data array, returns
 * false and leaves the output list untouched.
 */
package com.lantavel.common.remotemodule.core.net;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.lantavel.common.remotemodule.core.model.SuggestItem;
import com.lantavel.common.remotemodule.core.model.ThemeInfo;
import com.lantavel.common.util.MarketLauncher;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseDecoder {
    private static final String TAG = ResponseDecoder.class.getSimpleName();

    /**
     * Each entry needs title, package, smallpreview and desc strings, or that entry is dropped. A
     * non-empty desc is a nested JSON string, and its viptheme, tips and url keys must all exist.
     * installed reflects whether the package is on the device, and used is true only when
     * currentPkg equals the package name.
     */
    public static boolean decodeThemeList(ArrayList<ThemeInfo> output, JSONObject input,
            Context context, String currentPkg) {
        if (output == null || input == null) {
            Log.w(TAG, "decodeThemeListRaw output or input null !!");
            return false;
        }

        boolean result = true;

        JSONArray list = null;
        try {
            list = input.getJSONArray("data");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (list == null) {
            Log.w(TAG, "decode error: get theme list error !");
            return false;
        }

        // Clears only after data is found, so a reply without it keeps the caller's previous list.
        output.clear();
        int size = list.length();
        for (int i = 0; i < size; i++) {
            try {
                JSONObject item = list.getJSONObject(i);
                // getJSONObject throws instead of returning null for a non-object entry, so such
                // entries end up in the catch block.
                if (item == null) {
                    continue;
                }

                ThemeInfo info = new ThemeInfo();

                //Parse theme info
                info.name = item.getString("title");
                info.packageName = item.getString("package");
                info.previewUrl = item.getString("smallpreview");
                info.installed =  MarketLauncher.isAppInstalled(context, info.packageName);

                //Parse extended attributes
                String jsonDesc = item.getString("desc");
                // An empty desc leaves vipTheme, tips and url null, and the entry is still added.
                if (!TextUtils.isEmpty(jsonDesc)) {
                    JSONObject desc = new JSONObject(jsonDesc);
                    info.vipTheme = desc.getString("viptheme");
                    info.tips = desc.getString("tips");
                    info.url = desc.getString("url");
                }

                //Check current using status
                if (currentPkg != null) {
                    // With a null currentPkg, used stays false for every entry.
                    info.used = currentPkg.equals(info.packageName);
                }

                output.add(info);
            } catch (Exception e) {
                e.printStackTrace();
                Log.w(TAG, "decode error: get theme info values in theme index: " + i);
                result = false;
            }
        }

        return result;
    }

    /**
     * Like decodeThemeList, but desc is not read. Here package holds either a plain package name
     * or a JSON object string with pkg and optional color, style and iconcolor values.
     */
    public static boolean decodeThemeListExtended(ArrayList<ThemeInfo> output, JSONObject input,
                                          Context context, String currentPkg) {
        if (output == null || input == null) {
            Log.w(TAG, "decodeThemeListRaw output or input null !!");
            return false;
        }

        boolean result = true;

        JSONArray list = null;
        try {
            list = input.getJSONArray("data");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (list == null) {
            Log.w(TAG, "decode error: get theme list error !");
            return false;
        }

        output.clear();
        int size = list.length();
        for (int i = 0; i < size; i++) {
            try {
                JSONObject item = list.getJSONObject(i);
                if (item == null) {
                    continue;
                }

                ThemeInfo info = new ThemeInfo();

                //Parse theme info
                info.name = item.getString("title");
                info.previewUrl = item.getString("smallpreview");

                //Parse pkg name
                String jsonPkg = item.getString("package");
                // Chooses the format by substring. For example, {"pkg":"a.b","color":"#FF0000"}
                // contains "color", so it is parsed as JSON, a.b becomes the package name, and the
                // colour parses to 0xFFFF0000.
                if (jsonPkg.contains("color") || jsonPkg.contains("style")
                   || jsonPkg.contains("iconcolor")) {
                    JSONObject pkgJsonObject = new JSONObject(jsonPkg);
                    info.packageName = pkgJsonObject.getString("pkg");
                    if (jsonPkg.contains("color")) {
                        String colorStr = pkgJsonObject.getString("color");
                        int color = Color.parseColor(colorStr);
                        // parseColor gives 0 only for fully transparent black such as #00000000,
                        // which counts as no colour. An unparsable colour throws, and the entry is
                        // dropped.
                        if (color != 0) {
                            info.color = color;
                        }
                    }
                    if (jsonPkg.contains("style")) {
                        String style = pkgJsonObject.getString("style");
                        // An empty style keeps the default null.
                        if (style != null && !TextUtils.isEmpty(style)) {
                           info.style = style;
                        }
                    }
                    if (jsonPkg.contains("iconcolor")) {
                        String iconColorStr = pkgJsonObject.getString("iconcolor");
                        int iconColor = Color.parseColor(iconColorStr);
                        if (iconColor != 0) {
                            info.iconColor = iconColor;
                        }
                    }
                } else {
                    // Plain names are used as they are, and colour and style stay at their
                    // defaults.
                    info.packageName = jsonPkg;
                }

                info.installed =  MarketLauncher.isAppInstalled(context, info.packageName);
                if (currentPkg != null) {
                    info.used = currentPkg.equals(info.packageName);
                }

                output.add(info);
            } catch (Exception e) {
                e.printStackTrace();
                Log.w(TAG, "decode error: get theme info values in theme index: " + i);
                result = false;
            }
        }

        return result;
    }
    /**
     * Each entry needs ad_img, title, desc, data, ad_url and rank; a missing key drops that entry.
     * rank is read as a string and parsed leniently.
     */
    static public boolean decodeSuggestList(ArrayList<SuggestItem> output, JSONObject input) {
        if (output == null || input == null) {
            Log.w(TAG, "decodeRemoteListRaw output or input null !!");
            return false;
        }

        boolean result = true;

        JSONArray list = null;
        try {
            list = input.getJSONArray("data");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (list == null) {
            Log.w(TAG, "decode error: get suggest list error !");
            return false;
        }

        output.clear();
        int size = list.length();
        for (int i = 0; i < size; i++) {
            try {
                JSONObject item = list.getJSONObject(i);
                if (item == null) {
                    continue;
                }

                SuggestItem info = new SuggestItem();

                info.imgUrl = item.getString("ad_img");
                info.title = item.getString("title");
                info.desc = item.getString("desc");
                info.data = item.getString("data");
                info.adUrl = item.getString("ad_url");
                // For example, "7" gives 7, "0x10" gives 16, and "abc" falls back to 0.
                info.rank = parseIntOrDefault(item.getString("rank"), 0);

                output.add(info);

            } catch (Exception e) {
                e.printStackTrace();
                Log.w(TAG, "decode error: get remote info values in suggest index: " + i);
                result = false;
            }
        }

        return result;
    }

    /**
     * Integer.decode accepts decimal, 0x or # hex, and octal with a leading 0 (so "010" is 8),
     * with an optional sign. Anything else, or a value outside int range, keeps defValue.
     */
    static private int parseIntOrDefault(String input, int defValue) {
        int result = defValue;

        if (input != null && !TextUtils.isEmpty(input)) {
            try {
                result = Integer.decode(input);
            } catch (Exception e) {}
        }

        return result;
    }

}
