/*
 * Decodes a lossless, predictor-based JPEG stream into one 8-bit plane per frame component. decode
 * reads markers from the header's reader, and each marker drives a step. A frame header sets up
 * the entropy decoder, the sampling maxima and the per-component sizes. Each scan header fixes the
 * MCU layout, decodes residuals into the shared coefficients planes and then reverses the
 * prediction in place. The end marker runs the upsamplers over those planes and copies the
 * requested window out as bytes. All steps share state through the inherited header, so a frame
 * header must come before any scan.
 */
package com.aspose.barcode.internal.jpeg9;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.jpeg.BlockProcessor;
import com.aspose.barcode.internal.jpeg.ScanUpsamplers;
import com.aspose.barcode.internal.jpeg10.LosslessDecoder;
import com.aspose.barcode.internal.jpeg11.ByteReader;
import com.aspose.barcode.internal.jpeg11.ComponentInfo;
import com.aspose.barcode.internal.jpeg11.FrameHeader;
import com.aspose.barcode.internal.jpeg11.HuffmanTable;
import com.aspose.barcode.internal.jpeg11.ScanHeader;
import com.aspose.barcode.internal.jpeg7.IntMath;
import com.aspose.barcode.internal.xmp.XmpCharsetException;
import com.aspose.barcode.internal.xmp.XmpException;

public final class JpegScanDecoder2 extends ImageContext
{
    /**
     * Built in prepareDecoding for each frame header and prepared again for each scan. It is null
     * until then, so a scan before any frame header fails.
     */
    private LosslessDecoder entropyDecoder;
    /**
     * One sample plane per frame component, indexed by frame order rather than by component id.
     * Entries start as decoded residuals and are overwritten in place with reconstructed samples.
     */
    private short[][] coefficients;
    /**
     * Byte planes indexed by frame component, filled only when the end marker is reached.
     */
    private byte[][] outputPlanes;

    /**
     * Returns the internal array itself. It is null before a frame header, and its entries stay
     * null until decode reaches the end marker.
     */
    public final byte[][] getOutputPlanes()
    {
        return outputPlanes;
    }

    public final void decode(ByteReader stream, Bounds bounds)
    {
        // Tables from the table source are loaded first, so a scan can use them without its own
        // table segment. A later table segment with the same slot replaces them, because the map
        // is keyed by the unsigned slot byte.
        if (this.header.getTableSource() != null && this.header.getTableSource().getHuffmanTables() != null)
        {
            for (HuffmanTable table : this.header.getTableSource().getHuffmanTables())
            {
                this.header.getHuffmanTableMap().put((table.tableSlot & 255), table);
            }

        }

        boolean isEOD = false;

        while (!isEOD)
        {
            // Marker codes arrive as signed bytes. The loop ends only on the case that builds the
            // output.
            switch (this.header.getReader().readMarkerCode())
            {
                // End of data: upsampling has to run before extractPlanes, which reads the same
                // coefficients planes.
                case -39:
                    isEOD = true;
                    writeBlocks(new ScanUpsamplers(this.header));
                    extractPlanes(bounds.getArea());
                    break;
                case -38:
                    // Order matters: the layout needs the new scan header, decoding needs the
                    // layout, and prediction needs the decoded residuals.
                    this.header.setScanHeader(ScanHeader.read(this.header.getReader(), this.header.getFrameHeader()));
                    computeMcuLayout();
                    decodeBlocks();
                    applyPredictors();
                    break;
                case -61:
                    // The frame header replaces any earlier one, and prepareDecoding recomputes
                    // everything derived from it.
                    this.header.setFrameHeader(FrameHeader.read(this.header.getReader(), (byte)-61));
                    this.header.setProgressive(false);
                    prepareDecoding();
                    break;
                case -60:
                    for (HuffmanTable table : HuffmanTable.readTables(this.header.getReader()))
                    {
                        this.header.getHuffmanTableMap().put((table.tableSlot & 255), table);
                    }
                    
                    break;
                // These codes carry no length field, so nothing is skipped.
                case -40:
                case 1:
                    break;
                case -35:
                    throw new NotSupportedException("Restart intervals are not supported yet.");
                case -36:
                    throw new NotSupportedException("This feature is not supported yet.");
                default:
                    // Any other marker is treated as a segment with a length and passed over.
                    skipSegment();
                    break;
            }
        }

    }

