/*
 * Static pass-throughs to CodetextParameters for its ARGB colours, its foreground and background
 * CMYK colours and its display text, so other code can read and set them through one helper.
 */
package com.aspose.barcode.generation;

import java.awt.Color;

public class CodetextParameterAccessors {


    public static final float codetextOffset = 0.4f;

    /**
     * The "text fill" is the foreground CMYK colour; getBackgroundFill returns the background one.
     */
    public static CMYKColor getTextFill(CodetextParameters codetextParameters) {
        return codetextParameters.getCmykColor();
    }

    public static void setCmykColor(CodetextParameters codetextParameters, CMYKColor value) {
        codetextParameters.setCmykColor(value);
    }

    public static Color getColor(CodetextParameters codetextParameters) {
        return codetextParameters.getColor();
    }

    public static Color getBackgroundColor(CodetextParameters codetextParameters) {
        return codetextParameters.getBackgroundColor();
    }

    public static void setColor(CodetextParameters codetextParameters, Color value) {
        codetextParameters.setColor(value);
    }

    public static CMYKColor getBackgroundFill(CodetextParameters codetextParameters) {
        return codetextParameters.getBackgroundCmykColor();
    }

    /**
     * The "secondary" CMYK colour is stored as the background CMYK colour.
     */
    public static void setSecondaryCmykColor(CodetextParameters codetextParameters, CMYKColor value) {
        codetextParameters.setBackgroundCmykColor(value);
    }


    public static void setText(CodetextParameters codetextParameters, String text) {
        codetextParameters.setDisplayText(text);
    }
}
