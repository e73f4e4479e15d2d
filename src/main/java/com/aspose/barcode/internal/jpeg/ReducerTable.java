/*
 * Picks a Downsampler2 for each frame component from how its sampling factors compare with the
 * given maxima, and stores it keyed by the component's getPrecision value for getReducer to look
 * up. Matching factors get NoOpDownsampler, half horizontal only gets HorizontalDownsampler, half
 * in both gets Downsampler; any other combination throws.
 */
package com.aspose.barcode.internal.jpeg;

import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.jpeg11.ComponentInfo;
import com.aspose.barcode.internal.jpeg5.JpegException;

class ReducerTable
{
    private final ByteKeyMap<Integer, Downsampler2> reducers;
    private final int maxHorizontal;
    private final int maxVertical;

    public ReducerTable(ComponentInfo[] components, int maxHorizontal, int maxVertical)
    {
        this.maxHorizontal = maxHorizontal;
        this.maxVertical = maxVertical;
        this.reducers = new ByteKeyMap<Integer, Downsampler2>();
        for (ComponentInfo component : components)
        {
            // Factors are masked with 255 to read them as unsigned bytes; e.g. maxima 2x2 with a
            // 1x1 component fail the first two tests and take Downsampler.
            if ((component.getSamplingHigh() & 255) == maxHorizontal && (component.getSampleLowNibble() & 255) == maxVertical)
            {
                reducers.put(component.getPrecision() & 0xff, new NoOpDownsampler());
            }
            else if ((component.getSamplingHigh() & 255) * 2 == maxHorizontal && (component.getSampleLowNibble() & 255) == maxVertical)
            {
                reducers.put(component.getPrecision() & 255, new HorizontalDownsampler());
            }
            else if ((component.getSamplingHigh() & 255) * 2 == maxHorizontal && (component.getSampleLowNibble() & 255) * 2 == maxVertical)
            {
                reducers.put(component.getPrecision() & 255, new Downsampler());
            }
            else
            {
                // A component halved only vertically also lands here, e.g. factors 2x1 under
                // maxima 2x2.
                throw new JpegException("Component configuration", new NotSupportedException("Jpeg component configuration not supported."));

            }
        }
    }

    public final Downsampler2 getReducer(int precision)
    {
        return reducers.get(precision);
    }
}
