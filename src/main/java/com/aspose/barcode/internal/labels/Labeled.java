/*
 * Exposes a text label; each implementation decides what the label holds.
 */
package com.aspose.barcode.internal.labels;

public interface Labeled {

    String getLabel();
}