    /**
     * Hands each component of the most recent scan to its upsampler, with one call per grid
     * position. Positions step by the maximum sampling factors across the image size rounded up to
     * those factors; for example, width 101 with maximum horizontal sampling 2 gives x = 0, 2,
     * ..., 100.
     */
    private void writeBlocks(ScanUpsamplers upsampler)
    {
        short[] compBuffer = null;

        int startHeight = IntMath.alignUp(this.header.getFrameHeader().getImageHeight() & 0xFFFF, this.header.getFrameHeader().getMaxVerticalSampling());
        int startWidth = IntMath.alignUp(this.header.getFrameHeader().getImageWidth() & 0xFFFF, this.header.getFrameHeader().getMaxHorizontalSampling());

        ScanHeader scan = this.header.getScanHeader();

        for (int i = 0; i < scan.componentIndices.length; i++)
        {
            int componentIx = findComponentIndex(scan.componentIndices[i]);

            compBuffer = coefficients[componentIx];
            BlockProcessor processor = upsampler.getUpsampler(scan.componentIndices[i]);

            for (int y = 0; y < startHeight; y += this.header.getFrameHeader().getMaxVerticalSampling())
            {
                for (int x = 0; x < startWidth; x += this.header.getFrameHeader().getMaxHorizontalSampling())
                {
                    processor.processBlock(compBuffer, x, y);
                }
            }
        }
    }

    /**
     * Copies the window from each component plane into a new byte array of width times height, in
     * raster order. Source rows are the aligned image width apart, so the start offset is
     * wnd.getY() times that stride plus wnd.getX().
     */
    private void extractPlanes(Bounds wnd)
    {

        int stride = IntMath.alignUp(this.header.getFrameHeader().getImageWidth() & 0xFFFF, this.header.getFrameHeader().getMaxHorizontalSampling());
        int pitch = IntMath.alignUp(this.header.getFrameHeader().getImageHeight() & 0xFFFF, this.header.getFrameHeader().getMaxVerticalSampling());
        // Sample precision decides the conversion: 8-bit samples keep their low byte, and other
        // precisions are scaled to 0..255.
        int bpc = this.header.getFrameHeader().getPrecision() & 0xFF;
        int maxSubPixelValue = (1 << bpc) - 1;

        for(int i = 0; i < this.header.getFrameHeader().getComponents().length; i++)
        {
            short[] src = coefficients[i];
            byte[] plane = new byte[wnd.getWidth() * wnd.getHeight()];
            int offset = wnd.getY() * stride + wnd.getX();

            int dst = 0;

            if (bpc == 8)
            {
                for (int y = 0; y < wnd.getHeight(); ++y)
                {
                    for (int x = 0; x < wnd.getWidth(); x++)
                    {
                        short p = src[offset + x];
                        plane[dst++] = (byte)p;
                    }

                    offset += stride;
                }
                
            }
            else
            {
                for (int y = 0; y < wnd.getHeight(); ++y)
                {
                    for (int x = 0; x < wnd.getWidth(); x++)
                    {
                        // The mask reads the short as unsigned. With 12-bit precision the maximum
                        // is 4095, so p = 2048 gives 2048*255/4095 = 127 after integer division.
                        int p = src[offset + x] & 0xFFFF;
                        plane[dst++] = (byte)(p * 255 / maxSubPixelValue);
                    }

                    offset += stride;
                }
               
            }

            this.outputPlanes[i] = plane;
        }

    }

    /**
     * A scan with one component is read as a plain raster of samples. Otherwise samples come
     * grouped in MCUs and are scattered by sampling factors.
     */
    private void decodeBlocks()
    {
        if (this.header.getScanHeader().componentIndices.length == 1)
        {
            decodeSingleComponent();
        }
        else
        {
            decodeInterleaved();
        }

    }

    /**
     * Reads one sample per pixel into a plane of width times height in raster order, with no
     * alignment padding. If the entropy decoder reports failure, the loop stops, the remaining
     * samples stay zero, and the plane is still stored.
     */
    private void decodeSingleComponent()
    {
        int restartCount = (this.header.getFrameHeader().getImageHeight() & 0xFFFF) * (this.header.getFrameHeader().getImageWidth() & 0xFFFF);
        short[] plane = new short[restartCount];

        for (int index = 0; index < restartCount; index++)
        {
            short[] sample = new short[1];
            boolean result = entropyDecoder.decodeSample(sample);
            short s = sample[0];
            if (!result)
            {
                break;
            }

            plane[index] = s;
        }

        coefficients[findComponentIndex(this.header.getScanHeader().componentIndices[0])] = plane;
    }

