/*
 * Turns padded sample planes into a baseline JPEG entropy-coded scan. The constructor makes one
 * component per channel with 1x1 sampling. For YCbCr and YCCK formats it gives the two chroma
 * components table set 1, and set 0 to the rest. It scales the standard quantization tables by
 * quality and allocates the planes, which the caller fills before calling writeScans. writeScans
 * writes the Huffman tables and the scan header, then level-shifts, transforms and quantizes each
 * 8x8 block. Its Huffman codes go through writeBits, which packs them via bitBuffer and bitCount;
 * writeScans resets both at its start.
 */
package com.aspose.barcode.internal.jpeg2;

import com.aspose.barcode.internal.codec.StandardTables;
import com.aspose.barcode.internal.jpeg6.ByteWriter;
import com.aspose.barcode.internal.jpeg6.ComponentInfo;
import com.aspose.barcode.internal.jpeg6.FrameHeader;
import com.aspose.barcode.internal.jpeg6.HuffmanTable;
import com.aspose.barcode.internal.jpeg6.QuantTable;
import com.aspose.barcode.internal.jpeg6.ScanInfo;
import com.aspose.barcode.internal.jpeg7.ZigZagOrder;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.tiff4.EncoderOptions;
import com.aspose.barcode.internal.transform.DctTransform;

/**
 * Baseline sequential encoder. The caller fills one sample plane per component, padded to whole
 * 8x8 blocks; writeScans codes all components in one interleaved scan without subsampling, with
 * the standard Huffman tables and the quantization tables scaled by the options' quality.
 */
public class JpegEncoder
{
    private final Frame frame;
    /**
     * Holds sample values, not transform output: writeScans subtracts 128 from each before the
     * DCT. Plane c is row-major, blockWidth * 8 wide and blockHeight * 8 high.
     */
    private final short[][] coefficients;
    /**
     * Index 0 is the luminance table and index 1 the chrominance one; a component's table id
     * selects the entry, so this order must match the ids set in the constructor.
     */
    private final HuffmanTable[] dcTables = {
        new HuffmanTable((byte) 0, (byte) 0, StandardTables.dcLumaBits, StandardTables.dcLumaValues),
        new HuffmanTable((byte) 0, (byte) 1, StandardTables.dcChromaBits, StandardTables.dcChromaValues) };
    private final HuffmanTable[] acTables = {
        new HuffmanTable((byte) 1, (byte) 0, StandardTables.acLumaBits, StandardTables.acLumaValues),
        new HuffmanTable((byte) 1, (byte) 1, StandardTables.acChromaBits, StandardTables.acChromaValues) };
    /**
     * Pending output bits, newest in the low end; writeBits flushes a full byte at once, so
     * bitCount stays below 8 between calls.
     */
    private int bitBuffer;
    private int bitCount;

    public JpegEncoder(Rectangle2 bounds, EncoderOptions options, ByteWriter writer, PixelFormat format)
    {
        int count = format.getChannelCount();
        // YCbCr and YCCK code both chroma components with the second table set.
        boolean chroma = format.getColorModelId() == 3 || format.getColorModelId() == 5;
        ComponentInfo[] components = new ComponentInfo[count];
        for (int i = 0; i < count; i++)
        {
            // Example for a three-channel YCbCr format: components 0, 1 and 2 get table ids 0, 1
            // and 1; a non-chroma format gives 0 to every component.
            int table = chroma && (i == 1 || i == 2) ? 1 : 0;
            components[i] = new ComponentInfo();
            components[i].setComponentId((byte) (i + 1));
            components[i].samplingFactors = 0x11;
            components[i].setQuantTableId((byte) table);
            components[i].setDcTableId(table);
            components[i].setAcTableId(table);
        }
        FrameHeader header = new FrameHeader((byte) -64, components);
        header.setWidth(bounds.getWidth());
        header.setHeight(bounds.getHeight());
        // The chrominance table is added only for chroma formats, so table id 1 exists exactly
        // when a component refers to it.
        QuantTable luma = QuantTable.createScaled((byte) 0, StandardTables.luminanceQuant, options.getQualityScale(), true);
        QuantTable[] tables = chroma
            ? new QuantTable[] { luma, QuantTable.createScaled((byte) 1, StandardTables.chrominanceQuant, options.getQualityScale(), true) }
            : new QuantTable[] { luma };
        // Block counts round up: a 100x50 image gives 13x7 blocks, so each plane is 104 samples
        // wide and 56 high (5824 samples), and the caller pads the extra columns and rows.
        frame = new Frame((bounds.getWidth() + 7) / 8, (bounds.getHeight() + 7) / 8, new Quantization(tables), header);
        coefficients = new short[count][frame.getBlockWidth() * 8 * frame.getBlockHeight() * 8];
    }

