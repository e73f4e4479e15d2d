package com.aspose.barcode.internal.jpeg;

import com.aspose.barcode.internal.jpeg11.ByteArrays;
import com.aspose.barcode.internal.jpeg11.ComponentInfo;

/// <summary>
/// Upsamples a jpeg component by repeating adjacent samples in vertical and horizontal direction.
/// </summary>
class ReplicateFilter implements ComponentFilter
{
    private final ComponentInfo component;
    private final int componentIndex;
    private final int maxWidth;
    private final int maxHeight;

    public ReplicateFilter(ComponentInfo component, int componentIndex, int maxWidth, int maxHeight)
    {
        this.component = component;
        this.componentIndex = componentIndex;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    public final byte[] filter(byte[] image, int width, int height)
    {
        // Calculate repeat.
        int repeatSamplesX = maxWidth / (component.getSamplingHigh() & 0xFF);
        int repeatSamplesY = maxHeight / (component.getSampleLowNibble() & 0xFF);

        // Calculate stride.
        int tableId = component.tableId;
        // The source and destination strides are equal, so the output has the same row size as the
        // input.
        int destinationStrideFull = tableId * repeatSamplesX * 8;
        int sourceStrideFull = tableId * repeatSamplesX * 8;

        // Trailing bytes short of a full row are dropped from the output.
        int n = image.length / sourceStrideFull;
        byte[] sink = new byte[sourceStrideFull * n];
        // Upsample componentIndex samples of uneven size.
        int v = 0;

        for (int vIn = 0; vIn < n; ++vIn)
        {
            int h = 0;
            for (int hIn = 0; hIn < tableId * 8; ++hIn)
            {
                // Repeat values horizontally.
                byte val = image[v * destinationStrideFull + hIn];
                // Each source sample is written repeatSamplesX times, so h advances by that
                // factor per hIn.
                for (int i = repeatSamplesX; i > 0; --i)
                {
                    sink[vIn * destinationStrideFull + h++] = val;
                }
            }

            // Repeat values vertically.
            if (repeatSamplesY > 1)
            {
                // Duplicating rows advances vIn inside the loop, so those rows are skipped as
                // sources while v still steps by one per written group.
                for (int i = 1; i < maxHeight && vIn + 1 < n; ++i)
                {
                    ByteArrays.copy(
                            sink, vIn * destinationStrideFull,
                            sink, (vIn + 1) * destinationStrideFull,
                            tableId * 8 * repeatSamplesX);
                    vIn++;
                }
            }

            v++;
        }

        return sink;
    }
}