    private void decodeInterleaved()
    {

        // Despite the names, startX is the aligned height and startY the aligned width. So startY
        // is the row stride of every plane, and each plane holds the two aligned sizes multiplied.
        int startX = IntMath.alignUp(this.header.getFrameHeader().getImageHeight() & 0xFFFF, this.header.getFrameHeader().getMaxVerticalSampling());
        int startY = IntMath.alignUp(this.header.getFrameHeader().getImageWidth() & 0xFFFF, this.header.getFrameHeader().getMaxHorizontalSampling());

        ScanHeader scan = this.header.getScanHeader();

        // Each scanned component gets a fresh zeroed plane, which replaces data from any earlier
        // scan of it.
        for (int i = 0; i < scan.componentIndices.length; i++)
        {
            int componentIx = findComponentIndex(scan.componentIndices[i]);
            short[] coeffs = new short[startX * startY];
            coefficients[componentIx] = coeffs;
        }

        int baseOffsetY = 0;

        // Number of MCU rows: the height divided by the maximum vertical sampling, rounded up.
        int xWindowCount = IntMath.ceilDiv(this.header.getFrameHeader().getImageHeight() & 0xFFFF, this.header.getFrameHeader().getMaxVerticalSampling());
        for (int mcu_ix = 0; mcu_ix < xWindowCount; mcu_ix++)
        {
            int w_offset = baseOffsetY;
            for (int w_ix = 0; w_ix < this.header.getMcusPerLine(); w_ix++)
            {
                // One MCU holds restartCount samples, ordered by component as computeMcuLayout
                // listed them in quantValues.
                short[] mcu = new short[scan.getRestartCount()];
                // Read next MCU.
                if (!this.entropyDecoder.decodeMcu(mcu))
                {
                    // A failed read ends the scan, and samples not yet decoded remain zero.
                    return;
                }

                int w_off = w_offset;
                // i advances inside the inner loops, one step per sample. Each pass of this loop
                // therefore consumes one component's stride samples, and quantValues[i] then names
                // the next component. For a 2x2/1x1/1x1 layout, the six samples fill a 2 by 2
                // patch of component 0, then one sample each of components 1 and 2, all at the
                // MCU's top-left position.
                for (int i = 0; i < scan.getRestartCount(); )
                {
                    int comp_ix = scan.getQuantValues()[i];
                    ComponentInfo component = this.header.getFrameHeader().getComponents()[comp_ix];
                    short[] coeffs = this.coefficients[comp_ix];
                    int o = w_off;
                    for (int b_y = 0; b_y < component.getBlockCount(); b_y++)
                    {
                        for (int b_x = 0; b_x < component.getRestartInterval(); b_x++)
                        {
                            short coeff = mcu[i++];
                            coeffs[o + b_x] = coeff;
                        }

                        // The next sample row within the MCU is one aligned width further on.
                        o += startY;
                    }

                }

                // The next MCU starts maxH columns to the right.
                w_offset += this.header.getFrameHeader().getMaxHorizontalSampling();
            }

            // The next MCU row starts maxV rows down.
            baseOffsetY += startY * this.header.getFrameHeader().getMaxVerticalSampling();

        }

    }

