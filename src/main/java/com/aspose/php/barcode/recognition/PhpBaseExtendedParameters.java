/*
 * Base holder whose package-visible empty flag starts as true.
 */
package com.aspose.php.barcode.recognition;

public class PhpBaseExtendedParameters {
    boolean empty = true;

    public boolean isEmpty() {
        return empty;
    }
}
