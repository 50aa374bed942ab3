/*
 * Static helpers that copy drawables through their constant state, look up drawable resources by
 * name, check whether a package context can be created, and read a text asset stored with its bits
 * inverted. The methods share no state, and lookup failures end in null rather than an exception.
 */
package com.lantavel.common.hev.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * Utility functions for drawables.
 *
 */
public class DrawableUtils {

    /**
     * The copy is created for ctx's resources and mutated so that changes to it do not reach other
     * drawables sharing the same state; a drawable without constant state is returned as is, not
     * copied.
     */
    public static Drawable copyDrawable(Context ctx, Drawable source) {
       Drawable.ConstantState cs = source.getConstantState();
       if(cs!=null) {
           Drawable drawable = cs.newDrawable(ctx.getResources());
           return drawable.mutate();
       }
       return source;
    }

    public static boolean packageExists(Context context, String pkgName){
        return createPackageContext(context, pkgName) != null;
    }
    /**
     * Any exception from creating the context, such as an unknown package, yields null.
     */
    public static Context createPackageContext(Context context, String pkgName){
        try {
            return context.createPackageContext(pkgName, Context.CONTEXT_IGNORE_SECURITY);
        } catch (Exception e){
            if(context == null)
                return null;
        }
       return null;
    }
    public static Drawable loadDrawable(Context context, Resources resources, String name){
        if( resources == null || context == null || name == null)
            return null;
        // The package name comes from context, not from resources; an unknown name gives id 0,
        // whose getDrawable throws, so the method returns null.
        int resourceid = resources.getIdentifier(name, "drawable", context.getPackageName());
        try {
            return resources.getDrawable(resourceid);
        } catch (Exception e){
            return null;
        }
    }

    public static Drawable loadDrawableByName(Context context, String drawableName) {
        if( context == null || drawableName == null)
            return null;
        Resources resources = context.getResources();
        int resourceid = resources.getIdentifier(drawableName, "drawable", context.getPackageName());

        try {
            return resources.getDrawable(resourceid);
        } catch (Exception e){
            return null;
        }
    }

    public static String readAssetText(AssetManager assetManager, String assetPath){
        InputStream is = null;
        try {
            is = assetManager.open(assetPath);
            // available() is taken as the full size, and one read call fills the buffer.
            int size = is.available();

            byte[] buffer = new byte[size];
            is.read(buffer, 0, size);

            // asset content is stored with every bit inverted
            for(int i = 0; i < buffer.length; i++){
                buffer[i] = (byte) ~buffer[i];
            }

            // Any failure while opening, reading or decoding is printed and returns null.
            return new String(buffer, "UTF-8");
        } catch (Exception e){
            e.printStackTrace();
            return null;
        } finally {
            if(is != null){
                try{
                    is.close();
                } catch (Exception e) {}
            }
        }
    }

    /**
     * Unlike copyDrawable, the result is not mutated and is tied to no particular Resources.
     */
    public static Drawable cloneDrawable(Drawable src) {
        if(src == null) return null;
        return src.getConstantState().newDrawable();
    }
}
