/*
 * Builds one BlockProcessor per scan component, chosen by how the component's sampling factors
 * compare with the frame maxima, and hands it out by component id through getUpsampler. Every
 * processor works on a 2x2 cell of a stride-wide sample buffer whose top-left is at row
 * verBlockIndex, column horBlockIndex, copying samples already in the cell into its other
 * positions; they differ only in which positions serve as sources.
 */
package com.aspose.barcode.internal.jpeg;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.jpeg11.ComponentInfo;
import com.aspose.barcode.internal.jpeg11.ScanState;
import com.aspose.barcode.internal.jpeg5.JpegException;
import com.aspose.barcode.internal.jpeg7.IntMath;
import com.aspose.barcode.internal.xmp.XmpCharsetException;
import com.aspose.barcode.internal.xmp.XmpException;

public class ScanUpsamplers
{
    private final ByteKeyMap<Integer, BlockProcessor> upsamplers;

    public ScanUpsamplers(ScanState scanState)
    {
        this.upsamplers = new ByteKeyMap<Integer, BlockProcessor>();
        // Every processor built below shares this stride as the row length of the buffer it is
        // given.
        int stride = IntMath.alignUp(scanState.getFrame().getImageWidth() & 0xffff, scanState.getFrame().getMaxHorizontalSampling());
        for (int i = 0; i < scanState.getScanHeader().componentIndices.length; i++)
        {
            int componentId = scanState.getScanHeader().componentIndices[i];
            ComponentInfo component = null;
            for (int j = 0; j < scanState.getFrame().getComponents().length; j++)
            {
                // The scan's component id is matched against each frame component's getPrecision
                // value masked to an unsigned byte; the first match wins.
                if ((scanState.getFrame().getComponents()[j].getPrecision() & 255) == componentId)
                {
                    component = scanState.getFrame().getComponents()[j];
                    break;
                }
            }
            if (component == null)
            {
                // No frame component carries the id, so the constructor throws.
                throw new XmpException(StringUtil.EMPTY, new XmpCharsetException("Corrupted Jpeg scan component id definition. Cannot load image."));
            }
            // The replicator depends on how the component's sampling factors relate to the frame maxima.
            if ((component.getSamplingHigh() & 255) == scanState.getFrame().getMaxHorizontalSampling() && (component.getSampleLowNibble() & 255) == scanState.getFrame().getMaxVerticalSampling())
            {
                // E.g. with frame maxima 2x2, factors 2x2 land here, 1x2 take HorizontalUpsampler,
                // 2x1 VerticalUpsampler and 1x1 QuadUpsampler.
                upsamplers.put(componentId, new NoOpUpsampler());
            }
            else if ((component.getSamplingHigh() & 255) * 2 == scanState.getFrame().getMaxHorizontalSampling() && (component.getSampleLowNibble() & 255) == scanState.getFrame().getMaxVerticalSampling())
            {
                upsamplers.put(componentId, new HorizontalUpsampler(stride));
            }
            else if ((component.getSamplingHigh() & 255) == scanState.getFrame().getMaxHorizontalSampling() && (component.getSampleLowNibble() & 255) * 2 == scanState.getFrame().getMaxVerticalSampling())
            {
                upsamplers.put(componentId, new VerticalUpsampler(stride));
            }
            else if ((component.getSamplingHigh() & 255) * 2 == scanState.getFrame().getMaxHorizontalSampling() && (component.getSampleLowNibble() & 255) * 2 == scanState.getFrame().getMaxVerticalSampling())
            {
                upsamplers.put(componentId, new QuadUpsampler(stride));
            }
            else
            {
                throw new JpegException("Component configuration", new NotSupportedException("Jpeg component configuration not supported."));

            }
        }
    }

    public final BlockProcessor getUpsampler(int componentId)
    {
        return upsamplers.get(componentId);
    }


    /**
     * Copies the cell's top-left sample into the other three; e.g. stride 8, column 2, row 4 gives
     * base 34, copied to 35, 42 and 43.
     */
    static class QuadUpsampler implements BlockProcessor
    {

        private final int stride;

        public QuadUpsampler(int stride)
        {
            this.stride = stride;
        }

        @Override
        public final void processBlock(short[] data, int horBlockIndex, int verBlockIndex)
        {
            // The cell reaches base + stride + 1, which must lie inside data.
            int index = verBlockIndex * stride + horBlockIndex;
            index++;
            data[index] = data[index - 1];
            // verBlockIndex is reused here as the index of the lower-left sample, base + stride.
            verBlockIndex = index - 1 + stride;
            data[verBlockIndex] = data[index - 1];
            verBlockIndex++;
            data[verBlockIndex] = data[index - 1];

        }
    }


    /**
     * Copies the cell's top pair down one row: with base 34 and stride 8, 42 gets 34 and 43 gets
     * 35.
     */
    static class VerticalUpsampler implements BlockProcessor
    {

        private final int stride;

        public VerticalUpsampler(int stride)
        {
            this.stride = stride;
        }

        @Override
        public final void processBlock(short[] data, int horBlockIndex, int verBlockIndex)
        {
            int index = verBlockIndex * stride + horBlockIndex;
            index++;
            verBlockIndex = index - 1 + stride;
            data[verBlockIndex] = data[index - 1];
            verBlockIndex++;
            data[verBlockIndex] = data[index];

        }
    }


    /**
     * Copies each row's left sample one place right, on the base row and the row below; base 34
     * and stride 8 write 35 from 34 and 43 from 42.
     */
    static class HorizontalUpsampler implements BlockProcessor
    {

        private final int stride;

        public HorizontalUpsampler(int stride)
        {
            this.stride = stride;
        }

        @Override
        public final void processBlock(short[] data, int horBlockIndex, int verBlockIndex)
        {
            int index = stride * verBlockIndex + horBlockIndex;
            data[(index + 1)] = data[index];
            int index2 = index + stride;
            int index3 = index2 + 1;
            data[index3] = data[index2];
        }
    }


    /**
     * Chosen when the component matches the frame maxima, so the cell is left as it is.
     */
    static class NoOpUpsampler implements BlockProcessor
    {

        @Override
        public final void processBlock(short[] data, int horBlockIndex, int verBlockIndex)
        {
        }
    }
}
