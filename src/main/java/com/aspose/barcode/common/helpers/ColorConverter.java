/*
 * Turns AWT colors into color names and color names back into AWT colors. getColorName first
 * checks for exact equality with thirteen AWT constants and, failing that, asks
 * findNearestColorName for the table entry with the smallest NamedColor.distanceTo score.
 * parseColor walks the same table for an exact name match. getNamedColors builds a new table on
 * every call, so the lookups share no state.
 */
package com.aspose.barcode.common.helpers;

import java.awt.Color;
import java.util.ArrayList;

public class ColorConverter {

    /**
     * Fallback name returned by getColorName when colorName is still null after both lookups.
     */
    private static final String unknownName = "UNKNOWN";

    public static String getColorName(Color color){
        // Null input gives null rather than the fallback name.
        if(color == null)
            return null;

        String colorName = null;

        // Color.equals compares the full ARGB value, so a color with the same red, green and blue
        // as one of these constants but alpha below 255 skips this chain and goes to the
        // nearest-name search. The names here follow the AWT constants, which need not match the
        // table: Color.ORANGE is 255,200,0 and Color.PINK is 255,175,175, while the table's Orange
        // is 255,165,0 and its Pink is 255,192,203.
        if (Color.WHITE.equals(color))
            colorName = "White";
        else if (Color.LIGHT_GRAY.equals(color))
            colorName = "LightGray";
        else if (Color.GRAY.equals(color))
            colorName = "Gray";
        else if (Color.DARK_GRAY.equals(color))
            colorName = "DarkGray";
        else if (Color.BLACK.equals(color))
            colorName = "Black";
        else if (Color.RED.equals(color))
            colorName = "Red";
        else if (Color.PINK.equals(color))
            colorName = "Pink";
        else if (Color.ORANGE.equals(color))
            colorName = "Orange";
        else if (Color.YELLOW.equals(color))
            colorName = "Yellow";
        else if (Color.GREEN.equals(color))
            colorName = "Green";
        else if (Color.MAGENTA.equals(color))
            colorName = "Magenta";
        else if (Color.CYAN.equals(color))
            colorName = "Cyan";
        else if (Color.BLUE.equals(color))
            colorName = "Blue";
        else
            colorName = findNearestColorName(color);

        return colorName == null ? unknownName : colorName;
    }


    /**
     * Returns the name of the table entry closest by NamedColor.distanceTo, reading only red,
     * green and blue, so alpha plays no part; e.g. 250,5,5 scores (25+25+25)/3 = 25 against Red at
     * 255,0,0.
     */
    private static String findNearestColorName(Color color) {
        int r = color.getRed();
        int g = color.getGreen();
        int b = color.getBlue();

        // The table is rebuilt on each call, 140 entries in alphabetical order.
        ArrayList namedColors = getNamedColors();
        NamedColor nearestColor = null; // must be one match in the list any way
        // Every score is at most 255*255*3/3 = 65025, below this start value, so the first entry
        // always becomes the initial candidate and the loop ends with a match.
        int minRange = Integer.MAX_VALUE;

        for (int i = 0; i < namedColors.size(); i++) {
            NamedColor namedColor = (NamedColor) namedColors.get(i);
            int distance = namedColor.distanceTo(r, g, b);
            // Strict less-than keeps the earlier entry on a tie, and the integer division in
            // distanceTo turns raw sums 24, 25 and 26 all into 8, so near-ties also go to the
            // entry that comes first alphabetically.
            if (distance < minRange) {
                minRange = distance;
                nearestColor = namedColor;
            }
        }

        return nearestColor != null ? nearestColor.getName() : "No matched color name.";
    }

