/*
 * Abstract Record with no members; Packet extends it.
 */
package com.aspose.barcode.internal.drawing6;

public abstract class Payload extends Record {
}
