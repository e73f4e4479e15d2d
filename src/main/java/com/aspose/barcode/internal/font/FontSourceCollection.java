/*
 * Holds font source entries in a list and hands them out as a new sequential stream on each call.
 */
package com.aspose.barcode.internal.font;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/**
 * The configured font source entries.
 */
public class FontSourceCollection {
    private final List<FontSourceEntry> entries = new ArrayList<FontSourceEntry>();

    public Stream<FontSourceEntry> getEntries() {
        return entries.stream();
    }
}