    /**
     * The sample planes, one per component, blockWidth * 8 samples wide.
     */
    public short[][] getCoefficients()
    {
        return coefficients;
    }

    public Frame getFrame()
    {
        return frame;
    }

    /**
     * Writes the Huffman tables, the scan header and the entropy-coded blocks.
     */
    public void writeScans(ByteWriter writer)
    {
        // The constructor's chroma decision reaches here through the quantization table count, so
        // the Huffman table sets written match the table ids the components use.
        boolean chroma = frame.getQuantization().getTables().length > 1;
        HuffmanTable.write(writer, chroma
            ? new HuffmanTable[] { dcTables[0], acTables[0], dcTables[1], acTables[1] }
            : new HuffmanTable[] { dcTables[0], acTables[0] });
        ComponentInfo[] components = frame.getPrecision().getComponents();
        int[] indices = new int[components.length];
        for (int i = 0; i < indices.length; i++)
        {
            indices[i] = i;
        }
        // One scan covers all components in frame order, with spectral range 0 to 63 and no
        // successive approximation.
        ScanInfo.write(writer, frame.getPrecision(), new ScanInfo((byte) 0, (byte) 63, 0, 0, indices));

        DctTransform dct = new DctTransform();
        int stride = frame.getBlockWidth() * 8;
        // DC prediction for each component starts at 0, so the first block codes its whole DC
        // value.
        int[] previousDc = new int[components.length];
        short[] samples = new short[64];
        int[] zigzag = new int[64];
        bitBuffer = 0;
        bitCount = 0;
        for (int by = 0; by < frame.getBlockHeight(); by++)
        {
            for (int bx = 0; bx < frame.getBlockWidth(); bx++)
            {
                for (int c = 0; c < components.length; c++)
                {
                    for (int y = 0; y < 8; y++)
                    {
                        for (int x = 0; x < 8; x++)
                        {
                            // Reads block (bx, by) of plane c from the padded plane and centres
                            // its values on zero.
                            samples[y * 8 + x] = (short) (coefficients[c][(by * 8 + y) * stride + bx * 8 + x] - 128);
                        }
                    }
                    double[] transformed = dct.transform(samples);
                    int[] quant = frame.getQuantization().getTables()[components[c].getQuantTableId()].coefficients;
                    for (int k = 0; k < 64; k++)
                    {
                        // Quantizes in natural order but stores in zigzag order, so zigzag[0] is
                        // the DC term; a transformed value of 37.4 with step 10 rounds to 4.
                        zigzag[k] = (int) Math.round(transformed[ZigZagOrder.ORDER[k]] / quant[ZigZagOrder.ORDER[k]]);
                    }
                    int table = components[c].getDcTableId();
                    // Only the change from the previous block's DC of the same component is coded:
                    // DC 12 then 9 gives -3.
                    encodeBlock(writer, zigzag, zigzag[0] - previousDc[c], dcTables[table], acTables[table]);
                    previousDc[c] = zigzag[0];
                }
            }
        }
        // The last byte is padded with 1 bits.
        if (bitCount > 0)
        {
            // With 5 bits pending, the low 3 bits of 0x7F (111) complete the byte, which writeBits
            // then flushes.
            writeBits(writer, 0x7F, 8 - bitCount);
        }
    }

