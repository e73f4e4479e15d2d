/*
 * Copies a byte range between two OffsetStreams. copyRange seeks both streams and moves the range
 * through a buffer obtained from AllocatorFactory.cached(0). copyStream applies copyRange to the
 * rest of the source, starting from its current position, and writes at the target's current
 * position.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.exceptions3.IOException2;
import com.aspose.barcode.internal.memory.AllocatorFactory;

class StreamCopier2
{
    public static void copyRange(OffsetStream source, long offset, long length, OffsetStream target, long targetOffset)
    {
        // Ranges longer than Integer.MAX_VALUE are clamped, so a single call copies at most that
        // many bytes.
        if (length > Integer.MAX_VALUE)
            length = Integer.MAX_VALUE;

        byte[] buffer = AllocatorFactory.cached(0).allocate((int) length);
        source.seek(offset, 0);
        target.seek(targetOffset, 0);
        long end = offset + length;

        do
        {
            if (offset >= end)
                break;

            // The buffer is as long as the clamped range, so the first pass copies all of it and
            // the loop then ends. A zero length exits before reading anything.
            int count = (int) MathUtil.min(end - offset,
                    SystemArray.wrap(buffer).getLongLength());
            if (source.read(buffer, 0, count) != count)
                throw new IOException2(StringUtil.concat(new String[] { "Failed to read ", Int32Utils.formatInt(count), " bytes from stream." }));

            target.write(buffer);
            offset += count;
        }
        while (true);
    }

    public static void copyStream(OffsetStream source, OffsetStream target)
    {
        // Copies the bytes remaining from the current source position to the end of the stream.
        copyRange(source, source.getPosition(), source.getLength() - source.getPosition(), target, target.getPosition());
    }
}
