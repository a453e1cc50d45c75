/*
 * Span that applies a given Typeface when text is both drawn and measured, so layout and rendering
 * use the same font. The family name goes to the superclass only.
 */
package com.vallerel.nhacsotv.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface typeface;

    public CustomTypefaceSpan(String family, Typeface type) {
        super(family);
        typeface = type;
    }


    /**
     * The new typeface replaces the old one as is, so no bold or italic style from the old paint
     * is carried over.
     */
    private static void applyTypeface(Paint paint, Typeface tf) {
        Typeface old = paint.getTypeface();
        int oldStyle = 0;

        if (old != null)
            oldStyle = old.getStyle();

        paint.setTypeface(tf);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }
}
