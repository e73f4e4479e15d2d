/*
 * Keeps a one-way mapping from colors to replacement colors. put and putAll check and store pairs,
 * mapColor looks a color up and falls back to the color it was given, and toIntMap offers the same
 * pairs keyed by 24-bit RGB ints. The int map is built on the first toIntMap call, and later calls
 * return that stored map.
 */
package com.aspose.barcode.internal.binaryio;

import com.aspose.barcode.internal.exceptions.FormatException;

import java.awt.Color;
import java.awt.RenderingHints;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/***
 * Simple mapping between colors.
 */
public final class ColorMap {

    public static RenderingHints.Key renderingHintKey = new com.aspose.barcode.internal.awt.HintKey(1, "");
    public static RenderingHints.Key defaultRenderingKey = renderingHintKey;
    private HashMap colorMap;
    private HashMap colorMapCache = null;

    /***
     * Creates an empty mapping; the capacity argument is not used.
     */
    public ColorMap(int initialCapacity) {
        colorMap = new HashMap<>();

    }

    public ColorMap(Map colorMap2) throws FormatException {
        this(16);
        putAll(colorMap2);
    }

    public void putAll(Map colorMap2) throws FormatException {
        for (Map.Entry entry : (Set<Map.Entry>) colorMap2.entrySet()) {
            // putAll throws at the first entry whose key or value is not a Color, and entries
            // stored before it stay in the map.
            if (!(entry.getKey() instanceof Color)
                    || !(entry.getValue() instanceof Color))
                throw new FormatException("colorMap must contain Color to Color entries only.");
            put((Color) entry.getKey(), (Color) entry.getValue());
        }
    }

    public void put(Color key, Color mapped) throws FormatException {
        if (key == null) throw new FormatException("key can't be null");
        if (mapped == null) throw new FormatException("value can't be null");

        // Color.equals compares alpha too, so mapping a color to itself removes any earlier
        // mapping for it, and mapColor then returns the input.
        if (key.equals(mapped)) {
            // For optimization, don't add entry to the mapping.
            colorMap.remove(key);
        } else {
            colorMap.put(key, mapped);
        }
    }

    public Color mapColor(Color input) {
        Color result = (Color) colorMap.get(input);
        if (result == null) return input; // no mapping was done - just return the color that was given.
        else return result;
    }

    HashMap toIntMap() {
        if (colorMapCache != null) return colorMapCache;
        Iterator set = colorMap.entrySet().iterator();
        colorMapCache = new HashMap(256, 0.5f);
        while (set.hasNext()) {
            Map.Entry e = (Map.Entry) set.next();
            // Keep only the RGB part, dropping alpha.
            int key = ((Color) e.getKey()).getRGB() & 0xffffff;
            // Colors that differ only in alpha give the same key here, so one entry overwrites the
            // other, depending on iteration order.
            int mapped = ((Color) e.getValue()).getRGB() & 0xffffff;

            colorMapCache.put(new Integer(key), new Integer(mapped));
        }
        return colorMapCache;
    }

    public boolean isEmpty() {
        return colorMap.size() == 0;
    }

}