    /**
     * The DC difference is coded as its size symbol followed by size raw bits. Each nonzero AC
     * coefficient becomes one symbol with the preceding zero count in the high nibble and its size
     * in the low nibble: 3 zeros then -5 give 0x33 and the bits 010. Runs longer than 15 first
     * emit one 0xF0 symbol per 16 zeros. Trailing zeros collapse into symbol 0, which is not
     * written when coefficient 63 is nonzero.
     */
    private void encodeBlock(ByteWriter writer, int[] zigzag, int dcDifference, HuffmanTable dc, HuffmanTable ac)
    {
        int size = bitLength(dcDifference);
        writeBits(writer, dc.getCodeByValue()[size], dc.getLengthByValue()[size]);
        writeValue(writer, dcDifference, size);
        int run = 0;
        for (int k = 1; k < 64; k++)
        {
            if (zigzag[k] == 0)
            {
                run++;
                continue;
            }
            for (; run > 15; run -= 16)
            {
                writeBits(writer, ac.getCodeByValue()[0xF0], ac.getLengthByValue()[0xF0]);
            }
            size = bitLength(zigzag[k]);
            int symbol = (run << 4) | size;
            writeBits(writer, ac.getCodeByValue()[symbol], ac.getLengthByValue()[symbol]);
            writeValue(writer, zigzag[k], size);
            run = 0;
        }
        if (run > 0)
        {
            writeBits(writer, ac.getCodeByValue()[0], ac.getLengthByValue()[0]);
        }
    }

    // A negative value is written as its one's complement in size bits.
    private void writeValue(ByteWriter writer, int value, int size)
    {
        if (size > 0)
        {
            // Example: -5 in 3 bits is (-6) & 7 = 2, written 010, and sign extension on decoding
            // turns 2 back into -5. A zero value has size 0 and writes nothing.
            writeBits(writer, (value < 0 ? value - 1 : value) & ((1 << size) - 1), size);
        }
    }

    /**
     * Bit count of the magnitude: 0 gives 0, 5 and -5 give 3, and 255 gives 8.
     */
    private static int bitLength(int value)
    {
        return 32 - Integer.numberOfLeadingZeros(Math.abs(value));
    }

    // A written 0xFF byte is followed by a stuffed zero byte.
    private void writeBits(ByteWriter writer, int value, int length)
    {
        // Emits the low length bits of value, highest first: value 5 with length 3 pushes 1, 0, 1.
        for (int i = length - 1; i >= 0; i--)
        {
            bitBuffer = (bitBuffer << 1) | ((value >> i) & 1);
            if (++bitCount == 8)
            {
                // The cast keeps the low 8 bits, which are exactly the bits shifted in since the
                // last flush.
                writer.writeByte((byte) bitBuffer);
                if ((bitBuffer & 0xFF) == 0xFF)
                {
                    writer.writeByte((byte) 0);
                }
                bitBuffer = 0;
                bitCount = 0;
            }
        }
    }

    /**
     * Block counts, quantization tables and the frame header of the image being encoded.
     */
    public static class Frame
    {
        private final int blockWidth;
        private final int blockHeight;
        private final Quantization quantization;
        private final FrameHeader header;

        Frame(int blockWidth, int blockHeight, Quantization quantization, FrameHeader header)
        {
            this.blockWidth = blockWidth;
            this.blockHeight = blockHeight;
            this.quantization = quantization;
            this.header = header;
        }

        public int getBlockWidth()
        {
            return blockWidth;
        }

        public int getBlockHeight()
        {
            return blockHeight;
        }

        public Quantization getQuantization()
        {
            return quantization;
        }

        /**
         * Returns the frame header built by the constructor; its component list sets the component
         * order of each block group in writeScans.
         */
        public FrameHeader getPrecision()
        {
            return header;
        }
    }

    /**
     * Indexed by the quantization table id stored in each component: one table for non-chroma
     * formats, two for chroma.
     */
    public static class Quantization
    {
        private final QuantTable[] tables;

        Quantization(QuantTable[] tables)
        {
            this.tables = tables;
        }

        public QuantTable[] getTables()
        {
            return tables;
        }
    }
}
