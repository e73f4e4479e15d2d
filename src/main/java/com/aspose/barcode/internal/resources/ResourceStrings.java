package com.aspose.barcode.internal.resources;

/**
 * Message texts by key. The keys are the invariant (English) texts themselves, and no localized
 * tables are shipped, so a key stands for its own text.
 */
public final class ResourceStrings {
    private ResourceStrings() {
    }

    /**
     * Returns the key unchanged; a null key gives null.
     */
    public static String getString(String name) {
        return name;
    }
}
