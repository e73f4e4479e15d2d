package com.aspose.barcode.internal.drawing6;

/**
 * Represents a base entity.
 */
public abstract class Entity {
}
