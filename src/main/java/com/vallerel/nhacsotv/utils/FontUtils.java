/*
 * Loads the bundled Roboto typefaces from the app's assets, each call creating a new Typeface, and
 * converts text to title case. toTitleCase upper-cases the first letter at the start or after
 * whitespace and lower-cases every other character.
 */
package com.vallerel.nhacsotv.utils;

import android.content.res.AssetManager;
import android.graphics.Typeface;

public class FontUtils {

    public static Typeface loadThinTypeface(AssetManager assets) {
        return Typeface.createFromAsset(assets, "fonts/Roboto-Thin.ttf");
    }

    /**
     * A null string throws on toCharArray. A non-letter does not end a word start: "1st place"
     * becomes "1St Place", since the digit is lower-cased and the start flag stays set until a
     * letter.
     */
    public static String toTitleCase(String str) {

        StringBuilder sb = new StringBuilder();
        boolean space = true;
        for (char c : str.toCharArray()) {
            if (space && Character.isLetter(c)) {
                sb.append(Character.toUpperCase(c));
                space = false;
            } else {
                sb.append(Character.toLowerCase(c));
            }
            if (Character.isWhitespace(c))
                space = true;
        }
        return sb.toString();
    }

    public static Typeface loadRegularTypeface(AssetManager assets) {
        return Typeface.createFromAsset(assets, "fonts/Roboto-Regular.ttf");
    }

    public static Typeface loadLightTypeface(AssetManager assets) {
        return Typeface.createFromAsset(assets, "fonts/Roboto-Light.ttf");
    }

    public static Typeface loadBoldTypeface(AssetManager assets) {
        return Typeface.createFromAsset(assets, "fonts/Roboto-Bold.ttf");
    }
}
