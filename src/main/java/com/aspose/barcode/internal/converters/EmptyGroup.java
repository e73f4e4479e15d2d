/*
 * Content particle subclass that adds no fields or behaviour of its own.
 */
package com.aspose.barcode.internal.converters;

public class EmptyGroup extends ContentParticle {
    public EmptyGroup() {
    }
}
