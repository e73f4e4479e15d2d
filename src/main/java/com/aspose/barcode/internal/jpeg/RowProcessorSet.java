/*
 * Picks a row reducer for each component listed in a scan by comparing its sampling factors with
 * the frame's maxima. Each reducer is stored at the component's position in the index list, so
 * getRowProcessor takes that position, not the component number.
 */
package com.aspose.barcode.internal.jpeg;

import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.jpeg11.ComponentInfo;
import com.aspose.barcode.internal.jpeg11.FrameHeader;
import com.aspose.barcode.internal.jpeg5.JpegException;

public class RowProcessorSet
{
    private final RowProcessor[] rowProcessors;

    public RowProcessorSet(int[] componentIndices, FrameHeader frame)
    {
        // Create a row processor for each component, chosen by its sampling factors.
        int width = frame.getMaxHorizontalSampling();
        int height = frame.getMaxVerticalSampling();

        rowProcessors = new RowProcessor[componentIndices.length];

        for (int index = 0; index < componentIndices.length; index++)
        {
            int compIndex = componentIndices[index];
            ComponentInfo component = frame.getComponents()[compIndex];
            // Equal factors need no change, half width only gets horizontal reduction, half in
            // both directions gets box reduction, and anything else is rejected. With maxima 2x2,
            // a 2x1 component (full width, half height) matches none of these and throws.
            if ((component.getSamplingHigh() & 0xFF) == width && (component.getSampleLowNibble() & 0xFF) == height)
            {
                // Create identity filter.
                rowProcessors[index] = new NoOpReducer();
            }
            else if (((component.getSamplingHigh() & 0xFF) * 2) == width && (component.getSampleLowNibble() & 0xFF) == height)
            {
                rowProcessors[index] = new HorizontalRoundingReducer();
            }
            else if (((component.getSamplingHigh() & 0xFF) * 2) == width && ((component.getSampleLowNibble() & 0xFF) * 2) == height)
            {
                // Box reduction.
                rowProcessors[index] = new BoxReducer();
            }
            else
            {
                throw new JpegException("Component configuration", new NotSupportedException("Jpeg component configuration not supported."));
            }
        }
    }

    public final RowProcessor getRowProcessor(int index)
    {
        return rowProcessors[index];
    }
}
