package com.aspose.barcode.internal.arrays;

/**
 * An object that can make a copy of itself.
 */
public interface IGraphicsObject {
    /**
     * The copy comes back as Object; callers cast it.
     */
    Object deepClone();
}
