/*
 * Converts interleaved 8-bit Y, Cb, Cr triples to R, G, B bytes. The constructor fetches the clamp
 * table and builds four 256-entry fixed-point tables before any convertLine call. convertLine then
 * adds each chroma term to Y and reads the clamp table at its offset, which keeps the results
 * within byte range.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.jpeg12.BitMath;
import com.aspose.barcode.internal.jpeg6.ClampTable;
import com.aspose.barcode.internal.jpeg2.JpegDecoder;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

public class YCbCrToRgbConverter2 extends PixelConverter {
	private final ClampTable lookupSource;
	private int[] cbToB;
	private int[] cbToG;
	private int[] crToG;
	private int[] crToR;
	
    /**
     * Half of 1 << 16. It is added before the 16-bit shift so results round to nearest rather than
     * down.
     */
    private static final int roundingOffset = 32768;
    private static final int fixedPointBits = 16;
	
	private static int toFixedPoint(double d)
	{
		// Scales by 65536 and adds 0.5 before truncating, so 1.402 becomes (int)(91881.472 + 0.5)
		// = 91881.
		return (int) (d * (1 << fixedPointBits) + 0.5);
	}
	
	public YCbCrToRgbConverter2(int sourceWidth, int sourceHeight, int sourcePixelBytes, PixelFormat sourceFormat,
			Rectangle2 sourceRectangle, PixelFormat destinationFormat, int destinationPixelBytes)
	{
		super(sourceWidth, sourceHeight, sourcePixelBytes, sourceFormat, sourceRectangle.copy(), destinationFormat, destinationPixelBytes);

		lookupSource = JpegDecoder.getClampTable();
		
        buildTables();
	}
	
	@Override
	protected void convertLine(byte[] source, int currentPixel, int startPixel, int lenght, int linesPerBand,
			byte[] intermediateBuffer, int bufferLineOffset, int bufferLineStride) {
        int y, cb, cr;
        // Named bits, but it is used as the byte stride between source triples.
        int bitsPerPixel = 3;
        int offsetStep = bitsPerPixel;
        int offset = lookupSource.getOffset();
        byte[] d = lookupSource.getTable();

        // Each of the linesPerBand rows walks lenght 3-byte Y, Cb, Cr triples from currentPixel
        // plus row times sourceLineSize, and writes from bufferLineOffset plus row times
        // bufferLineStride.
        for (int row = 0; row < linesPerBand; row++)
        {
            int ip = bufferLineOffset + row * bufferLineStride;
            for (int i = currentPixel + row * sourceLineSize, end = i + lenght * offsetStep; i < end; i += offsetStep)
            {
                y = source[i] & 0xff;
                cb = source[i + 1] & 0xff;
                cr = source[i + 2] & 0xff;

                intermediateBuffer[ip++] = d[offset + y + crToR[cr]];
                // Both green terms stay unshifted, with cbToG already carrying the rounding
                // offset, so one shift rounds their sum once.
                intermediateBuffer[ip++] = d[offset + y + BitMath.shiftRight((cbToG[cb] + crToG[cr]), fixedPointBits)];
                intermediateBuffer[ip++] = d[offset + y + cbToB[cb]];
            }
        }
	}
	
    // Precomputes the 16-bit fixed-point chroma contributions for every Cb/Cr value.
    private void buildTables() {
        crToR = new int[256];
        cbToB = new int[256];
        crToG = new int[256];
        cbToG = new int[256];

        for (int i = 0, v = -128; i <= 255; i++, v++)
        {
            // For example, Cr 255 gives v = 127, and (91881 * 127 + 32768) >> 16 = 11701655 >> 16
            // = 178.
            crToR[i] = BitMath.shiftRight(((toFixedPoint(1.402) * v) + roundingOffset), fixedPointBits);
            cbToB[i] = BitMath.shiftRight(((toFixedPoint(1.772) * v) + roundingOffset), fixedPointBits);
            crToG[i] = -toFixedPoint(0.714140) * v;
            cbToG[i] = -toFixedPoint(0.344140) * v + roundingOffset;
        }
    }		
}
