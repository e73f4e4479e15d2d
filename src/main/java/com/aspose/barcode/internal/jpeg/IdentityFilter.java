/*
 * Returns the input array itself, so no copy is made.
 */
package com.aspose.barcode.internal.jpeg;

public class IdentityFilter implements ComponentFilter
{
    @Override
    public final byte[] filter(byte[] image, int width, int height)
    {
        return image;
    }
}