    /**
     * Reverses lossless prediction in place, row by row and left to right, so every neighbour it
     * reads is already a reconstructed sample. Each component is visited at steps of the maximum
     * sampling factor over its own; for example, maxH 2 and factor 1 give delta_x 2. The row above
     * is delta_y rows back.
     */
    private void applyPredictors()
    {
        ScanHeader scan = this.header.getScanHeader();
        // The scan's spectralStart byte selects the predictor used away from the first row and
        // column.
        int predictor = scan.spectralStart & 0xFF;
        int width = IntMath.alignUp(this.header.getFrameHeader().getImageWidth() & 0xFFFF, this.header.getFrameHeader().getMaxHorizontalSampling());
        int height = IntMath.alignUp(this.header.getFrameHeader().getImageHeight() & 0xFFFF, this.header.getFrameHeader().getMaxVerticalSampling());
        for (int i = 0; i < scan.componentIndices.length; i++)
        {
            int c_ix = findComponentIndex(scan.componentIndices[i]);
            ComponentInfo component = this.header.getFrameHeader().getComponents()[c_ix];
            int delta_x = this.header.getFrameHeader().getMaxHorizontalSampling() / (component.getSamplingHigh() & 0xFF);
            int delta_y = this.header.getFrameHeader().getMaxVerticalSampling() / (component.getSampleLowNibble() & 0xFF);
            short[] plane = this.coefficients[c_ix];
            for (int y = 0; y < height; y += delta_y)
            {
                int offset = y * width;
                int prev_offset = offset - delta_y * width;
                for (int x = 0; x < width; x += delta_x)
                {
                    short residual = plane[offset + x];
                    short sample;

                    if (x == 0 && y == 0)
                    {
                        // Shift binds more loosely than minus, so this is 1 << (precision - 1).
                        // That is 128 for 8-bit samples, added to the first residual.
                        short delta = (short)(1 << (this.header.getFrameHeader().getPrecision() & 0xFF) - 1);
                        sample = residual += delta;
                    }
                    else
                    {
                        // Apply delta.
                        int delta_predictor;
                        // The first row uses the left neighbour and the first column the sample
                        // above, whatever the scan's predictor. prev_offset is negative on the
                        // first row but is never read there.
                        if (x > 0 && y == 0)
                        {
                            delta_predictor = 1;
                        }
                        else if (x == 0 && y > 0)
                        {
                            delta_predictor = 2;
                        }
                        else
                        {
                            delta_predictor = predictor;
                        }

                        int predicted;
                        // With a = left, b = above and c = above-left, the predictors are: 1 a, 2
                        // b, 3 c, 4 a+b-c, 5 a+(b-c)/2, 6 b+(a-c)/2, 7 (a+b)/2. Java integer
                        // division truncates toward zero. Example: predictor 7 with a = 100 and b
                        // = 103 predicts 101, and a residual of -3 gives 98.
                        switch (delta_predictor)
                        {
                            case 1:
                                predicted = plane[offset + (x - delta_x)];
                                break;
                            case 2:
                                predicted = plane[prev_offset + x];
                                break;
                            case 3:
                                predicted = plane[prev_offset + (x - delta_x)];
                                break;
                            case 4:
                                predicted = plane[offset + (x - delta_x)] + plane[prev_offset + x] - plane[prev_offset + (x - delta_x)];
                                break;
                            case 5:
                                predicted = (plane[offset + (x - delta_x)] + (plane[prev_offset + x] - plane[prev_offset + (x - delta_x)]) / 2);
                                break;
                            case 6:
                                {
                                    short xd = plane[offset + (x - delta_x)];
                                    predicted = (plane[prev_offset + x] + (xd - plane[prev_offset + (x - delta_x)]) / 2);
                                    break;
                                }

                            case 7:
                                predicted = ((plane[offset + (x - delta_x)] + plane[prev_offset + x]) / 2);
                                break;
                            case 0:
                            default:
                                // Predictor 0 and unknown values are rejected, but only once a
                                // sample outside the first row and column is reached.
                                throw new com.aspose.barcode.internal.exceptions3.NotSupportedException("predictor");

                        }
                        // Both the predicted value and the sum are cut to 16 bits, so results wrap
                        // instead of saturating.
                        sample = (short) predicted;
                        sample = residual += sample;
                    }

                    plane[offset + x] = sample;
                }

            }

        }

    }

