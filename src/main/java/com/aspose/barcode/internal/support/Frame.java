/*
 * Declares a frame type whose reset method does nothing.
 */
package com.aspose.barcode.internal.support;

public class Frame
{
    public void reset()
    {
    }
}
