/*
 * Converts between AdsInfo and the server's JSON shape, which is a top-level object with "ret",
 * "id" and a "data" array of ad objects keyed "title", "desc", "img_url", "url", "pkg" and an
 * optional "confirm". decodeAdsInfo reads only the first array entry and returns null if any
 * required key is missing or has the wrong type. encodeAdsInfo writes the reverse shape with a
 * one-element array. markAdsDisabled sets "ret" to false in place, and decodeUpdateTime reads a
 * separate numeric "time" field.
 */
package com.lantavel.common.remotemodule.core.zero.ads;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsInfoCodec {

    private static final String TAG = AdsInfoCodec.class.getSimpleName();

    public static AdsInfo decodeAdsInfo(JSONObject jsonObj) {
        if (jsonObj == null) {
            Log.w(TAG, "decodeAdsInfo input null !!");
            return null;
        }

        AdsInfo retval = new AdsInfo();
        try {
            // only the first data entry is read
            retval.success = jsonObj.getBoolean("ret");
            retval.adsId = jsonObj.getString("id");
            JSONArray jsonArray = jsonObj.getJSONArray("data");
            // An empty data array is not an error: the record keeps its success flag and id, and
            // every text field stays null.
            if (jsonArray.length() > 0) {
                JSONObject obj = jsonArray.getJSONObject(0);
                retval.title = obj.getString("title");
                retval.desc = obj.getString("desc");
                retval.imgUrl = obj.getString("img_url");
                retval.adsUrl = obj.getString("url");
                retval.adsPkg = obj.getString("pkg");
                // confirm is the only optional key, so its absence leaves confirm null instead of
                // failing the whole decode.
                try {
                    retval.confirm = obj.getString("confirm");
                } catch (JSONException e) {
                    retval.confirm = null;
                }
            }
        } catch (Exception e) {
            // Any other missing or mistyped key throws past the inner try, which discards the
            // partly filled record so the caller gets null.
            retval = null;
            e.printStackTrace();
        }

        return retval;
    }

    public static JSONObject encodeAdsInfo(AdsInfo adsInfo) {
        if (adsInfo == null) {
            return null;
        }

        JSONObject jsonObj = new JSONObject();
        try {

            // ret is written as a string rather than as a JSON boolean; decodeAdsInfo accepts
            // either form.
            jsonObj.put("ret", Boolean.toString(adsInfo.success));
            jsonObj.put("id", adsInfo.adsId);

            // build data array
            JSONArray array = new JSONArray();
            // add one data
            JSONObject innerObj = new JSONObject();
            innerObj.put("title", adsInfo.title);
            innerObj.put("desc", adsInfo.desc);
            // JSONObject.put with a null value removes the key, so a null confirm is simply absent
            // from the output and decodes back to null.
            innerObj.put("confirm", adsInfo.confirm);
            innerObj.put("img_url", adsInfo.imgUrl);
            innerObj.put("url", adsInfo.adsUrl);
            innerObj.put("pkg", adsInfo.adsPkg);
            array.put(innerObj);
            // put array into json object
            jsonObj.put("data", array);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObj;
    }

    public static void markAdsDisabled(JSONObject jsonObj) {
        try {
            if (jsonObj != null) {
                jsonObj.put("ret", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static long decodeUpdateTime(JSONObject jsonObj) {
        if (jsonObj == null) {
            Log.w(TAG, "decodeUpdateTime input null !!");
            return -1;
        }

        // -1 covers both a null input and a missing or non-numeric "time"; getLong also accepts
        // numeric strings.
        long time = -1;
        try {
            time = jsonObj.getLong("time");
        } catch (Exception e) {
            time = -1;
            e.printStackTrace();
        }

        return time;
    }

}
