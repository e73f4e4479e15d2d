/*
 * A SubBlockDecoder whose readBlock fills the whole buffer from the stream in one read and reports
 * the number of bytes read as the result limit.
 */
package com.aspose.barcode.internal.compression2;

import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.imaging.OptionSet;

class SimpleBlockDecoder extends SubBlockDecoder
{
    public SimpleBlockDecoder(OffsetStream stream, int headerLength)
    {
        super(stream, headerLength, 1, 0);
    }

    @Override
    protected OptionSet readBlock()
    {
        int read = getStream().read(getBuffer(), 0, getBuffer().length);

        OptionSet result = new OptionSet();
        result.enabled = true;
        result.limit = read;

        return result;
    }
}
