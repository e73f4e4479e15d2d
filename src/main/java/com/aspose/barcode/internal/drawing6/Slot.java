/*
 * Empty abstract base type; NibblePair and Attributes extend it, and Block2 holds an array of it.
 */
package com.aspose.barcode.internal.drawing6;

public abstract class Slot {
}
