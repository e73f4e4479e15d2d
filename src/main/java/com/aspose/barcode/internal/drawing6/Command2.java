/*
 * Abstract Record subtype that adds no members and serves only as a common base type.
 */
package com.aspose.barcode.internal.drawing6;

public abstract class Command2 extends Record {
}
