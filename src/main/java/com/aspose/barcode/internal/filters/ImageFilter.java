package com.aspose.barcode.internal.filters;

/** A filter over one line of 8-bit samples. */
public interface ImageFilter {
    /** Filters the samples; with copy set the input is left untouched and a new array returned. */
    byte[] apply(byte[] data, boolean copy);
}
