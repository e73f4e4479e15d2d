/*
 * findIndex scans every entry for the smallest squared RGB distance, ignoring alpha, and caches
 * the answer per ARGB value; subclasses may override distance.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import java.util.HashMap;

/**
 * Maps an ARGB colour to the index of the nearest palette entry by RGB distance; answers are
 * cached per colour.
 */
public class PaletteLookup {
    protected final int[] entries;
    private final HashMap<Integer, Integer> cache = new HashMap<Integer, Integer>();

    public PaletteLookup(int[] entries) {
        this.entries = entries;
    }

    public int findIndex(int argb) {
        Integer cached = cache.get(argb);
        if (cached != null) {
            return cached;
        }
        // With no entries the loop never runs, and -1 is returned and cached.
        int best = -1;
        long bestDistance = Long.MAX_VALUE;
        // The scan stops early at an exact match (distance 0); on ties the lowest index wins,
        // because only a strictly smaller distance replaces best.
        for (int i = 0; i < entries.length && bestDistance != 0; i++) {
            long d = distance(entries[i], argb);
            if (d < bestDistance) {
                bestDistance = d;
                best = i;
            }
        }
        cache.put(argb, best);
        return best;
    }

    protected long distance(int a, int b) {
        int dr = (a >> 16 & 0xFF) - (b >> 16 & 0xFF);
        int dg = (a >> 8 & 0xFF) - (b >> 8 & 0xFF);
        int db = (a & 0xFF) - (b & 0xFF);
        return (long) dr * dr + (long) dg * dg + (long) db * db;
    }
}
