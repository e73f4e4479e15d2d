package com.aspose.barcode.internal.platform;

/**
 * Process-wide switches that make text layout take the AWT fallback path for text whose glyphs
 * the font cannot show; both are off by default.
 */
public final class RuntimeFlags {
    /**
     * Process-wide, so setting either flag affects every caller in the JVM.
     */
    public static boolean forceLayoutFallback = false;
    public static boolean forceMeasurerFallback = false;
}
