/*
 * Declares one check, isValid, that reports whether the implementing object is valid.
 */
package com.aspose.barcode.internal.licensing;

public interface Verifiable {
    boolean isValid();
}
