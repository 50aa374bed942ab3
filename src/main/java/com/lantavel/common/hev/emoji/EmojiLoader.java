/*
 * Builds emoji groups and code-to-uri maps either from a JSON asset's "datas" array or from
 * preparsed string arrays, and reads the recent-emoji file. Both group loaders put a recent group
 * first, then add one group per row, looking up icons in the theme package context before falling
 * back to the host context. Entries are parsed by fillItem or fillItemFromArray, which take the
 * shortest uri as the default and attach skin variants when the variant count matches the tone
 * suffix table. A static processedCount is shared by all calls; it grows with each variant parsed
 * and is reset after a group load.
 */
package com.lantavel.common.hev.emoji;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.lantavel.common.hev.R;
import com.lantavel.common.hev.skin.EmojiSkinPopup;
import com.lantavel.common.hev.util.DrawableUtils;

public class EmojiLoader {
	
	/**
	 * Cumulative count of variants parsed by fillItem and fillItemFromArray; it is logged after
	 * each group but reset to 0 only when a whole group load ends, so the logged value grows from
	 * group to group.
	 */
	private static int processedCount = 0;

    /**
     * Reads the file written by RecentEmojiStore.save, in the form {"list":[{code, uri, skins}]},
     * and returns at most getMaxCount() items; e.g. 45 stored entries with a cap of 30 yield the
     * first 30. A missing file gives an empty list, and a parse failure keeps the items read
     * before it.
     */
    public static ArrayList<EmojiItem> loadRecent(Context context) {
        ArrayList<EmojiItem> recentEmojis = new ArrayList<EmojiItem>();

        String filePath = getRecentPath(context);
        File file = new File(filePath);
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                byte[] buffer = new byte[1024];
                int len;
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                while((len = fis.read(buffer)) > 0){
                    bos.write(buffer, 0, len);
                }
                // Bytes are decoded with the platform default charset, the same one save() encodes
                // with.
                JSONObject rootObj = (JSONObject) new JSONTokener(new String(bos.toByteArray())).nextValue();
                JSONArray listArray = (JSONArray) rootObj.get("list");
                int count = (EmojiThemeManager.getMaxCount() < listArray.length()) ? EmojiThemeManager.getMaxCount() : listArray.length();
                for (int i = 0; i < count; i++) {
                    JSONObject obj = (JSONObject) listArray.get(i);
                    EmojiItem item = new EmojiItem();
                    item.code = obj.getString("code");
                    item.uri = obj.getString("uri");
                    // skins is optional: when it is absent, getJSONObject throws, the empty catch
                    // swallows it, and the item keeps the saved uri and code in state 0. When it
                    // is present, fillItem overwrites uri and code with the shortest skin key.
                    try{
                        JSONObject skinObj = obj.getJSONObject("skins");
                        fillItem(skinObj, item);
                    }catch(Exception e){ }
                    recentEmojis.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try { fis.close();  } catch (Exception e) { }
                }
            }
        }
        return recentEmojis;
    }
 
    /**
     * Loads groups from the default JSON asset in resPkgName's context, with no icon name prefix.
     */
    public static ArrayList<EmojiGroup> load(Context context, String resPkgName) {
    	return loadGroups(context, resPkgName, null, null);
    }

    /**
     * Returns null when context is null or the asset can't be parsed. A row that fails to parse is
     * dropped whole, even if some of its items were already built, because the catch continues
     * before the group is added.
     */
    private static ArrayList<EmojiGroup> loadGroups(Context context, String resPkgName, String rawEmojiName, String namePrefix) {
    	ArrayList<EmojiGroup> groups = null;
    	if (context != null) {
    		Context resContext = context;
    	    // Another package's resources are reached through its own context; an empty name or
    	    // the host package name keeps the given context.
    	    if(!TextUtils.isEmpty(resPkgName) && !TextUtils.equals(resPkgName, context.getPackageName())){
    	    	resContext = DrawableUtils.createPackageContext(context, resPkgName);
    	    }
    		JSONArray ar = readJsonArray(resContext, rawEmojiName);
			if (ar == null) {
				return null;
			}
			groups = new ArrayList<EmojiGroup>();
			addRecentGroup(resContext, namePrefix, context, groups);
			JSONObject row = null;
			int numSuppressed = 0;
			for (int row_idx = 0; row_idx < ar.length(); row_idx++) {
				String title = null;
				Drawable icon[] = new Drawable[2];
				ArrayList<EmojiItem> emojis = new ArrayList<EmojiItem>();
				try {
					row = ar.getJSONObject(row_idx);
					title = row.getString("name");
					JSONArray iconAr = row.getJSONArray("icon");
					String defaultIcon = iconAr.getString(0);
					String pressedIcon = iconAr.getString(1);
					// Icons are looked up in the theme context first, and each missing one is
					// retried in the host context, so a theme may supply only some of the icons.
					icon[0] = resolveDrawable(resContext, namePrefix, defaultIcon);
					icon[1] = resolveDrawable(resContext, namePrefix, pressedIcon);	
					
					if(icon[0] == null){
						icon[0] = resolveDrawable(context, namePrefix, defaultIcon);
					}
					
					if(icon[1] == null){
						icon[1] = resolveDrawable(context, namePrefix, pressedIcon);
					}

					JSONArray ar2 = row.getJSONArray("data");
					for (int idx = 0; idx < ar2.length(); idx++) {
						JSONObject o = ar2.getJSONObject(idx);
                        EmojiItem item = new EmojiItem();
                        // Until two entries have been skipped, any entry whose first value
                        // contains either listed sequence is dropped. numSuppressed counts across
                        // all rows, so after the second skip every later entry is kept without the
                        // check.
                        if(numSuppressed >= 2){
                        	fillItem(o, item);
    						emojis.add(item);
                        }else{
        					if(o.getString(o.keys().next()).contains("🖕") || o.getString(o.keys().next()).contains("💉")){
                                numSuppressed++;
                                continue;
        					}
        					fillItem(o, item);
    						emojis.add(item);
                        }
					}
				} catch (JSONException e) {
					// A JSONException in any field drops this whole row and moves on to the next.
					e.printStackTrace();
					continue;
				}
				Log.e("old_emoji_num=", "" + processedCount);
				groups.add(new EmojiGroup(emojis, title, icon));
			}
			processedCount = 0;
    	}
		return groups;
    }

    /**
     * Array counterpart of loadGroups: names[i] is the title, icons[i] = {default, pressed}, and
     * data[i] holds the entries, each a flat {uri, code, uri, code, ...} array. Returns null for a
     * null context or missing arrays, and an empty list, without even the recent group, when the
     * three lengths differ.
     */
    public static ArrayList<EmojiGroup> loadGroupsFromData(Context context, String resPkgName, String namePrefix, EmojiData emojiData) {
		long startTime = System.currentTimeMillis();
		ArrayList<EmojiGroup> groups = null;
    	if (context != null) {
    		Context resContext = context;
    	    if(!TextUtils.isEmpty(resPkgName) && !TextUtils.equals(resPkgName, context.getPackageName())){
    	    	resContext = DrawableUtils.createPackageContext(context, resPkgName);
    	    }
			if (emojiData == null || emojiData.getNames() == null || emojiData.getIcons() == null || emojiData.getData() == null){
				return null;
			}

			groups = new ArrayList<EmojiGroup>();

			String[] names = emojiData.getNames();
			String[][] iconRow = emojiData.getIcons();
			String[][][] emojiRows = emojiData.getData();

			if (names.length == iconRow.length && iconRow.length == emojiRows.length) {
				// 最近列表
				addRecentGroup(resContext, namePrefix, context, groups);
				// Logs the milliseconds elapsed since the start of this call at each stage.
				Log.e("addRecentDataList==", String.valueOf(System.currentTimeMillis() - startTime));
				int numSuppressed = 0;
				for (int row_idx = 0; row_idx < emojiRows.length; row_idx++) {
					String title;
					Drawable icon[] = new Drawable[2];
					ArrayList<EmojiItem> emojis = new ArrayList<EmojiItem>();
					try {
						title = names[row_idx];
						String iconDefault = iconRow[row_idx][0];
						String iconPressed = iconRow[row_idx][1];
						icon[0] = resolveDrawable(resContext, namePrefix, iconDefault);
						icon[1] = resolveDrawable(resContext, namePrefix, iconPressed);
						Log.e("getIconDrawable==", String.valueOf(System.currentTimeMillis() - startTime));
						if(icon[0] == null){
							icon[0] = resolveDrawable(context, namePrefix, iconDefault);
						}

						if(icon[1] == null){
							icon[1] = resolveDrawable(context, namePrefix, iconPressed);
						}

						String[][] dataList = emojiRows[row_idx];
						for (int idx = 0; idx < dataList.length; idx++) {
							String[] o = emojiRows[row_idx][idx];
							EmojiItem item = new EmojiItem();
							if(numSuppressed >= 2){
								fillItemFromArray(o, item);
								emojis.add(item);
							}else{
								// Here the check looks at o[1], the code of the entry's first
								// pair.
								if(o[1].contains("\uD83D\uDD95") || o[1].contains("💉")){
									numSuppressed++;
									continue;
								}
								fillItemFromArray(o, item);
								emojis.add(item);
							}
						}

					} catch (Exception e) {
						// Any exception, e.g. an icon pair with fewer than 2 names throwing on
						// index 1, drops this group and moves on to the next.
						e.printStackTrace();
						continue;
					}
					Log.e("new_emoji_num=", "" + processedCount);
					groups.add(new EmojiGroup(emojis, title, icon));
				}
				Log.e("emojiDataList.add==", String.valueOf(System.currentTimeMillis() - startTime));
			}
			processedCount = 0;
			Log.e("getEmojiThemeDataList==", String.valueOf(System.currentTimeMillis() - startTime));
		}
		return groups;
    }

	/**
	 * Recent items are read through the host context's files dir; the icons come from the theme
	 * context with host fallback, and the title from the host's string resource.
	 */
	private static void addRecentGroup(Context resContext, String namePrefix, Context context,ArrayList<EmojiGroup> groups){
		ArrayList<EmojiItem> emojis = loadRecent(context);
		Drawable[] icon = new Drawable[2];
		icon[0] = resolveDrawable(resContext, namePrefix, "hev_white_most_recently_used_icon_default");
		icon[1] = resolveDrawable(resContext, namePrefix, "hev_white_most_recently_used_icon_pressed");
		if(icon[0] == null){
			icon[0] = resolveDrawable(context, namePrefix, "hev_white_most_recently_used_icon_default");
		}
		if(icon[1] == null){
			icon[1] = resolveDrawable(context, namePrefix, "hev_white_most_recently_used_icon_pressed");
		}
		groups.add(new EmojiGroup(emojis, context.getResources().getString(R.string.hev_recent), icon));
	}

    /**
     * Must equal RecentEmojiStore.getFilePath, which writes this same file.
     */
    private static String getRecentPath(Context context) {
        return context.getFilesDir() + File.separator + "HEVRecentlyEmoji";
    }
    
    /**
     * Map built from the default asset in resPkgName's package.
     */
    public static HashMap<String, String> loadEmojiMap(Context context, String resPkgName){
    	return buildEmojiMap(context, resPkgName, null);
    }
    
    /**
     * Map built from a named asset, read through the given context because resPkgName is null
     * here.
     */
    public static HashMap<String, String> loadEmojiMapByName(Context context, String rawEmojiName){
    	return buildEmojiMap(context, null, rawEmojiName);
    }
    
    /**
     * Maps each code to its uri across all rows: the first key of each entry via keys().next(),
     * the other keys via putSkinMappings. Returns null when the asset can't be parsed and an empty
     * map for a null context; a failing row is skipped silently, and later duplicate codes
     * overwrite earlier ones.
     */
    public static HashMap<String, String> buildEmojiMap(Context context, String resPkgName, String rawEmojiName){
    	HashMap<String, String> emojiMap = new HashMap<>();
    	if (context != null) {
    		Context resContext = context;
    	    if(!TextUtils.isEmpty(resPkgName) && !TextUtils.equals(resPkgName, context.getPackageName())){
    	    	resContext = DrawableUtils.createPackageContext(context, resPkgName);
    	    }
			JSONArray ar = readJsonArray(resContext, rawEmojiName);
			if (ar == null) {
				return null;
			}
			JSONObject row = null;
			for (int row_idx = 0; row_idx < ar.length(); row_idx++) {
				try {
					row = ar.getJSONObject(row_idx);
					JSONArray ar2 = row.getJSONArray("data");
					for (int idx = 0; idx < ar2.length(); idx++) {
						JSONObject o = ar2.getJSONObject(idx);
						String uri = o.keys().next();
						emojiMap.put(o.getString(uri), uri);
						putSkinMappings(o, emojiMap);
					}
				} catch (Exception e) {
				}
			}
    	}
		return emojiMap;
    }

	/**
	 * Reads each inner array as uri/code pairs and maps code to uri; e.g. {"u1","c1","u2","c2"}
	 * gives c1→u1 and c2→u2. Inner arrays need an even length, since an odd one throws out of this
	 * method with no catch. Null or empty input gives an empty map.
	 */
	public static HashMap<String, String> buildMapFromData(String[][][] emojiRows) {
		long startTime = System.currentTimeMillis();
		HashMap<String, String> emojiMap = new HashMap<>();
		if (emojiRows == null || emojiRows.length == 0) {
			return emojiMap;
		}
		for (String[][] sets : emojiRows) {
			for (String[] set : sets) {
				for (int i = 0; i < set.length; i+=2) {
					emojiMap.put(set[i+1], set[i]);
				}
			}
		}

		Log.e("getEmojiThemeDataMap==", String.valueOf(System.currentTimeMillis() - startTime));
		return emojiMap;
	}

    /**
     * Reads the asset, named "hevdata_emoji.json" unless rawEmojiName is non-empty, and returns
     * its top-level "datas" array; any exception while parsing yields null, which callers treat as
     * nothing to load.
     */
    private static JSONArray readJsonArray(Context resContext, String rawEmojiName){
    	String emojiJsonName = "hevdata_emoji.json";
    	if(!TextUtils.isEmpty(rawEmojiName)){
    		emojiJsonName = rawEmojiName;
    	}
    	AssetManager am = resContext.getResources().getAssets();
    	String jsonData = DrawableUtils.readAssetText(am, emojiJsonName);
    	try {
			return new JSONObject(jsonData).getJSONArray("datas");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
    }
    
    /**
     * Returns null for a null context or empty name. Tries namePrefix + name first and, if that
     * fails and a prefix was used, retries the bare name; e.g. prefix "dark_" and name "x" tries
     * "dark_x", then "x".
     */
    private static Drawable resolveDrawable(Context resContext, String namePrefix, String name){
    	if(resContext == null || TextUtils.isEmpty(name)){
    		return null;
    	}
    	String resName = name;
    	if(!TextUtils.isEmpty(namePrefix)){
    		resName = namePrefix + name;
    	}
    	Drawable icon = DrawableUtils.loadDrawable(resContext, resContext.getResources(), resName);
    	if(icon == null && !TextUtils.isEmpty(namePrefix) 
    			&& resName.contains(namePrefix)){
    		icon = DrawableUtils.loadDrawable(resContext, resContext.getResources(), name);
    	}
    	return icon;
    }

    /**
     * Entry is a JSON object mapping uri→code. With several keys the shortest uri becomes the
     * default in skins[0], and skins is attached only when the key count equals the tone suffix
     * count, with slot j filled by the uri containing suffix j. Returns true for multi-variant
     * entries and false for single-key entries or on failure.
     */
    private static boolean fillItem(JSONObject o, EmojiItem item){
    	try {
            if (1 < o.length()) {
                // 变体
                EmojiItem[] skins = new EmojiItem[o.length()];
                // 仅当变体数与肤色数一致时才作为肤色列表
                boolean isSmileEmojis = o.length() == EmojiSkinPopup.skinToneSuffixes.length;

                String defaultUri = "";
                for (int skin_idx = 0; skin_idx < o.length(); skin_idx++) {
                	processedCount++;
                    String uri = o.names().getString(skin_idx);
                    String code = o.getString(uri);
                    // 系统选择短URI
                    if(defaultUri.length() > uri.length() || defaultUri.equals("")){
                    	// Strict > keeps the first of equally short uris; e.g. keys "abc" then
                    	// "ab": "abc" is taken while the default is empty, then "ab" replaces it.
                    	defaultUri = uri;
                    }
                    if (isSmileEmojis) {
                        // Slot 0 is kept for the default, so matching starts at 1; slots that no
                        // uri matches stay null.
                        for (int j = 1; j < EmojiSkinPopup.skinToneSuffixes.length; j++) {
                            if (uri.contains(EmojiSkinPopup.skinToneSuffixes[j])) {
                                skins[j] = new EmojiItem(uri, code);
                                break;
                            }
                        }
                    }
                }
                
                // Without a tone match, skins are not set on the item and it takes the
                // default variant's uri and code.
                skins[0] = new EmojiItem(defaultUri, o.getString(defaultUri));
                if(isSmileEmojis){
                	item.setSkins(skins);
                }
                // Whether or not skins were attached, the item shows the default variant.
                item.uri = skins[0].uri;
                item.code = o.getString(item.uri);
            } else {
            	// A single key gives that uri and code in state 2. An empty object throws from
            	// keys().next() and lands in the catch, leaving the item unchanged.
            	processedCount++;
            	String uri = o.keys().next();
            	item.uri = uri;
            	item.code = o.getString(uri);
            	item.setState(2);
        		return false;
    		}
            return true;
        } catch (Exception e) {
        }
    	return false;
    }

	/**
	 * Makes the same choice as fillItem over a flat {uri, code, ...} array, with the tone check
	 * comparing the pair count, data.length / 2. Arrays of 2 or fewer elements are read as a
	 * single uri/code.
	 */
	private static boolean fillItemFromArray(String[] data, EmojiItem item){
		try {
			if (2 < data.length) {
				// 变体
				EmojiItem[] skins = new EmojiItem[data.length];
				// 仅当变体数与肤色数一致时才作为肤色列表
				boolean isSmileEmojis = data.length / 2 == EmojiSkinPopup.skinToneSuffixes.length;

				String defaultUri = "";
				String defaultCode = "";
				for (int skin_idx = 0; skin_idx < data.length; skin_idx++) {
					processedCount++;
					String uri = data[skin_idx];
					// Steps to the code of the current pair; together with the loop's own
					// increment, the index moves by two each pass. An odd-length array reads past
					// the end on its last uri and lands in the catch.
					++skin_idx;
					String code = data[skin_idx];
					// 系统选择短URI
					if(defaultUri.length() > uri.length() || defaultUri.equals("")){
						defaultUri = uri;
						defaultCode = code;
					}
					if (isSmileEmojis) {
						for (int j = 1; j < EmojiSkinPopup.skinToneSuffixes.length; j++) {
							if (uri.contains(EmojiSkinPopup.skinToneSuffixes[j])) {
								skins[j] = new EmojiItem(uri, code);
								break;
							}
						}
					}
				}

				skins[0] = new EmojiItem(defaultUri, defaultCode);
				if(isSmileEmojis){
					item.setSkins(skins);
				}
				item.uri = skins[0].uri;
				item.code = skins[0].code;
			} else {
				// A 1-element array throws on data[1], after item.uri is already set; the catch
				// then returns false.
				processedCount++;
				item.uri = data[0];
				item.code = data[1];
				item.setState(2);
				return false;
			}
			return true;
		} catch (Exception e) {
		}
		return false;
	}

    /**
     * Adds code→uri for every key after index 0 of names(), since the caller maps the first key
     * itself; a single-key object adds nothing.
     */
    private static void putSkinMappings(JSONObject o, HashMap<String, String> emojiMap){
    	try {
            if (1 < o.length()) {
                for (int skin_idx = 1; skin_idx < o.length(); skin_idx++) {
                    JSONArray keys = o.names();
                    String uri = keys.getString(skin_idx);
                    String code = o.getString(uri);
                    emojiMap.put(code, uri);
                }
            }
        } catch (Exception e) {
        }
    }

}
