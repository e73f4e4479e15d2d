/*
 * Declares one method, finish(), taking no arguments and returning nothing.
 */
package com.aspose.barcode.internal.pixelwriter;

public interface Finishable {
    void finish();
}
