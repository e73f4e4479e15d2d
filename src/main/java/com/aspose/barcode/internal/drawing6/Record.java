/*
 * Base for the record types; restore does nothing unless overridden.
 */
package com.aspose.barcode.internal.drawing6;

public abstract class Record extends Entity {
    void restore(Object state) {
    }
}