    /**
     * Builds the entropy decoder from the current header and raises the frame's maximum sampling
     * factors to the largest component factors. It allocates room for ten components, so frame
     * component indices must stay below ten.
     */
    private void prepareDecoding()
    {

        entropyDecoder = new LosslessDecoder(this.header);

        // Determine maximal sampling factors.
        for (ComponentInfo component : this.header.getFrameHeader().getComponents())
        {
            // The horizontal factor comes from getSamplingHigh and the vertical one from
            // getSampleLowNibble. Existing maxima are only raised, never lowered.
            if (this.header.getFrameHeader().getMaxHorizontalSampling() < (component.getSamplingHigh() & 0xFF))
            {
                this.header.getFrameHeader().setMaxHorizontalSampling(component.getSamplingHigh() & 0xFF);
            }

            if (this.header.getFrameHeader().getMaxVerticalSampling() < (component.getSampleLowNibble() & 0xFF))
            {
                this.header.getFrameHeader().setMaxVerticalSampling(component.getSampleLowNibble() & 0xFF);
            }

        }

        // Compute MCU block counts.
        for (ComponentInfo component : this.header.getFrameHeader().getComponents())
        {
            // tableId receives the component's width in samples, ceil(width*H/maxH), and
            // setAcSelector gets its height. Width 101 with H 1 and maxH 2 gives 51. tableId is
            // later used as the MCU count per line for single-component scans.
            component.tableId = IntMath.ceilDiv((this.header.getFrameHeader().getImageWidth() & 0xFFFF) * (component.getSamplingHigh() & 0xFF),
                this.header.getFrameHeader().getMaxHorizontalSampling());
            component.setAcSelector(IntMath.ceilDiv((this.header.getFrameHeader().getImageHeight() & 0xFFFF) * (component.getSampleLowNibble() & 0xFF),
                this.header.getFrameHeader().getMaxVerticalSampling()));
        }

        coefficients = new short[10][];
        outputPlanes = new byte[10][];
    }

    /**
     * Records how samples are laid out in each MCU of the current scan. For each component it
     * stores the horizontal count (restart interval), the vertical count (block count) and their
     * product (stride). quantValues gets the frame index of the component that owns each MCU slot,
     * and restartCount the number of slots.
     */
    private void computeMcuLayout()
    {
        ScanHeader scan = this.header.getScanHeader();

        if (scan.componentIndices.length == 1)
        {
            // A single-component scan always takes its layout from frame component 0 and uses one
            // sample per MCU, with that component's width in samples as the MCU count per line.
            ComponentInfo component = this.header.getFrameHeader().getComponents()[0];
            component.setRestartInterval(1);
            component.setBlockCount(1);
            component.setStride(1);
            this.header.setMcusPerLine(component.tableId);
            scan.setQuantValues(new int[]{0});
            scan.setRestartCount(1);
        }
        else
        {
            // Interleaved scans cover maxH columns per MCU, so the MCU count per line is the width
            // divided by maxH, rounded up.
            this.header.setMcusPerLine(IntMath.ceilDiv(this.header.getFrameHeader().getImageWidth() & 0xFFFF, this.header.getFrameHeader().getMaxHorizontalSampling()));
            scan.setRestartCount(0);
            for (int i = 0; i < scan.componentIndices.length; i++)
            {
                int comp_ix = findComponentIndex(scan.componentIndices[i]);
                ComponentInfo component = this.header.getFrameHeader().getComponents()[comp_ix];
                component.setStride((component.getSamplingHigh() & 0xFF) * (component.getSampleLowNibble() & 0xFF));
                component.setRestartInterval(component.getSamplingHigh() & 0xFF);
                component.setBlockCount(component.getSampleLowNibble() & 0xFF);
                int compMcuBlockCount = component.getStride();
                // Appends stride copies of the component's frame index. Y 2x2, Cb 1x1, Cr 1x1
                // gives quantValues 0,0,0,0,1,2 and restartCount 6.
                while (compMcuBlockCount-- > 0)
                {
                    int j = scan.getRestartCount();
                    scan.setRestartCount(j + 1);
                    scan.getQuantValues()[j] = comp_ix;
                }

            }

        }

        // Runs only after the layout fields are set on the shared header that the decoder was
        // built with.
        entropyDecoder.prepare();
    }

    /**
     * Maps a scan component id to its frame index by comparing it with each component's
     * getPrecision() value. The first match wins, and no match throws an XmpException.
     */
    private int findComponentIndex(int componentId)
    {
        int matchingComponent = -1;
        for (int i = 0; i < this.header.getFrameHeader().getComponents().length; i++)
        {
            if ((this.header.getFrameHeader().getComponents()[i].getPrecision() & 0xFF) == componentId)
            {
                matchingComponent = i;
                break;
            }

        }
        if (matchingComponent < 0) throw new XmpException(StringUtil.EMPTY, new XmpCharsetException("Corrupted Jpeg scan component id definition. Cannot load image.")); // Image is corrupted.
        return matchingComponent;
    }

    /**
     * The 16-bit length includes its own two bytes, so only length minus two bytes remain to skip.
     */
    private void skipSegment()
    {
        int[] dataSize = new int[]{0};
        this.header.getReader().readUInt16(dataSize);
        this.header.getReader().skip(dataSize[0] - 2);
    }
}
