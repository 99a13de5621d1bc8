/*
 * Loads the asset font, then overwrites the named static Typeface field, such as SERIF, through
 * reflection, so text views created afterwards in that typeface get the new font.
 */
package com.zalbeza.weightprank;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Puts a font from the assets in place of one of Typeface's defaults, so every text view in that
 * typeface shows it.
 */
public class TypefaceUtil {

    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        Typeface font = Typeface.createFromAsset(context.getAssets(), fontAssetName);
        try {
            Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            field.setAccessible(true);
            field.set(null, font);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // A misspelled field name only prints a stack trace and leaves the default typeface in
            // place.
            e.printStackTrace();
        }
    }
}
