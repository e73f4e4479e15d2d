package com.aspose.barcode.internal.drawing6;

/**
 * Represents a base measurable entity.
 */
public abstract class Measurable extends Entity {
}
