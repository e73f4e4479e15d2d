package com.aspose.barcode.internal.font;

/**
 * A source of scaling that is switched on while it is the active one.
 */
public interface ScaleSource
{
    /**
     * Turns this source's scaling on with true and off with false; true while it is the active
     * source.
     */
    void setActive(boolean active);
}
