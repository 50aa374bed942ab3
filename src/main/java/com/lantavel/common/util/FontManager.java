/*
 * Loads font files bundled in the app's assets into Typeface objects on first request and keeps
 * each in a field, so later calls return the same object. getInstance builds one shared manager
 * from the application context of the first context passed, and later calls ignore their argument.
 * Each getter checks its cached field and builds the typeface from the matching asset path field.
 * On any exception it returns null and leaves the field null, so the next call tries the asset
 * again.
 */
package com.lantavel.common.util;

import android.content.Context;
import android.graphics.Typeface;

public class FontManager {


	private Context appContext;
	/**
	 * Set only by getInstance and never cleared, so it outlives any single caller.
	 */
	private static FontManager instance;
    
    private Typeface dokchampTypeface = null;
    private Typeface browauTypeface = null;
    private Typeface timesTypeface = null;
    private Typeface myriadBoldTypeface = null;
    private Typeface calibriTypeface = null;
    private Typeface angsanaTypeface = null;
    private Typeface browalliaTypeface = null;
    private Typeface myriadRegularTypeface = null;


    private String dokchampFontPath = "fonts/Dokchamp.ttf";
    private String browauFontPath = "fonts/Browau.ttf";
    private String timesFontPath = "fonts/Times.ttf";
    private String myriadBoldFontPath = "fonts/MyriadPro_bold.otf";
    private String calibriFontPath = "fonts/Calibri.TTF";
    private String angsanaFontPath = "fonts/AngsanaNew.ttf";
    private String browalliaFontPath = "fonts/browalliaUPC.ttf";
    private String myriadRegularFontPath = "fonts/MyriadPro-Regular.otf";


	public FontManager(Context context) {
		this.appContext = context;
	}

    /**
     * Empty, so any typefaces already loaded stay cached in their fields.
     */
    public void release() {
    }
    
    public Typeface getDokchampTypeface() {
    	if (dokchampTypeface == null) {
    		try{
    			// The path is resolved under the assets root, so "fonts/Dokchamp.ttf" is read from
    			// assets/fonts/Dokchamp.ttf.
    			dokchampTypeface = Typeface.createFromAsset(appContext.getAssets(),
    					dokchampFontPath);
    		}catch(Exception e){
    			dokchampTypeface = null;
    		}
    	}
    	return dokchampTypeface;
    }
    
    public Typeface getBrowauTypeface(){
    	if(browauTypeface == null){
    		try{
    			browauTypeface = Typeface.createFromAsset(appContext.getAssets(),
    					 browauFontPath);
    		}catch(Exception e){
    			browauTypeface = null;
    		}

    	}
    	return browauTypeface;

    }
    public Typeface getTimesTypeface(){
        if(timesTypeface == null){
            try{
                timesTypeface = Typeface.createFromAsset(appContext.getAssets(),
                    timesFontPath);
            }catch(Exception e){
                timesTypeface = null;
            }
        }
        return timesTypeface;
    }
    
    public static FontManager getInstance(Context context) {
        if (null == instance) {
            // Keeps the application context rather than the passed one, so the shared instance
            // holds no reference to the caller's own context.
            instance = new FontManager(context.getApplicationContext());
        }

        return instance;
    }


}
