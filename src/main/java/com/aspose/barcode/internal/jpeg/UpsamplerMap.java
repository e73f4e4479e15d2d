/*
 * Builds, for the current scan, one in-place averaging step per component, chosen by how its
 * sampling factors relate to the frame's maximum factors. Each step is keyed by the component's
 * getPrecision value masked to 0..255. Each step reads and writes a flat sample buffer whose rows
 * are getPaddedWidth long, working on the 2x2 cell whose top-left sample is at (x, y). Unlike
 * RowProcessorSet, a component halved only vertically is accepted here.
 */
package com.aspose.barcode.internal.jpeg;

import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.jpeg11.ComponentInfo;
import com.aspose.barcode.internal.jpeg11.EncoderState;
import com.aspose.barcode.internal.jpeg11.ScanHeader;
import com.aspose.barcode.internal.jpeg5.JpegException;

public class UpsamplerMap
{
    private final ByteKeyMap<Integer, RowProcessor2> upsamplers = new ByteKeyMap<Integer, RowProcessor2>();

    public UpsamplerMap(EncoderState info)
    {
        // The scan comes from info.scanIndex, which must point at the scan being processed before
        // construction.
        ScanHeader scan = info.getScans().get(info.scanIndex);
        // Create filter for each and every component.
        // The filter is used to upsample each component so that the resulting
        // image data has the same sampling factor for each component.
        for (int index = 0; index < scan.componentIndices.length; index++)
        {
            int componentIndex = scan.componentIndices[index];
            ComponentInfo component = info.getHeader().getComponents()[componentIndex];
            if ((component.getSamplingHigh() & 0xFF) == info.getHeader().getMaxHorizontalSampling() && (component.getSampleLowNibble() & 0xFF) == info.getHeader().getMaxVerticalSampling())
            {
                upsamplers.add(component.getPrecision() & 0xFF, new NullUpsampler());
            }
            else if (((component.getSamplingHigh() & 0xFF) * 2) == info.getHeader().getMaxHorizontalSampling() && (component.getSampleLowNibble() & 0xFF) == info.getHeader().getMaxVerticalSampling())
            {
                upsamplers.add(component.getPrecision() & 0xFF, new HorizontalAverager(info));
            }
            else if ((component.getSamplingHigh() & 0xFF) == info.getHeader().getMaxHorizontalSampling() && ((component.getSampleLowNibble() & 0xFF) * 2) == info.getHeader().getMaxVerticalSampling())
            {
                upsamplers.add(component.getPrecision() & 0xFF, new VerticalAverager(info));
            }
            else if (((component.getSamplingHigh() & 0xFF) * 2) == info.getHeader().getMaxHorizontalSampling() && ((component.getSampleLowNibble() & 0xFF) * 2) == info.getHeader().getMaxVerticalSampling())
            {
                upsamplers.add(component.getPrecision() & 0xFF, new AveragingUpsampler(info));
            }
            else
            {
                // Reached for ratios other than 1 or 2; for example, maxima 4x1 with a 1x1
                // component.
                throw new JpegException("Component configuration", new NotSupportedException("Jpeg component configuration not supported."));
            }
        }
    }

    /**
     * index is the map key, the masked getPrecision value, not a position in the scan's component
     * list.
     */
    public final RowProcessor2 getUpsampler(int index)
    {
        return this.upsamplers.get(index);
    }

    static class AveragingUpsampler implements RowProcessor2
    {
        private EncoderState component;

        public AveragingUpsampler(EncoderState component)
        {
            this.component = component;
        }

        @Override
        public final void process(short[] destRowBlock, int x, int y)
        {
            int offset = y * component.getPaddedWidth() + x;
            // Averages the 2x2 cell into its top-left sample with a truncating shift. With
            // paddedWidth 16, x 2 and y 1, the offset is 18, and samples 10, 20, 30, 40 at 18, 19,
            // 34, 35 yield 25. Only the top-left sample is written; x+1 and y+1 must stay inside
            // the buffer.
            destRowBlock[offset] = (short)((destRowBlock[offset] + destRowBlock[offset + 1] + destRowBlock[offset + component.getPaddedWidth()] + destRowBlock[offset + component.getPaddedWidth() + 1]) >> 2);
        }
    }

    static class VerticalAverager implements RowProcessor2
    {
        private EncoderState component;

        public VerticalAverager(EncoderState component)
        {
            this.component = component;
        }

        @Override
        public final void process(short[] destRowBlock, int x, int y)
        {
            int offset = y * component.getPaddedWidth() + x;
            // Averages each of the cell's two columns with the sample below and writes the results
            // into the top row, leaving the bottom row unchanged.
            destRowBlock[offset] = (short)((destRowBlock[offset] + destRowBlock[offset + component.getPaddedWidth()]) >> 1);
            destRowBlock[offset + 1] = (short)((destRowBlock[offset + 1] + destRowBlock[offset + component.getPaddedWidth() + 1]) >> 1);
        }
    }

    static class HorizontalAverager implements RowProcessor2
    {
        private EncoderState component;

        public HorizontalAverager(EncoderState component)
        {
            this.component = component;
        }

        @Override
        public final void process(short[] destRowBlock, int x, int y)
        {
            int offset = y * component.getPaddedWidth() + x;
            // Averages each row of the cell across its two samples and writes the result into that
            // row's left sample; 7 and 8 give 7 because the shift truncates.
            destRowBlock[offset] = (short)((destRowBlock[offset] + destRowBlock[offset + 1]) >> 1);
            destRowBlock[offset + component.getPaddedWidth()] = (short)((destRowBlock[offset + component.getPaddedWidth()] + destRowBlock[offset + component.getPaddedWidth() + 1]) >> 1);
        }
    }

    /**
     * Chosen when the component already has the maximum factors, so samples stay as they are.
     */
    static class NullUpsampler implements RowProcessor2
    {
        @Override
        public final void process(short[] destRowBlock, int x, int y)
        {
        }
    }
}
