/*
 * Abstract Record with no members of its own; Request extends it.
 */
package com.aspose.barcode.internal.drawing6;

public abstract class Command extends Record {
}