    /**
     * Builds a fresh list of 140 named colors with their red, green and blue values, sorted by
     * name; both findNearestColorName and parseColor read it, so changing an entry changes both
     * lookups.
     */
    private static ArrayList<NamedColor> getNamedColors() {
        ArrayList namedColors = new ArrayList();

        namedColors.add(new NamedColor("AliceBlue", 240, 248, 255));
        namedColors.add(new NamedColor("AntiqueWhite", 250, 235, 215));
        // Aqua has the same channels as Cyan further down; by the tie rule the nearest search
        // returns Aqua for 0,255,255, e.g. for new Color(0, 255, 255, 128), which fails the
        // Color.CYAN check because of its alpha.
        namedColors.add(new NamedColor("Aqua", 0, 255, 255));
        namedColors.add(new NamedColor("Aquamarine", 127, 255, 212));
        namedColors.add(new NamedColor("Azure", 240, 255, 255));
        namedColors.add(new NamedColor("Beige", 245, 245, 220));
        namedColors.add(new NamedColor("Bisque", 255, 228, 196));
        namedColors.add(new NamedColor("Black", 0, 0, 0));
        namedColors.add(new NamedColor("BlanchedAlmond", 255, 235, 205));
        namedColors.add(new NamedColor("Blue", 0, 0, 255));
        namedColors.add(new NamedColor("BlueViolet", 138, 43, 226));
        namedColors.add(new NamedColor("Brown", 165, 42, 42));
        namedColors.add(new NamedColor("BurlyWood", 222, 184, 135));
        namedColors.add(new NamedColor("CadetBlue", 95, 158, 160));
        namedColors.add(new NamedColor("Chartreuse", 127, 255, 0));
        namedColors.add(new NamedColor("Chocolate", 210, 105, 30));
        namedColors.add(new NamedColor("Coral", 255, 127, 80));
        namedColors.add(new NamedColor("CornflowerBlue", 100, 149, 237));
        namedColors.add(new NamedColor("Cornsilk", 255, 248, 220));
        namedColors.add(new NamedColor("Crimson", 220, 20, 60));
        namedColors.add(new NamedColor("Cyan", 0, 255, 255));
        namedColors.add(new NamedColor("DarkBlue", 0, 0, 139));
        namedColors.add(new NamedColor("DarkCyan", 0, 139, 139));
        namedColors.add(new NamedColor("DarkGoldenRod", 184, 134, 11));
        // getColorName(Color.DARK_GRAY) gives DarkGray through the constant check, yet
        // parseColor("DarkGray") returns this entry's 169,169,169, not the constant's 64,64,64.
        namedColors.add(new NamedColor("DarkGray", 169, 169, 169));
        namedColors.add(new NamedColor("DarkGreen", 0, 100, 0));
        namedColors.add(new NamedColor("DarkKhaki", 189, 183, 107));
        namedColors.add(new NamedColor("DarkMagenta", 139, 0, 139));
        namedColors.add(new NamedColor("DarkOliveGreen", 85, 107, 47));
        namedColors.add(new NamedColor("DarkOrange", 255, 140, 0));
        namedColors.add(new NamedColor("DarkOrchid", 153, 50, 204));
        namedColors.add(new NamedColor("DarkRed", 139, 0, 0));
        namedColors.add(new NamedColor("DarkSalmon", 233, 150, 122));
        namedColors.add(new NamedColor("DarkSeaGreen", 143, 188, 143));
        namedColors.add(new NamedColor("DarkSlateBlue", 72, 61, 139));
        namedColors.add(new NamedColor("DarkSlateGray", 47, 79, 79));
        namedColors.add(new NamedColor("DarkTurquoise", 0, 206, 209));
        namedColors.add(new NamedColor("DarkViolet", 148, 0, 211));
        namedColors.add(new NamedColor("DeepPink", 255, 20, 147));
        namedColors.add(new NamedColor("DeepSkyBlue", 0, 191, 255));
        namedColors.add(new NamedColor("DimGray", 105, 105, 105));
        namedColors.add(new NamedColor("DodgerBlue", 30, 144, 255));
        namedColors.add(new NamedColor("FireBrick", 178, 34, 34));
        namedColors.add(new NamedColor("FloralWhite", 255, 250, 240));
        namedColors.add(new NamedColor("ForestGreen", 34, 139, 34));
        // Fuchsia shares 255,0,255 with Magenta, so a translucent 255,0,255 is named Fuchsia,
        // while the opaque Color.MAGENTA is named Magenta by the constant check.
        namedColors.add(new NamedColor("Fuchsia", 255, 0, 255));
        namedColors.add(new NamedColor("Gainsboro", 220, 220, 220));
        namedColors.add(new NamedColor("GhostWhite", 248, 248, 255));
        namedColors.add(new NamedColor("Gold", 255, 215, 0));
        namedColors.add(new NamedColor("GoldenRod", 218, 165, 32));
        // Gray equals Color.GRAY at 128,128,128, so this name converts both ways to the same
        // color, as do White, Black, Red, Blue, Yellow, Cyan and Magenta.
        namedColors.add(new NamedColor("Gray", 128, 128, 128));
        // Green here is 0,128,0, whereas Color.GREEN is 0,255,0, the Lime entry;
        // getColorName(Color.GREEN) gives Green but parseColor("Green") gives 0,128,0.
        namedColors.add(new NamedColor("Green", 0, 128, 0));
        namedColors.add(new NamedColor("GreenYellow", 173, 255, 47));
        namedColors.add(new NamedColor("HoneyDew", 240, 255, 240));
        namedColors.add(new NamedColor("HotPink", 255, 105, 180));
        namedColors.add(new NamedColor("IndianRed", 205, 92, 92));
        namedColors.add(new NamedColor("Indigo", 75, 0, 130));
        namedColors.add(new NamedColor("Ivory", 255, 255, 240));
        namedColors.add(new NamedColor("Khaki", 240, 230, 140));
        namedColors.add(new NamedColor("Lavender", 230, 230, 250));
        namedColors.add(new NamedColor("LavenderBlush", 255, 240, 245));
        namedColors.add(new NamedColor("LawnGreen", 124, 252, 0));
        namedColors.add(new NamedColor("LemonChiffon", 255, 250, 205));
        namedColors.add(new NamedColor("LightBlue", 173, 216, 230));
        namedColors.add(new NamedColor("LightCoral", 240, 128, 128));
        namedColors.add(new NamedColor("LightCyan", 224, 255, 255));
        namedColors.add(new NamedColor("LightGoldenRodYellow", 250, 250, 210));
        // LightGray here is 211,211,211; Color.LIGHT_GRAY is 192,192,192, which equals the Silver
        // entry instead.
        namedColors.add(new NamedColor("LightGray", 211, 211, 211));
        namedColors.add(new NamedColor("LightGreen", 144, 238, 144));
        namedColors.add(new NamedColor("LightPink", 255, 182, 193));
        namedColors.add(new NamedColor("LightSalmon", 255, 160, 122));
        namedColors.add(new NamedColor("LightSeaGreen", 32, 178, 170));
        namedColors.add(new NamedColor("LightSkyBlue", 135, 206, 250));
        namedColors.add(new NamedColor("LightSlateGray", 119, 136, 153));
        namedColors.add(new NamedColor("LightSteelBlue", 176, 196, 222));
        namedColors.add(new NamedColor("LightYellow", 255, 255, 224));
        namedColors.add(new NamedColor("Lime", 0, 255, 0));
        namedColors.add(new NamedColor("LimeGreen", 50, 205, 50));
        namedColors.add(new NamedColor("Linen", 250, 240, 230));
        namedColors.add(new NamedColor("Magenta", 255, 0, 255));
        namedColors.add(new NamedColor("Maroon", 128, 0, 0));
        namedColors.add(new NamedColor("MediumAquaMarine", 102, 205, 170));
        namedColors.add(new NamedColor("MediumBlue", 0, 0, 205));
        namedColors.add(new NamedColor("MediumOrchid", 186, 85, 211));
        namedColors.add(new NamedColor("MediumPurple", 147, 112, 219));
        namedColors.add(new NamedColor("MediumSeaGreen", 60, 179, 113));
        namedColors.add(new NamedColor("MediumSlateBlue", 123, 104, 238));
        namedColors.add(new NamedColor("MediumSpringGreen", 0, 250, 154));
        namedColors.add(new NamedColor("MediumTurquoise", 72, 209, 204));
        namedColors.add(new NamedColor("MediumVioletRed", 199, 21, 133));
        namedColors.add(new NamedColor("MidnightBlue", 25, 25, 112));
        namedColors.add(new NamedColor("MintCream", 245, 255, 250));
        namedColors.add(new NamedColor("MistyRose", 255, 228, 225));
        namedColors.add(new NamedColor("Moccasin", 255, 228, 181));
        namedColors.add(new NamedColor("NavajoWhite", 255, 222, 173));
        namedColors.add(new NamedColor("Navy", 0, 0, 128));
        namedColors.add(new NamedColor("OldLace", 253, 245, 230));
        namedColors.add(new NamedColor("Olive", 128, 128, 0));
        namedColors.add(new NamedColor("OliveDrab", 107, 142, 35));
        namedColors.add(new NamedColor("Orange", 255, 165, 0));
        namedColors.add(new NamedColor("OrangeRed", 255, 69, 0));
        namedColors.add(new NamedColor("Orchid", 218, 112, 214));
        namedColors.add(new NamedColor("PaleGoldenRod", 238, 232, 170));
        namedColors.add(new NamedColor("PaleGreen", 152, 251, 152));
        namedColors.add(new NamedColor("PaleTurquoise", 175, 238, 238));
        namedColors.add(new NamedColor("PaleVioletRed", 219, 112, 147));
        namedColors.add(new NamedColor("PapayaWhip", 255, 239, 213));
        namedColors.add(new NamedColor("PeachPuff", 255, 218, 185));
        namedColors.add(new NamedColor("Peru", 205, 133, 63));
        namedColors.add(new NamedColor("Pink", 255, 192, 203));
        namedColors.add(new NamedColor("Plum", 221, 160, 221));
        namedColors.add(new NamedColor("PowderBlue", 176, 224, 230));
        namedColors.add(new NamedColor("Purple", 128, 0, 128));
        namedColors.add(new NamedColor("Red", 255, 0, 0));
        namedColors.add(new NamedColor("RosyBrown", 188, 143, 143));
        namedColors.add(new NamedColor("RoyalBlue", 65, 105, 225));
        namedColors.add(new NamedColor("SaddleBrown", 139, 69, 19));
        namedColors.add(new NamedColor("Salmon", 250, 128, 114));
        namedColors.add(new NamedColor("SandyBrown", 244, 164, 96));
        namedColors.add(new NamedColor("SeaGreen", 46, 139, 87));
        namedColors.add(new NamedColor("SeaShell", 255, 245, 238));
        namedColors.add(new NamedColor("Sienna", 160, 82, 45));
        namedColors.add(new NamedColor("Silver", 192, 192, 192));
        namedColors.add(new NamedColor("SkyBlue", 135, 206, 235));
        namedColors.add(new NamedColor("SlateBlue", 106, 90, 205));
        namedColors.add(new NamedColor("SlateGray", 112, 128, 144));
        namedColors.add(new NamedColor("Snow", 255, 250, 250));
        namedColors.add(new NamedColor("SpringGreen", 0, 255, 127));
        namedColors.add(new NamedColor("SteelBlue", 70, 130, 180));
        namedColors.add(new NamedColor("Tan", 210, 180, 140));
        namedColors.add(new NamedColor("Teal", 0, 128, 128));
        namedColors.add(new NamedColor("Thistle", 216, 191, 216));
        namedColors.add(new NamedColor("Tomato", 255, 99, 71));
        namedColors.add(new NamedColor("Turquoise", 64, 224, 208));
        namedColors.add(new NamedColor("Violet", 238, 130, 238));
        namedColors.add(new NamedColor("Wheat", 245, 222, 179));
        namedColors.add(new NamedColor("White", 255, 255, 255));
        namedColors.add(new NamedColor("WhiteSmoke", 245, 245, 245));
        namedColors.add(new NamedColor("Yellow", 255, 255, 0));
        namedColors.add(new NamedColor("YellowGreen", 154, 205, 50));

        return namedColors;
    }

    /**
     * Returns a new opaque Color for the table entry whose name equals the text, or null when none
     * does.
     */
    public static Color parseColor(String string){
        // Null or empty text gives null; surrounding spaces are not trimmed, so " Red" also gives
        // null.
        if(ValueParser.isEmpty(string))
            return null;

        try{
            ArrayList<NamedColor> getColorList = getNamedColors();
            for(NamedColor nampedColor : getColorList){
                // The comparison is case-sensitive, so "red" finds nothing while "Red" gives
                // 255,0,0.
                if(nampedColor.getName().equals(string)){
                    // Only the entry's channels are copied, so "Aqua" and "Cyan" both give
                    // 0,255,255.
                    return new Color(nampedColor.red, nampedColor.green, nampedColor.blue);
                }
            }
            return null;

        }catch (NumberFormatException e) {
            try {
                return (Color)Color.class.getField(string).get(null);
            } catch (Exception ce) {
                ce.printStackTrace();
                return null;
            }
        }
    }
}
