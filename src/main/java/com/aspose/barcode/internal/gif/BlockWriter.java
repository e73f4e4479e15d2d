/*
 * Defines the single call through which a GIF block writes itself onto a byte stream.
 */
package com.aspose.barcode.internal.gif;

import com.aspose.barcode.internal.nnt.ByteStream;

public interface BlockWriter
{
    void writeTo(ByteStream stream);
}
