/*
 * Adds no members to Record; Chunk extends it and Frame stores one.
 */
package com.aspose.barcode.internal.drawing6;

public class Block extends Record {
}
