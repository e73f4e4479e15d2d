/*
 * Converts pixels between a locked BitmapImage buffer and caller arrays of packed ARGB ints or
 * ArgbColor objects, and builds rotated or re-decoded copies of bitmaps. Each read or write method
 * locks the whole bitmap with lockBits, switches on the pixel format code to decode or encode one
 * rectangle row by row, and unlocks in a finally block. Caller arrays are packed row-major with
 * the rectangle's width, so the element for image pixel (x, y) sits at (y - top) * width + (x -
 * left). Indexed formats use the bitmap palette when reading and a CachedPaletteImage built from
 * the caller's palette when writing. The rotation and copy helpers draw through a GraphicsCanvas,
 * close the intermediate objects they create, and close the new bitmap if a RuntimeException
 * escapes.
 */
package com.aspose.barcode.internal.pixel;

import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.imaging.CachedPaletteImage;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.imaging.RasterImage;
import com.aspose.barcode.internal.imaging3.ImageBuffer;
import com.aspose.barcode.internal.imaging3.ImageFormat;
import com.aspose.barcode.internal.marshal.Marshal;
import com.aspose.barcode.internal.rendering3.ItemCollection;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Holds only static helpers and no fields, so calls share no state beyond the bitmaps and arrays
 * passed in.
 */
public class PixelConverter
{
	/**
	 * Reads the full bitmap by handing readPixelsInRect a rectangle from (0, 0) to the image size;
	 * data needs at least width * height elements, filled one image row after another.
	 */
	public static void readPixels(BitmapImage image, int[] data)
	{
		// The rectangle's width equals the image width, so each data row lines up exactly with one
		// bitmap row.
		readPixelsInRect(image, data, new Bounds(0, 0, image.getWidth(), image.getHeight()));
	}
	
    /**
     * Decodes the pixels inside rect into opaque or alpha-carrying ARGB ints. rect is in image
     * coordinates and buffer offsets use absolute x and y, while data is addressed relative to the
     * rectangle's corner: with left 10, top 5 and width 4, pixel (12, 6) lands in data[6]. Each
     * branch recomputes the row start as (y - top) * width, so a row never depends on where the
     * previous one stopped. A pixel format absent from the switch leaves data unchanged and the
     * method returns normally.
     */
    public static void readPixelsInRect(BitmapImage image, int[] data, Bounds rect)
    {
    	// The lock covers the whole image rather than rect, which is why every branch can address
    	// a pixel as y * stride plus its byte position in the row.
    	Bounds imageBounds = new Bounds(0, 0, image.getWidth(), image.getHeight()).copy();
        // Every branch takes getStride() as the row pitch instead of width times bytes per pixel,
        // so padding at the end of buffer rows never shifts pixel positions.
        ImageBuffer bitsIntPtr = image.lockBits(imageBounds, 1, image.getPixelFormat());
        int[] argbPalette = null;
        // indexed formats carry a palette
        if ((image.getPixelFormat() & 65536) == 65536)
        {
            ArgbColor[] palette = image.getPalette().getEntries();
            // The palette is flattened to ARGB ints once, so the per-pixel loops below index a
            // plain int array instead of calling getArgb for every pixel.
            int[] tmpArray = new int[palette.length];
            for (int i = 0; i < tmpArray.length; i++)
                tmpArray[i] = palette[i].getArgb();
            argbPalette = tmpArray;
        }
        try
        {
            // Each case reads only the bytes its format needs; the indexed cases rely on
            // argbPalette, which is filled only when the indexed flag is set in the format code.
            switch (image.getPixelFormat())
            {
                case 196865: // 1 bpp indexed
                    {
                        // Pixels are packed eight per byte with the leftmost pixel in the high
                        // bit, and bytes are fetched four at a time: lineOffset is the byte offset
                        // of the 32-bit word holding the first pixel, byteStart and bitStart
                        // locate that pixel, and byteEnd and bitEnd mark the position just past
                        // the right edge. With left 3 and right 10 the walk starts at byte 0 bit 4
                        // and stops on reaching byte 1 bit 5, after 7 pixels.
                        int lineOffset = rect.getLeft() / 32 * 4;
                        int byteStart = rect.getLeft() / 8;
                        int bitStart = 7 - rect.getLeft() % 8;
                        int byteEnd = rect.getRight() / 8;
                        int bitEnd = 7 - rect.getRight() % 8;
                        for (int y = rect.getTop(); y < rect.getBottom(); y++)
                        {
                            int rowOffset = y * bitsIntPtr.getStride();
                            // The loaded word is treated as holding byte k of the group at bits 8k
                            // to 8k+7, which is why the bit selected below is shift + curBit with
                            // shift = (curByte % 4) * 8.
                            int argbIndex = Marshal.readIntAt(bitsIntPtr.getScan0(), lineOffset + rowOffset);
                            int curByte = byteStart;
                            int curBit = bitStart;
                            int shift = (curByte % 4) * 8;
                            int pixelIndex = (y - rect.getTop()) * rect.getWidth();
                            // The loop ends on reaching the exact byte and bit position of the
                            // right edge rather than counting columns, which yields right - left
                            // pixels per row.
                            while (curByte != byteEnd || curBit != bitEnd)
                            {
                                // Shift binds tighter than &, so this extracts bit (shift +
                                // curBit) of the word, giving palette index 0 or 1.
                                data[pixelIndex++] = argbPalette[argbIndex >> shift + curBit & 0x01];
                                curBit--;
                                if (curBit < 0)
                                {
                                    curBit = 7;
                                    curByte++;
                                    shift = (curByte % 4) * 8;
                                    // A new word is loaded only when the walk enters a fresh
                                    // 4-byte group that still holds pixels to read; with right 32
                                    // the walk ends at byte 4 bit 7, so the word after the last
                                    // needed pixel is never fetched.
                                    if (shift == 0 && (curBit != bitEnd || curByte != byteEnd))
                                        argbIndex = Marshal.readIntAt(bitsIntPtr.getScan0(), curByte + rowOffset);
                                }
                            }
                        }
                    }

                    break;

                case 197634: // 4 bpp indexed
                    {
                        // Two pixels share a byte, the even column in the high nibble (bit offset
                        // 4) and the odd column in the low nibble (offset 0), and one 32-bit word
                        // carries eight pixels, hence left / 8 * 4. With left 3 and right 6 the
                        // walk starts at byte 1 offset 0 and stops at byte 3 offset 4, after 3
                        // pixels.
                        int lineOffset = rect.getLeft() / 8 * 4;
                        int byteStart = rect.getLeft() / 2;
                        int bitStart = 4 -  (rect.getLeft() % 2) * 4;
                        int byteEnd = rect.getRight() / 2;
                        int bitEnd = 4 - (rect.getRight() % 2) * 4;
                        for (int y = rect.getTop(); y < rect.getBottom(); y++)
                        {
                            int rowOffset = y * bitsIntPtr.getStride();
                            int argbIndex = Marshal.readIntAt(bitsIntPtr.getScan0(), lineOffset + rowOffset);
                            int curByte = byteStart;
                            int curBit = bitStart;
                            int shift = (curByte % 4) * 8;
                            int pixelIndex = (y - rect.getTop()) * rect.getWidth();
                            while (curByte != byteEnd || curBit != bitEnd)
                            {
                                // Masking with 0x0F keeps one nibble, a palette index from 0 to
                                // 15.
                                data[pixelIndex++] = argbPalette[argbIndex >> shift + curBit & 0x0F];
                                curBit -= 4;
                                if (curBit < 0)
                                {
                                    // After a low nibble the walk moves to the high nibble of the
                                    // next byte, and a new word is loaded under the same rule as
                                    // in the 1 bpp case.
                                    curBit = 4;
                                    curByte++;
                                    shift = (curByte % 4) * 8;
                                    if (shift == 0 && (curBit != bitEnd || curByte != byteEnd))
                                        argbIndex = Marshal.readIntAt(bitsIntPtr.getScan0(), curByte + rowOffset);
                                }
                            }
                        }
                    }

                    break;

                case 198659: // 8 bpp indexed
                    // Each byte is one palette index, so the byte offset in the row is simply x.
                    for (int y = rect.getTop(); y < rect.getBottom(); y++)
                    {
                        int pixelIndex = (y - rect.getTop()) * rect.getWidth();
                        int rowOffset = y * bitsIntPtr.getStride();
                        for (int x = rect.getLeft(); x < rect.getRight(); x++)
                        {
                            byte argbIndex = Marshal.readByteAt(bitsIntPtr.getScan0(), x + rowOffset);
                            // Java bytes are signed, so & 0xFF turns indices 128 to 255 into
                            // positive array positions instead of negative ones.
                            data[pixelIndex++] = argbPalette[(int)argbIndex & 0xFF];
                        }
                    }

                    break;

                case 135173: // 16 bpp RGB 555
                    {
                        // The constant equals 255 / 31, so a 5-bit field of 31 gives 255.0 and 16
                        // gives about 131.6 before the 0.5 offset and BitUtil.clampRound turn it
                        // into an 8-bit channel.
                        double colorConversionConstant = 8.225806451612902;
                        for (int y = rect.getTop(); y < rect.getBottom(); y++)
                        {
                            int pixelIndex = (y - rect.getTop()) * rect.getWidth();
                            int rowOffset = y * bitsIntPtr.getStride();
                            for (int x = rect.getLeft(); x < rect.getRight(); x++)
                            {
                                short point = Marshal.readShortAt(bitsIntPtr.getScan0(), rowOffset + x * 2);
                                // Red sits in bits 10 to 14, green in 5 to 9 and blue in 0 to 4;
                                // the high bit is ignored and alpha is forced to 0xFF. Masking
                                // after each shift drops the sign bits that the signed short
                                // brings in when its top bit is set.
                                int c = 0xFF000000
                                | (BitUtil.clampRound(((point >> 10) & 0x1F) * colorConversionConstant + 0.5, 14) << 16)
                                | (BitUtil.clampRound(((point >> 5) & 0x1F) * colorConversionConstant + 0.5, 14) << 8)
                                | BitUtil.clampRound((point & 0x1F) * colorConversionConstant + 0.5, 14);

                                data[pixelIndex++] = c;
                            }
                        }
                    }

                    break;

                case 135174: // 16 bpp RGB 565
                    {
                        double colorConversionConstantR5 = 8.225806451612902;
                        // Green has 6 bits in this layout, so its constant is 255 / 63 and a green
                        // field of 63 gives 255.0, while red and blue keep the 5-bit constant.
                        double colorConversionConstantG6 = 4.047619047619048;
                        for (int y = rect.getTop(); y < rect.getBottom(); y++)
                        {
                            int pixelIndex = (y - rect.getTop()) * rect.getWidth();
                            int rowOffset = y * bitsIntPtr.getStride();
                            for (int x = rect.getLeft(); x < rect.getRight(); x++)
                            {
                                short point = Marshal.readShortAt(bitsIntPtr.getScan0(), rowOffset + x * 2);

                                // Red occupies bits 11 to 15, green 5 to 10 and blue 0 to 4; no
                                // bit is left for alpha, so every decoded pixel is opaque.
                                int c = 0xFF000000
                                | (BitUtil.clampRound(((point >> 11) & 0x1F) * colorConversionConstantR5 + 0.5, 14) << 16)
                                | (BitUtil.clampRound(((point >> 5) & 0x3F) * colorConversionConstantG6 + 0.5, 14) << 8)
                                | BitUtil.clampRound((point & 0x1F) * colorConversionConstantR5 + 0.5, 14);

                                data[pixelIndex++] = c;
                            }
                        }
                    }

                    break;

                case 397319: // 16 bpp ARGB 1555
                    {
                        double colorConversionConstant = 8.225806451612902;
                        for (int y = rect.getTop(); y < rect.getBottom(); y++)
                        {
                            int pixelIndex = (y - rect.getTop()) * rect.getWidth();
                            int rowOffset = y * bitsIntPtr.getStride();
                            for (int x = rect.getLeft(); x < rect.getRight(); x++)
                            {
                                short point = Marshal.readShortAt(bitsIntPtr.getScan0(), rowOffset + x * 2);
                                int alpha = 0xFF000000;
                                // The top bit is the only alpha information: set gives alpha 0xFF,
                                // clear gives alpha 0, and the colour bits are decoded either way.
                                if ((point & 0x8000) == 0)
                                    alpha = 0;

                                int c = alpha
                                | ((BitUtil.clampRound(((point >> 10) & 0x1F) * colorConversionConstant + 0.5, 14) << 16)
                                | (BitUtil.clampRound(((point >> 5) & 0x1F) * colorConversionConstant + 0.5, 14) << 8)
                                | BitUtil.clampRound((point & 0x1F) * colorConversionConstant + 0.5, 14));

                                data[pixelIndex++] = c;
                            }
                        }
                    }

                    break;

                case 137224: // 24 bpp RGB
                    {
                        // A stride that is not a multiple of 3 cannot equal width * 3, so such
                        // rows end with at least one padding byte and a 4-byte read of the last
                        // pixel stays inside the buffer; only a stride divisible by 3, with rect
                        // touching both the right edge and the bottom row, triggers the byte-wise
                        // tail.
                        boolean containsElement = false;
                        // Despite its name, top is the exclusive end row of the main loop; it
                        // drops by one when the final row needs the tail handling below.
                        int top = rect.getBottom();
                        // the last pixel of the last row cannot be read as a whole int
                        if (bitsIntPtr.getStride() % 3 == 0 && rect.getBottom() == image.getHeight() && rect.getRight() == image.getWidth())
                        {
                            containsElement = true;
                            top--;
                        }

                        for (int y = rect.getTop(); y < top; y++)
                        {
                            int pixelIndex = (y - rect.getTop()) * rect.getWidth();
                            int rowOffset = y * bitsIntPtr.getStride();
                            for (int x = rect.getLeft(); x < rect.getRight(); x++)
                            {
                                // The 4-byte read at x * 3 also picks up the following byte, which
                                // belongs to the next pixel, the padding or the next row; ORing
                                // 0xFF000000 overwrites that byte with opaque alpha, leaving only
                                // this pixel's three bytes.
                                int value = Marshal.readIntAt(bitsIntPtr.getScan0(), rowOffset + x * 3);
                                value |= 0xFF000000;
                                data[pixelIndex++] = value;
                            }
                        }

                        if (containsElement)
                        {
                            // The final row repeats the int reads for every pixel but the last,
                            // which is then built from three single-byte reads so no byte past the
                            // buffer is touched.
                            int pIndex = (top - rect.getTop()) * rect.getWidth();
                            int rOffset = top * bitsIntPtr.getStride();
                            int lastX = rect.getRight() - 1;
                            for (int x = rect.getLeft(); x < lastX; x++)
                            {
                                int value = Marshal.readIntAt(bitsIntPtr.getScan0(), rOffset + x * 3);
                                value |= 0xFF000000;
                                data[pIndex++] = value;
                            }

                            // Offset + 2 goes to red, + 1 to green and + 0 to blue, the same order
                            // the int reads above produce.
                            data[pIndex] = 255 << 24
                                            | (Marshal.readByteAt(bitsIntPtr.getScan0(), rOffset + lastX * 3 + 2) & 0xFF) << 16
                                            | (Marshal.readByteAt(bitsIntPtr.getScan0(), rOffset + lastX * 3 + 1) & 0xFF) << 8
                                            | Marshal.readByteAt(bitsIntPtr.getScan0(), rOffset + lastX * 3) & 0xFF;
                        }
                    }

                    break;

                case 2498570: // 32 bpp ARGB
                case 925707: // 32 bpp premultiplied ARGB
                    // Both 32 bpp ARGB codes copy each 4-byte value as is, alpha and colour
                    // channels included.
                    for (int y = rect.getTop(); y < rect.getBottom(); y++)
                    {
                        int pixelIndex = (y - rect.getTop()) * rect.getWidth();
                        int rowOffset = y * bitsIntPtr.getStride();
                        for (int x = rect.getLeft(); x < rect.getRight(); x++)
                        {
                            int value = Marshal.readIntAt(bitsIntPtr.getScan0(), rowOffset + x * 4);
                            data[pixelIndex++] = value;
                        }
                    }

                    break;

                case 139273: // 32 bpp RGB
                    for (int y = rect.getTop(); y < rect.getBottom(); y++)
                    {
                        int pixelIndex = (y - rect.getTop()) * rect.getWidth();
                        int rowOffset = y * bitsIntPtr.getStride();
                        for (int x = rect.getLeft(); x < rect.getRight(); x++)
                        {
                            int value = Marshal.readIntAt(bitsIntPtr.getScan0(), rowOffset + x * 4);
                            // The fourth byte of this format is not used as alpha, so it is
                            // replaced with 0xFF.
                            value |= 0xFF000000;
                            data[pixelIndex++] = value;
                        }
                    }

                    break;

                case 3424269: // 64 bpp ARGB
                case 1851406: // 64 bpp premultiplied ARGB
                    {
                        // Dividing by 257 maps 16-bit channels onto 8 bits: 65535 gives 255.0 and
                        // 32896 gives 128.0. The & 0xFFFF undoes the sign extension of the short
                        // so values above 32767 stay positive.
                        double colorConversionConstant = 257.0;
                        for (int y = rect.getTop(); y < rect.getBottom(); y++)
                        {
                            int pixelIndex = (y - rect.getTop()) * rect.getWidth();
                            int rowOffset = y * bitsIntPtr.getStride();
                            for (int x = rect.getLeft(); x < rect.getRight(); x++)
                            {
                                // Within each 8-byte pixel blue is at offset 0, green at 2, red at
                                // 4 and alpha at 6; the channels are combined as longs and
                                // narrowed to int at the end.
                                long a = BitUtil.clampRound((Marshal.readShortAt(bitsIntPtr.getScan0(), rowOffset + x * 8 + 6) & 0xFFFF) / colorConversionConstant + .5, 14);
                                long r = BitUtil.clampRound((Marshal.readShortAt(bitsIntPtr.getScan0(), rowOffset + x * 8 + 4) & 0xFFFF) / colorConversionConstant + .5, 14);
                                long g = BitUtil.clampRound((Marshal.readShortAt(bitsIntPtr.getScan0(), rowOffset + x * 8 + 2) & 0xFFFF) / colorConversionConstant + .5, 14);
                                long b = BitUtil.clampRound((Marshal.readShortAt(bitsIntPtr.getScan0(), rowOffset + x * 8) & 0xFFFF) / colorConversionConstant + .5, 14);
                                data[pixelIndex++] = (int)((a << 24) | (r << 16) | (g << 8) | b);
                            }
                        }
                    }

                    break;

                case 1060876: // 48 bpp RGB
                    {
                        double colorConversionConstant = 257.0;
                        for (int y = rect.getTop(); y < rect.getBottom(); y++)
                        {
                            int pixelIndex = (y - rect.getTop()) * rect.getWidth();
                            int rowOffset = y * bitsIntPtr.getStride();
                            for (int x = rect.getLeft(); x < rect.getRight(); x++)
                            {
                                // Six bytes per pixel with blue at offset 0, green at 2 and red at
                                // 4; there is no alpha, so 0xFF000000 is ORed in.
                                long r = BitUtil.clampRound((Marshal.readShortAt(bitsIntPtr.getScan0(), rowOffset + x * 6 + 4) & 0xFFFF) / colorConversionConstant + .5, 14);
                                long g = BitUtil.clampRound((Marshal.readShortAt(bitsIntPtr.getScan0(), rowOffset + x * 6 + 2) & 0xFFFF) / colorConversionConstant + .5, 14);
                                long b = BitUtil.clampRound((Marshal.readShortAt(bitsIntPtr.getScan0(), rowOffset + x * 6) & 0xFFFF) / colorConversionConstant + .5, 14);
                                data[pixelIndex++] = (int)(0xFF000000 | (r << 16) | (g << 8) | b);
                            }
                        }
                    }

                    break;

                case 1052676: // 16 bpp grayscale
                    {
                        double colorConversionConstant = 257.0;
                        for (int y = rect.getTop(); y < rect.getBottom(); y++)
                        {
                            int pixelIndex = (y - rect.getTop()) * rect.getWidth();
                            int rowOffset = y * bitsIntPtr.getStride();
                            for (int x = rect.getLeft(); x < rect.getRight(); x++)
                            {
                                // The single 16-bit level is scaled to 8 bits and copied into red,
                                // green and blue, producing an opaque gray; 65535 gives 255 and
                                // 257 gives 1.
                                long value = BitUtil.clampRound((Marshal.readShortAt(bitsIntPtr.getScan0(), rowOffset + x * 2) & 0xFFFF & 0xFFFF) / colorConversionConstant + .5, 14);
                                data[pixelIndex++] = (0xFF << 24) | (int)(value << 16) | (int)(value << 8) | (int)value;
                            }
                        }
                    }

                    break;
            }
        }
        finally
        {
            // Runs whether the switch completes or throws, releasing the lock taken above.
            image.unlockBits(bitsIntPtr);
        }
    }

    /**
     * Decodes rect like readPixelsInRect, but each result is copied with copyTo into the ArgbColor
     * already held at that slot of data; the array slots themselves are never reassigned. data
     * follows the same (y - top) * width layout, and an unlisted pixel format leaves it untouched.
     */
    static void readColorsInRect(BitmapImage image, ArgbColor[] data, Bounds rect)
    {
    	Bounds imageBounds = new Bounds(0, 0, image.getWidth(), image.getHeight()).copy();
        ImageBuffer bitsIntPtr = image.lockBits(imageBounds, 1, image.getPixelFormat());
        ArgbColor[] palette = null;
        // indexed formats carry a palette
        if ((image.getPixelFormat() & 65536) == 65536)
        {
            // Entries stay as ArgbColor objects here; each indexed pixel copies its palette entry
            // into the target element.
            palette = image.getPalette().getEntries();
        }

        try
        {
            switch (image.getPixelFormat())
            {
                case 196865: // 1 bpp indexed
                    {
                        // Same bit walk as the 1 bpp case of readPixelsInRect: eight pixels per
                        // byte, high bit first, loaded four bytes at a time, with a new word
                        // fetched only when more pixels remain in it.
                        int lineOffset = rect.getLeft() / 32 * 4;
                        int byteStart = rect.getLeft() / 8;
                        int bitStart = 7 - rect.getLeft() % 8;
                        int byteEnd = rect.getRight() / 8;
                        int bitEnd = 7 - rect.getRight() % 8;
                        for (int y = rect.getTop(); y < rect.getBottom(); y++)
                        {
                            int rowOffset = y * bitsIntPtr.getStride();
                            int argbIndex = Marshal.readIntAt(bitsIntPtr.getScan0(), lineOffset + rowOffset);
                            int curByte = byteStart;
                            int curBit = bitStart;
                            int shift = (curByte % 4) * 8;
                            int pixelIndex = (y - rect.getTop()) * rect.getWidth();
                            while (curByte != byteEnd || curBit != bitEnd)
                            {
                                // The extracted bit selects palette entry 0 or 1, whose value is
                                // copied into the next element of data.
                                palette[argbIndex >> shift + curBit & 0x01].copyTo(data[pixelIndex++]);
                                curBit--;
                                if (curBit < 0)
                                {
                                    curBit = 7;
                                    curByte++;
                                    shift = (curByte % 4) * 8;
                                    if (shift == 0 && (curBit != bitEnd || curByte != byteEnd))
                                        argbIndex = Marshal.readIntAt(bitsIntPtr.getScan0(), curByte + rowOffset);
                                }
                            }
                        }
                    }

                    break;
                case 197634: // 4 bpp indexed
                    {
                        // Same nibble walk as the 4 bpp case of readPixelsInRect: even columns in
                        // the high nibble, odd columns in the low one, eight pixels per word.
                        int lineOffset = rect.getLeft() / 8 * 4;
                        int byteStart = rect.getLeft() / 2;
                        int bitStart = 4 -  (rect.getLeft() % 2) * 4;
                        int byteEnd = rect.getRight() / 2;
                        int bitEnd = 4 - (rect.getRight() % 2) * 4;
                        for (int y = rect.getTop(); y < rect.getBottom(); y++)
                        {
                            int rowOffset = y * bitsIntPtr.getStride();
                            int argbIndex = Marshal.readIntAt(bitsIntPtr.getScan0(), lineOffset + rowOffset);
                            int curByte = byteStart;
                            int curBit = bitStart;
                            int shift = (curByte % 4) * 8;
                            int pixelIndex = (y - rect.getTop()) * rect.getWidth();
                            while (curByte != byteEnd || curBit != bitEnd)
                            {
                                // The nibble is a palette index from 0 to 15.
                                palette[argbIndex >> shift + curBit & 0x0F].copyTo(data[pixelIndex++]);
                                curBit -= 4;
                                if (curBit < 0)
                                {
                                    curBit = 4;
                                    curByte++;
                                    shift = (curByte % 4) * 8;
                                    if (shift == 0 && (curBit != bitEnd || curByte != byteEnd))
                                        argbIndex = Marshal.readIntAt(bitsIntPtr.getScan0(), curByte + rowOffset);
                                }
                            }
                        }
                    }

                    break;

                case 198659: // 8 bpp indexed
                    for (int y = rect.getTop(); y < rect.getBottom(); y++)
                    {
                        int pixelIndex = (y - rect.getTop()) * rect.getWidth();
                        int rowOffset = y * bitsIntPtr.getStride();
                        for (int x = rect.getLeft(); x < rect.getRight(); x++)
                        {
                            byte argbIndex = Marshal.readByteAt(bitsIntPtr.getScan0(), x + rowOffset);
                            // The & 0xFF keeps indices above 127 positive, as in the int reader.
                            palette[(int)argbIndex & 0xFF].copyTo(data[pixelIndex++]);
                        }
                    }

                    break;


                case 135173: // 16 bpp RGB 555
                    {
                    	// Uses the 255 / 31 expansion of readPixelsInRect; each packed int is
                    	// wrapped by ArgbColor.fromArgb and copied into the existing element.
                    	double colorConversionConstant = 8.225806451612902;
                        for (int y = rect.getTop(); y < rect.getBottom(); y++)
                        {
                            int pixelIndex = (y - rect.getTop()) * rect.getWidth();
                            int rowOffset = y * bitsIntPtr.getStride();
                            for (int x = rect.getLeft(); x < rect.getRight(); x++)
                            {
                                short point = Marshal.readShortAt(bitsIntPtr.getScan0(), rowOffset + x * 2);

                                // Field positions are the same as for 555 in the int reader: red
                                // at bit 10, green at bit 5, blue at bit 0, and alpha forced
                                // opaque.
                                int c = 0xFF000000
                                        | (BitUtil.clampRound((double)((point >> 10) & 0x1F) * colorConversionConstant + 0.5, 14) << 16)
                                        | (BitUtil.clampRound((double)((point >> 5) & 0x1F) * colorConversionConstant + 0.5, 14) << 8)
                                        | BitUtil.clampRound((double)(point & 0x1F) * colorConversionConstant + 0.5, 14);

                                ArgbColor.fromArgb(c).copyTo(data[pixelIndex++]);
                            }
                        }
                    }

                    break;

                case 135174: // 16 bpp RGB 565
                    {
                    	// Red and blue use the 5-bit constant and green the 6-bit one, as in the
                    	// int reader.
                    	double colorConversionConstantR5 = 8.225806451612902;
                    	double colorConversionConstantG6 = 4.047619047619048;
                        for (int y = rect.getTop(); y < rect.getBottom(); y++)
                        {
                            int pixelIndex = (y - rect.getTop()) * rect.getWidth();
                            int rowOffset = y * bitsIntPtr.getStride();
                            for (int x = rect.getLeft(); x < rect.getRight(); x++)
                            {
                                short point = Marshal.readShortAt(bitsIntPtr.getScan0(), rowOffset + x * 2);

                                // Red from bits 11 to 15, green from 5 to 10, blue from 0 to 4;
                                // the result is always opaque.
                                int c = 0xFF000000
                                        | (BitUtil.clampRound((double)((point >> 11) & 0x1F) * colorConversionConstantR5 + 0.5, 14) << 16)
                                        | (BitUtil.clampRound((double)((point >> 5) & 0x3F) * colorConversionConstantG6 + 0.5, 14) << 8)
                                        | BitUtil.clampRound((double)(point & 0x1F) * colorConversionConstantR5 + 0.5, 14);

                                ArgbColor.fromArgb(c).copyTo(data[pixelIndex++]);
                            }
                        }
                    }

                    break;

                case 397319: // 16 bpp ARGB 1555
                    {
                    	double colorConversionConstant = 8.225806451612902;
                        for (int y = rect.getTop(); y < rect.getBottom(); y++)
                        {
                            int pixelIndex = (y - rect.getTop()) * rect.getWidth();
                            int rowOffset = y * bitsIntPtr.getStride();
                            for (int x = rect.getLeft(); x < rect.getRight(); x++)
                            {
                                short point = Marshal.readShortAt(bitsIntPtr.getScan0(), rowOffset + x * 2);
                                int alpha = 0xFF000000;
                                // A clear top bit gives alpha 0; a set one keeps 0xFF.
                                if ((point & 0x8000) == 0)
                                    alpha = 0;

                                int c = alpha
                                        | ((BitUtil.clampRound((double)((point >> 10) & 0x1F) * colorConversionConstant + 0.5, 14) << 16)
                                        | (BitUtil.clampRound((double)((point >> 5) & 0x1F) * colorConversionConstant + 0.5, 14) << 8)
                                        | BitUtil.clampRound((double)(point & 0x1F) * colorConversionConstant + 0.5, 14));

                                ArgbColor.fromArgb(c).copyTo(data[pixelIndex++]);
                            }
                        }
                    }

                    break;

                case 137224: // 24 bpp RGB
                    {
                    	// Same end-of-buffer test as the int reader: only the last pixel of the
                    	// final row is read byte by byte, and only when the stride is divisible by
                    	// 3 and rect reaches the bottom-right corner.
                    	boolean containsElement = false;
                    	int top = rect.getBottom();
                        // the last pixel of the last row cannot be read as a whole int
                        if (bitsIntPtr.getStride() % 3 == 0 && rect.getBottom() == image.getHeight() && rect.getRight() == image.getWidth())
                        {
                            containsElement = true;
                            top--;
                        }

                        for (int y = rect.getTop(); y < top; y++)
                        {
                            int pixelIndex = (y - rect.getTop()) * rect.getWidth();
                            int rowOffset = y * bitsIntPtr.getStride();
                            for (int x = rect.getLeft(); x < rect.getRight(); x++)
                            {
                                // The top byte of the int read belongs to the next pixel or
                                // padding and is replaced with opaque alpha before conversion.
                                int c = Marshal.readIntAt(bitsIntPtr.getScan0(), rowOffset + x * 3);
                                ArgbColor.fromArgb(c | 0xFF000000).copyTo(data[pixelIndex++]);
                            }
                        }

                        if (containsElement)
                        {
                            // All pixels of the final row except the last are read as ints; the
                            // last one comes from three single-byte reads.
                            int pIndex = (top - rect.getTop()) * rect.getWidth();
                            int rOffset = top * bitsIntPtr.getStride();
                            int lastX = rect.getRight() - 1;
                            for (int x = rect.getLeft(); x < lastX; x++)
                            {
                                int value = Marshal.readIntAt(bitsIntPtr.getScan0(), rOffset + x * 3);
                                ArgbColor.fromArgb(value | 0xFF000000).copyTo(data[pIndex++]);
                            }

                            // Bytes at offsets 2, 1 and 0 become red, green and blue.
                            ArgbColor.fromArgb(0xFF000000
                                | (Marshal.readByteAt(bitsIntPtr.getScan0(), rOffset + lastX * 3 + 2) & 0xFF) << 16
                                | (Marshal.readByteAt(bitsIntPtr.getScan0(), rOffset + lastX * 3 + 1) & 0xFF) << 8
                                | (Marshal.readByteAt(bitsIntPtr.getScan0(), rOffset + lastX * 3) & 0xFF)).copyTo(data[pIndex]);
                        }
                    }

                    break;

                case 2498570: // 32 bpp ARGB
                case 925707: // 32 bpp premultiplied ARGB
                    // The 4-byte value is passed to fromArgb unchanged for both 32 bpp ARGB codes.
                    for (int y = rect.getTop(); y < rect.getBottom(); y++)
                    {
                        int pixelIndex = (y - rect.getTop()) * rect.getWidth();
                        int rowOffset = y * bitsIntPtr.getStride();
                        for (int x = rect.getLeft(); x < rect.getRight(); x++)
                        {
                            int value = Marshal.readIntAt(bitsIntPtr.getScan0(), rowOffset +  x * 4);
                            ArgbColor.fromArgb(value).copyTo(data[pixelIndex++]);
                        }
                    }

                    break;

                case 139273: // 32 bpp RGB
                    for (int y = rect.getTop(); y < rect.getBottom(); y++)
                    {
                        int pixelIndex = (y - rect.getTop()) * rect.getWidth();
                        int rowOffset = y * bitsIntPtr.getStride();
                        for (int x = rect.getLeft(); x < rect.getRight(); x++)
                        {
                            int c = Marshal.readIntAt(bitsIntPtr.getScan0(), rowOffset + x * 4);
                            // Alpha is forced to 0xFF because this format's fourth byte is not
                            // treated as alpha.
                            ArgbColor.fromArgb(c | 0xFF000000).copyTo(data[pixelIndex++]);
                        }
                    }

                    break;

                case 3424269: // 64 bpp ARGB
                case 1851406: // 64 bpp premultiplied ARGB
                    {
                    	// Each 16-bit channel is divided by 257, so 65535 becomes 255 and 32896
                    	// becomes 128.
                    	double colorConversionConstant = 257.0;
                        for (int y = rect.getTop(); y < rect.getBottom(); y++)
                        {
                            int pixelIndex = (y - rect.getTop()) * rect.getWidth();
                            int rowOffset = y * bitsIntPtr.getStride();
                            for (int x = rect.getLeft(); x < rect.getRight(); x++)
                            {
                                long a = BitUtil.clampRound((Marshal.readShortAt(bitsIntPtr.getScan0(), rowOffset + x * 8 + 6) & 0xFFFF) / colorConversionConstant + 0.5, 14);
                                long r = BitUtil.clampRound((Marshal.readShortAt(bitsIntPtr.getScan0(), rowOffset + x * 8 + 4) & 0xFFFF) / colorConversionConstant + 0.5, 14);
                                long g = BitUtil.clampRound((Marshal.readShortAt(bitsIntPtr.getScan0(), rowOffset + x * 8 + 2) & 0xFFFF) / colorConversionConstant + 0.5, 14);
                                long b = BitUtil.clampRound((Marshal.readShortAt(bitsIntPtr.getScan0(), rowOffset + x * 8) & 0xFFFF) / colorConversionConstant + 0.5, 14);
                                // The longs are combined with alpha in bits 24 to 31 and narrowed
                                // to int before conversion.
                                ArgbColor.fromArgb((int)((a << 24) | (r << 16) | (g << 8) | b)).copyTo(data[pixelIndex++]);
                            }
                        }
                    }

                    break;

                case 1060876: // 48 bpp RGB
                    {
                        // Six-byte pixels with blue at offset 0, green at 2 and red at 4, always
                        // opaque.
                        double colorConversionConstant = 257.0;
                        for (int y = rect.getTop(); y < rect.getBottom(); y++)
                        {
                            int pixelIndex = (y - rect.getTop()) * rect.getWidth();
                            int rowOffset = y * bitsIntPtr.getStride();
                            for (int x = rect.getLeft(); x < rect.getRight(); x++)
                            {
                                // BitUtil.clampRound's result is used directly as an int channel
                                // here.
                                int r = BitUtil.clampRound((Marshal.readShortAt(bitsIntPtr.getScan0(), rowOffset + x * 6 + 4) & 0xFFFF) / colorConversionConstant + 0.5, 14);
                                int g = BitUtil.clampRound((Marshal.readShortAt(bitsIntPtr.getScan0(), rowOffset + x * 6 + 2) & 0xFFFF) / colorConversionConstant + 0.5, 14);
                                int b = BitUtil.clampRound((Marshal.readShortAt(bitsIntPtr.getScan0(), rowOffset + x * 6) & 0xFFFF) / colorConversionConstant + 0.5, 14);
                                ArgbColor.fromArgb(0xFF000000 | (r << 16) | (g << 8) | b).copyTo(data[pixelIndex++]);
                            }
                        }
                    }

                    break;

                case 1052676: // 16 bpp grayscale
                    {
                    	// The 16-bit gray level is scaled to 8 bits and repeated in red, green and
                    	// blue.
                    	double colorConversionConstant = 257.0;
                        for (int y = rect.getTop(); y < rect.getBottom(); y++)
                        {
                            int pixelIndex = (y - rect.getTop()) * rect.getWidth();
                            int rowOffset = y * bitsIntPtr.getStride();
                            for (int x = rect.getLeft(); x < rect.getRight(); x++)
                            {
                                long value = BitUtil.clampRound((long)(Marshal.readShortAt(bitsIntPtr.getScan0(), rowOffset + x * 2) & 0xFFFF) / colorConversionConstant + 0.5, 14);
                                // Alpha is fixed at 0xFF, so every decoded gray is opaque.
                                ArgbColor.fromArgb(((0xFF << 24) | (int)(value << 16) | (int)(value << 8) | (int)value)).copyTo(data[pixelIndex++]);
                            }
                        }
                    }

                    break;
            }
        }
        finally
        {
        	// Releases the lock whether the switch completes or throws.
        	image.unlockBits(bitsIntPtr);
        }
    }

    /**
     * Encodes ARGB ints from data into the pixels inside rect, reading data row-major with the
     * rectangle's width as readPixelsInRect fills it. For indexed formats a CachedPaletteImage
     * built from palette turns each colour into an index, of which only the low 1, 4 or 8 bits are
     * stored; the bitmap's own palette is not consulted here. A pixel format absent from the
     * switch leaves the bitmap unchanged.
     */
    public static void writePixelsInRect(BitmapImage image, int[] data, Bounds rect, ItemCollection palette)
    {
    	// The bounds cover the whole image, so the lock below spans every row, not just rect.
    	Bounds imageBounds = new Bounds(0, 0, image.getWidth(), image.getHeight());

        // read-write access where bits outside the rectangle share the written words
        int accessMode = 2;
        // Mode 3 is picked for 24 bpp in every case, because each pixel store is a 4-byte write
        // that must keep a neighbouring byte, and for 1 bpp or 4 bpp when the left edge, or a
        // right edge short of the image width, falls inside a 32-bit word that also holds pixels
        // outside rect. Example: 1 bpp with left 0, right 40 and width 64 gives mode 3 because 40
        // % 32 is 8.
        if (image.getPixelFormat() == 137224 ||
            (image.getPixelFormat() == 196865 &&
                (rect.getLeft() % 32 != 0 || (rect.getRight() % 32 != 0 && rect.getRight() < image.getWidth())))
            || (image.getPixelFormat() == 197634 &&
                (rect.getLeft() % 8 != 0 || (rect.getRight() % 8 != 0 && rect.getRight() < image.getWidth()))))
        {
            accessMode = 3;
        }

        // The whole image is locked, so offsets below use absolute x and y as in the readers.
        ImageBuffer bitsIntPtr = image.lockBits(imageBounds.copy(), accessMode, image.getPixelFormat());

        try
        {
            switch (image.getPixelFormat())
            {
                case 135174: // 16 bpp RGB 565
                    {
                    	// Scales 8-bit channels down: 255 * 0.1215686274509804 is 31 for the 5-bit
                    	// fields and 255 * 0.2470588235294117 is about 63 for green; alpha is not
                    	// stored.
                    	double colorConversionConstantR5 = 0.1215686274509804;
                    	double colorConversionConstantG6 = 0.2470588235294117;
                        for (int y = rect.getTop(); y < rect.getBottom(); y++)
                        {
                            int argbIndex = (y - rect.getTop()) * rect.getWidth();
                            int rowOffset = y * bitsIntPtr.getStride();
                            for (int x = rect.getLeft(); x < rect.getRight(); x++)
                            {
                            	int c = data[argbIndex++];
                                // Red goes to bits 11 to 15, green to 5 to 10 and blue to 0 to 4,
                                // the layout the 565 reader decodes.
                                int output = 0 |
                                    BitUtil.clampRound((c >> 16 & 0xFF) * colorConversionConstantR5 + 0.5, 14) << 11 |
                                    BitUtil.clampRound((c >> 8 & 0xFF) * colorConversionConstantG6 + 0.5, 14) << 5 |
                                    BitUtil.clampRound((c & 0xFF) * colorConversionConstantR5 + 0.5, 14);
                                Marshal.writeShortAt(bitsIntPtr.getScan0(), rowOffset + x * 2, (short)output);
                            }
                        }
                    }

                    break;

                case 137224: // 24 bpp RGB
                    {
                    	// Same end-of-buffer test as in the readers: the last pixel of the final
                    	// row is written byte by byte when the stride is divisible by 3 and rect
                    	// reaches the bottom-right corner.
                    	boolean containsElement = false;
                    	int top = rect.getBottom();
                        // the last pixel of the last row cannot be written as a whole int
                        if (bitsIntPtr.getStride() % 3 == 0 && rect.getBottom() == image.getHeight() && rect.getRight() == image.getWidth())
                        {
                            containsElement = true;
                            top--;
                        }

                        for (int y = rect.getTop(); y < top; y++)
                        {
                            int argbIndex = (y - rect.getTop()) * rect.getWidth();
                            int rowOffset = y * bitsIntPtr.getStride();
                            for (int x = rect.getLeft(); x < rect.getRight(); x++)
                            {
                                // Three bytes per pixel; the store below still writes four bytes
                                // starting here.
                                int pixelIndex = rowOffset + x * 3;
                                int value = data[argbIndex++];
                                // The byte after this pixel is read first and put back in the top
                                // position, so the 4-byte store leaves the next pixel's first byte
                                // or the padding as it was. Pixels are written left to right, and
                                // the next iteration then overwrites that byte with its own value.
                                value = (value & 0xFFFFFF) | ((int)Marshal.readByteAt(bitsIntPtr.getScan0(), pixelIndex + 3) & 0xFF) << 24;
                                Marshal.writeIntAt(bitsIntPtr.getScan0(), pixelIndex, value);
                            }
                        }

                        if (containsElement)
                        {
                            int a = (top - rect.getTop()) * rect.getWidth();
                            int r = top * bitsIntPtr.getStride();
                            int lastX = rect.getRight() - 1;
                            for (int x = rect.getLeft(); x < lastX; x++)
                            {
                                int pixelIndex = r + x * 3;
                                int value = data[a++];
                                value = (value & 0xFFFFFF) | ((int)Marshal.readByteAt(bitsIntPtr.getScan0(), pixelIndex + 3) & 0xFF) << 24;
                                Marshal.writeIntAt(bitsIntPtr.getScan0(), pixelIndex, value);
                            }

                            // The last pixel is stored with three single-byte writes so nothing
                            // past the buffer is touched: r2 holds the low byte (blue) and goes to
                            // offset 0, g goes to offset 1, and b, taken from bits 16 to 23 (red),
                            // goes to offset 2, matching the readers' byte order.
                            int c = data[a];
                            byte b = (byte)((c >> 16) & 0xFF);
                            byte g = (byte)((c >> 8) & 0xFF);
                            byte r2 = (byte)(c & 0xFF);
                            int pi = r + lastX * 3;
                            Marshal.writeByteAt(bitsIntPtr.getScan0(), pi++, r2);
                            Marshal.writeByteAt(bitsIntPtr.getScan0(), pi++, g);
                            Marshal.writeByteAt(bitsIntPtr.getScan0(), pi, b);
                        }
                    }

                    break;

                case 2498570: // 32 bpp ARGB
                    // Each ARGB int is stored unchanged, four bytes per pixel.
                    for (int y = rect.getTop(); y < rect.getBottom(); y++)
                    {
                        int argbIndex = (y - rect.getTop()) * rect.getWidth();
                        int rowOffset = y * bitsIntPtr.getStride();
                        for (int x = rect.getLeft(); x < rect.getRight(); x++)
                        {
                            int c = data[argbIndex++];
                            Marshal.writeIntAt(bitsIntPtr.getScan0(), rowOffset + x * 4, c);
                        }
                    }

                    break;

                case 925707: // 32 bpp premultiplied ARGB
                // Both formats store the caller's int unchanged, alpha byte included.
                case 139273: // 32 bpp RGB
                    for (int y = rect.getTop(); y < rect.getBottom(); y++)
                    {
                        int argbIndex = (y - rect.getTop()) * rect.getWidth();
                        int rowOffset = y * bitsIntPtr.getStride();
                        for (int x = rect.getLeft(); x < rect.getRight(); x++)
                        {
                            int c = data[argbIndex++];
                            Marshal.writeIntAt(bitsIntPtr.getScan0(), rowOffset + x * 4, c);
                        }
                    }

                    break;

                case 196865: // 1 bpp indexed
                    {
                        // excessLeft and excessRight select the bits of the first and last 32-bit
                        // word that belong to pixels outside rect, excessMask joins them when rect
                        // fits inside one word, and hasLeft and hasRight say whether existing bits
                        // must be merged back. All stay zero outside mode 3, and whole words are
                        // then written without reading the buffer.
                        int excessLeft = 0;
                        int excessRight = 0;
                        int excessMask = 0;
                        int hasLeft = 0;
                        int hasRight = 0;
                        if (accessMode == 3)
                        {
                        	int l = rect.getLeft() % 32;
                        	int r = rect.getRight() % 32;
                            if (l != 0)
                            {
                                // The mask starts as the top l bits in pixel order, pixel 0 at bit
                                // 31, and the swap then reorders it to a word whose byte k holds
                                // bits 8k to 8k+7 with each byte's high bit as its leftmost pixel.
                                // For l = 3: ~((1 << 29) - 1) is 0xE0000000, and the swap yields
                                // 0x000000E0, the three leftmost pixels of byte 0.
                                excessLeft = ~((1 << 32 - l) - 1);
                                excessLeft = (excessLeft << 24) | ((excessLeft & 0xFF00) << 8) | ((excessLeft & 0xFF0000) >> 8) | ((excessLeft >> 24) & 0xFF);
                            }

                            if (r != 0)
                            {
                                // The right mask covers the pixels from column r to the end of the
                                // last word. For r = 3: (1 << 29) - 1 is 0x1FFFFFFF, which the
                                // swap turns into 0xFFFFFF1F, keeping pixels 3 to 7 of byte 0 and
                                // all of bytes 1 to 3.
                                excessRight = (1 << 32 - r) - 1;
                                excessRight = (excessRight << 24) | ((excessRight & 0xFF00) << 8) | ((excessRight & 0xFF0000) >> 8) | ((excessRight >> 24) & 0xFF);
                            }

                            // The first and last pixel share a word when (right - 1) / 32 equals
                            // left / 32; both masks then describe that single word and are applied
                            // together when it is first loaded. With left 3 and right 10 the seed
                            // keeps pixels 0 to 2 and 10 to 31 of the existing word.
                            if ((rect.getRight() - 1) / 32 == rect.getLeft() / 32)
                                excessMask = excessLeft | excessRight;

                            hasLeft = excessLeft != 0 ? 1 : 0;
                            // hasRight stays zero when rect reaches the image width, since no
                            // image pixels lie to its right.
                            hasRight = (image.getWidth() - rect.getRight() > 0 && excessRight != 0) ? 1 : 0;
                        }

                        // One cache per call maps each ARGB value to an index in palette; only the
                        // index's low bit is stored.
                        CachedPaletteImage cachedImage = new CachedPaletteImage(palette);
                        // initialShift is the bit offset, within its word, of the byte holding the
                        // first pixel, and currentShift is that pixel's bit; left 3 gives 0 and 4,
                        // left 10 gives 8 and 13.
                        int initialShift = rect.getLeft() % 32 / 8 * 8;
                        int currentShift = initialShift + 7 - rect.getLeft() % 8;
                        // startByte is the offset of the first word in the row, and endByte that
                        // of the word holding the right edge, which is written after the loop.
                        int startByte = rect.getLeft() / 32 * 4;
                        int endByte = rect.getRight() / 32 * 4;
                        // A right edge on a word boundary means the loop itself stores the last
                        // word, so no trailing write is needed.
                        boolean writeRight = rect.getRight() % 32 != 0;
                        for (int y = rect.getTop(); y < rect.getBottom(); y++)
                        {
                            int argbIndex = (y - rect.getTop()) * rect.getWidth();
                            int rowOffset = y * bitsIntPtr.getStride();
                            int argbValue = 0;
                            // Seeds the first word with the existing bits that must survive: both
                            // edges when rect sits in one word, otherwise only the pixels left of
                            // rect. Otherwise the word starts at zero.
                            if (excessMask != 0 || hasLeft != 0)
                            {
                                int c = Marshal.readIntAt(bitsIntPtr.getScan0(), startByte +  rowOffset);
                                if (excessMask != 0)
                                    argbValue = c & excessMask;
                                else
                                    argbValue = c & excessLeft;
                            }

                            int bitPos = currentShift;
                            int bytePos = initialShift;
                            for (int x = rect.getLeft(); x < rect.getRight(); x++)
                            {
                            	int c = data[argbIndex++];
                                // Each pixel's index bit is ORed in at bitPos, which is then moved
                                // one pixel to the right; the seed holds only bits outside rect,
                                // so no old bit from rect's area remains set.
                                argbValue |= (cachedImage.getCachedValue(c) & 0x01) << bitPos--;
                                // Dropping below bytePos means the current byte is full: after
                                // byte 3 (bytePos 24) the word is complete, otherwise the walk
                                // moves to the next byte's high bit. With left 3, x = 7 fills bit
                                // 0, bytePos becomes 8 and x = 8 goes to bit 15.
                                if (bitPos < bytePos)
                                {
                                    if (bytePos == 24)
                                    {
                                        // The completed word is stored at x / 32 * 4 because x is
                                        // still the last pixel placed in it; the next word starts
                                        // empty, since it lies wholly inside rect or is finished
                                        // after the loop.
                                        Marshal.writeIntAt(bitsIntPtr.getScan0(), x / 32 * 4 +  rowOffset, argbValue);
                                        argbValue = 0;
                                        bytePos = 0;
                                        bitPos = 7;
                                    }
                                    else
                                    {
                                        bytePos += 8;
                                        bitPos = bytePos + 7;
                                    }
                                }
                            }

                            // A right edge inside a word means the loop never stored the last
                            // word; it is written here, after ORing back the existing pixels to
                            // the right of rect when hasRight is set.
                            if (writeRight)
                            {
                                int pixelIndex = endByte +  rowOffset;
                                if (hasRight != 0)
                                {
                                    int c = Marshal.readIntAt(bitsIntPtr.getScan0(), pixelIndex);
                                    // excessRight keeps only the bits from column right % 32
                                    // onward, so the new pixels already in argbValue are not
                                    // disturbed.
                                    argbValue |= c & excessRight;
                                }

                                Marshal.writeIntAt(bitsIntPtr.getScan0(), pixelIndex, argbValue);
                            }
                        }
                    }

                    break;

                case 197634: // 4 bpp indexed
                    {
                        // Masks have the same roles as in the 1 bpp case, but one 32-bit word
                        // holds eight 4-bit pixels.
                        int excessLeft = 0;
                        int excessRight = 0;
                        int excessMask = 0;
                        int hasLeft = 0;
                        int hasRight = 0;
                        if (accessMode == 3)
                        {
                        	int l = rect.getLeft() % 8;
                        	int r = rect.getRight() % 8;
                            if (l != 0)
                            {
                                // Each pixel takes 4 bits, so the left mask covers l * 4 bits. For
                                // l = 3: ~((1 << 20) - 1) is 0xFFF00000, swapped to 0x0000F0FF,
                                // keeping byte 0 and the high nibble of byte 1, which are pixels 0
                                // to 2.
                                excessLeft = ~((1 << 32 - l * 4) - 1);
                                excessLeft = (excessLeft << 24) | ((excessLeft & 0xFF00) << 8) | ((excessLeft & 0xFF0000) >> 8) | ((excessLeft >> 24) & 0xFF);
                            }

                            if (r != 0)
                            {
                                // For r = 3: (1 << 20) - 1 is 0x000FFFFF, swapped to 0xFFFF0F00,
                                // keeping the low nibble of byte 1 and bytes 2 and 3, which are
                                // pixels 3 to 7.
                                excessRight = (1 << 32 - r * 4) - 1;
                                excessRight = (excessRight << 24) | ((excessRight & 0xFF00) << 8) | ((excessRight & 0xFF0000) >> 8) | ((excessRight >> 24) & 0xFF);
                            }

                            // Eight pixels per word, so rect lies in a single word when (right -
                            // 1) / 8 equals left / 8.
                            if ((rect.getRight() - 1) / 8 == rect.getLeft() / 8)
                                excessMask = excessLeft | excessRight;

                            hasLeft = excessLeft != 0 ? 1 : 0;
                            hasRight = (image.getWidth() - rect.getRight() > 0 && excessRight != 0) ? 1 : 0;
                        }

                        CachedPaletteImage cachedImage = new CachedPaletteImage(palette);
                        // For left 3, initialShift is 8 (byte 1) and currentShift is 8, its low
                        // nibble, since column 3 is odd; an even column adds 4 to land on the high
                        // nibble.
                        int initialShift = rect.getLeft() % 8 / 2 * 8;
                        int currentShift = initialShift + (1 - rect.getLeft() % 2) * 4;
                        // startByte and endByte are the byte offsets of the words holding the left
                        // and right edges; writeRight is true when the right edge is not a
                        // multiple of eight pixels.
                        int startByte = rect.getLeft() / 8 * 4;
                        int endByte = rect.getRight() / 8 * 4;
                        boolean writeRight = rect.getRight() % 8 != 0;
                        for (int y = rect.getTop(); y < rect.getBottom(); y++)
                        {
                            int argbIndex = (y - rect.getTop()) * rect.getWidth();
                            int rowOffset = y * bitsIntPtr.getStride();
                            int argbValue = 0;
                            if (excessMask != 0 || hasLeft != 0)
                            {
                                int c = Marshal.readIntAt(bitsIntPtr.getScan0(), startByte +  rowOffset);
                                if (excessMask != 0)
                                    argbValue = c & excessMask;
                                else
                                    argbValue = c & excessLeft;
                            }

                            // The walk restarts at the seed position for each row, and argbValue
                            // already holds the preserved bits from the seed step.
                            int bitPos = currentShift;
                            int bytePos = initialShift;
                            for (int x = rect.getLeft(); x < rect.getRight(); x++)
                            {
                            	int c = data[argbIndex++];
                                // The low 4 bits of the cached index are placed at bitPos before
                                // the position moves one nibble to the right.
                                argbValue |= (cachedImage.getCachedValue(c) & 0x0F) << bitPos;
                                bitPos -= 4;
                                // After a low nibble the walk moves to the next byte's high nibble
                                // (bytePos + 4); after byte 3 the word is stored at x / 8 * 4 and
                                // the walk restarts at byte 0's high nibble.
                                if (bitPos < bytePos)
                                {
                                    if (bytePos == 24)
                                    {
                                        Marshal.writeIntAt(bitsIntPtr.getScan0(), x / 8 * 4 +  rowOffset, argbValue);
                                        argbValue = 0;
                                        bitPos = 4;
                                        bytePos = 0;
                                    }
                                    else
                                    {
                                        bytePos += 8;
                                        bitPos = bytePos + 4;
                                    }
                                }
                            }

                            // A right edge inside a word leaves the last word unstored by the
                            // loop; it is written here after merging the existing pixels to its
                            // right when hasRight is set.
                            if (writeRight)
                            {
                                int pixelIndex = endByte +  rowOffset;
                                if (hasRight != 0)
                                {
                                    int c = Marshal.readIntAt(bitsIntPtr.getScan0(), pixelIndex);
                                    argbValue |= c & excessRight;
                                }

                                Marshal.writeIntAt(bitsIntPtr.getScan0(), pixelIndex, argbValue);
                            }
                        }
                    }

                    break;

                case 198659: // 8 bpp indexed
                    {
                        // No masks are needed because each pixel owns a whole byte.
                        CachedPaletteImage cachedImage = new CachedPaletteImage(palette);
                        for (int y = rect.getTop(); y < rect.getBottom(); y++)
                        {
                            int argbIndex = (y - rect.getTop()) * rect.getWidth();
                            int pixelIndex = (y * bitsIntPtr.getStride());
                            for (int x = rect.getLeft(); x < rect.getRight(); x++)
                            {
                            	int c = data[argbIndex++];
                                // The cast keeps the low 8 bits of the cached index.
                                byte argbValue = (byte)cachedImage.getCachedValue(c);
                                Marshal.writeByteAt(bitsIntPtr.getScan0(), pixelIndex + x, argbValue);
                            }
                        }

                        break;
                    }

                case 135173: // 16 bpp RGB 555
                    {
                    	// 0.1215686274509804 scales 255 to 31, so each 8-bit channel becomes a
                    	// 5-bit field.
                    	double colorConversionConstant = 0.1215686274509804;
                        for (int y = rect.getTop(); y < rect.getBottom(); y++)
                        {
                            int argbIndex = (y - rect.getTop()) * rect.getWidth();
                            int rowOffset = y * bitsIntPtr.getStride();
                            for (int x = rect.getLeft(); x < rect.getRight(); x++)
                            {
                            	int c = data[argbIndex++];
                                // Red goes to bits 10 to 14, green to 5 to 9 and blue to 0 to 4;
                                // bit 15 is left zero.
                                int output = 0 | 
                                      BitUtil.clampRound((c >> 16 & 0xFF) * colorConversionConstant + 0.5, 14) << 10 | 
                                      BitUtil.clampRound((c >> 8 & 0xFF) * colorConversionConstant + 0.5, 14) << 5 | 
                                      BitUtil.clampRound((c & 0xFF) * colorConversionConstant + 0.5, 14);
                                Marshal.writeShortAt(bitsIntPtr.getScan0(),  rowOffset + x * 2, (short)output);
                            }
                        }
                    }

                    break;

                case 397319: // 16 bpp ARGB 1555
                    {
                    	double colorConversionConstant = 0.1215686274509804;
                        for (int y = rect.getTop(); y < rect.getBottom(); y++)
                        {
                            int argbIndex = (y - rect.getTop()) * rect.getWidth();
                            int rowOffset = y * bitsIntPtr.getStride();
                            for (int x = rect.getLeft(); x < rect.getRight(); x++)
                            {
                            	int c = data[argbIndex++];
                                // Any nonzero alpha sets bit 15: c >> 24 is an arithmetic shift,
                                // so alpha 0x80 and above gives a negative but nonzero value, and
                                // only alpha 0 clears the bit.
                                int output = (c >> 24 == 0 ? 0 : 0x8000) |
                                      BitUtil.clampRound((c >> 16 & 0xFF) * colorConversionConstant + 0.5, 14) << 10 |
                                      BitUtil.clampRound((c >> 8 & 0xFF) * colorConversionConstant + 0.5, 14) << 5 |
                                      BitUtil.clampRound((c & 0xFF) * colorConversionConstant + 0.5, 14);
                                Marshal.writeShortAt(bitsIntPtr.getScan0(), rowOffset + x * 2, (short)output);
                            }
                        }
                    }

                    break;
                case 3424269: // 64 bpp ARGB
                    {
                        // Multiplying by 257 widens 8-bit channels to 16 bits, 255 to 65535 and
                        // 128 to 32896. The long casts keep the shift by 48 inside 64 bits, and &
                        // 0xFF removes the sign bits of the widened value.
                        long colorConversionConstant = 257;
                        for (int y = rect.getTop(); y < rect.getBottom(); y++)
                        {
                            int argbIndex = (y - rect.getTop()) * rect.getWidth();
                            int rowOffset = y * bitsIntPtr.getStride();
                            for (int x = rect.getLeft(); x < rect.getRight(); x++)
                            {
                            	int c = data[argbIndex++];
                                long a = ((long)c >> 24 & 0xFF) * colorConversionConstant;
                                long r = ((long)c >> 16 & 0xFF) * colorConversionConstant;
                                long g = ((long)c >> 8 & 0xFF) * colorConversionConstant;
                                long b = ((long)c & 0xFF) * colorConversionConstant;
                                // Alpha ends up in bits 48 to 63 of the stored long, red in 32 to
                                // 47, green in 16 to 31 and blue in 0 to 15.
                                Marshal.writeLongAt(bitsIntPtr.getScan0(), rowOffset + x * 8, (a << 48 | r << 32 | g << 16 | b));
                            }
                        }
                    }

                    break;
                case 1851406: // 64 bpp premultiplied ARGB
                    {
                        // Widening and packing are identical to the 64 bpp ARGB case; the channels
                        // are stored as given.
                        long colorConversionConstant = 257;

                        for (int y = rect.getTop(); y < rect.getBottom(); y++)
                        {
                            int argbIndex = (y - rect.getTop()) * rect.getWidth();
                            int rowOffset = y * bitsIntPtr.getStride();
                            for (int x = rect.getLeft(); x < rect.getRight(); x++)
                            {
                            	int c = data[argbIndex++];
                                long a = ((long)c >> 24 & 0xFF) * colorConversionConstant;
                                long r = ((long)c >> 16 & 0xFF) * colorConversionConstant;
                                long g = ((long)c >> 8 & 0xFF) * colorConversionConstant;
                                long b = ((long)c & 0xFF) * colorConversionConstant;
                                Marshal.writeLongAt(bitsIntPtr.getScan0(), rowOffset +  x * 8, (a << 48 | r << 32 | g << 16 | b));
                            }
                        }
                    }

                    break;
                case 1060876: // 48 bpp RGB
                    {
                        // 255 * 257 is 65535, which the short cast stores as the bit pattern
                        // 0xFFFF; alpha is not stored.
                        int colorConversionConstant = 257;
                        for (int y = rect.getTop(); y < rect.getBottom(); y++)
                        {
                            int argbIndex = (y - rect.getTop()) * rect.getWidth();
                            int rowOffset = y * bitsIntPtr.getStride();
                            for (int x = rect.getLeft(); x < rect.getRight(); x++)
                            {
                            	int c = data[argbIndex++];
                                int r = ((c >> 16) & 0xFF) * colorConversionConstant;
                                int g = ((c >> 8) & 0xFF) * colorConversionConstant;
                                int b = (c & 0xFF) * colorConversionConstant;
                                int pixelIndex = rowOffset + x * 6;
                                // Red goes to offset 4, green to 2 and blue to 0, the positions
                                // the 48 bpp reader takes them from.
                                Marshal.writeShortAt(bitsIntPtr.getScan0(), pixelIndex + 4, (short)r);
                                Marshal.writeShortAt(bitsIntPtr.getScan0(), pixelIndex + 2, (short)g);
                                Marshal.writeShortAt(bitsIntPtr.getScan0(), pixelIndex, (short)b);
                            }
                        }
                    }

                    break;

                case 1052676: // 16 bpp grayscale
                    {
                        double colorConversionConstant = 257.0;
                        for (int y = rect.getTop(); y < rect.getBottom(); y++)
                        {
                            int argbIndex = (y - rect.getTop()) * rect.getWidth();
                            int rowOffset = y * bitsIntPtr.getStride();
                            for (int x = rect.getLeft(); x < rect.getRight(); x++)
                            {
                            	int c = data[argbIndex++];
                                // Colour is reduced to a luma value with the weights 0.299, 0.587
                                // and 0.114, which sum to 1, so white stays at 255 and alpha is
                                // ignored. Pure red gives 76.245.
                                double value = ((double)(c >> 16 & 0xFF) * 0.299 + (double)(c >> 8 & 0xFF) * 0.587 + ((c & 0xFF) * 0.114));
                                // The luma is scaled by 257 toward the 16-bit range and passed
                                // with the 0.5 offset to BitUtil.clampRoundShort; pure red gives
                                // about 19595.
                                short outputValue = BitUtil.clampRoundShort(value * colorConversionConstant + 0.5, 14);
                                Marshal.writeShortAt(bitsIntPtr.getScan0(), rowOffset + x * 2,  outputValue);
                            }
                        }
                    }

                    break;
            }
        }
        finally
        {
        	// Releases the lock whether the switch completes or throws.
        	image.unlockBits(bitsIntPtr);
        }
    }

    /**
     * Encodes ArgbColor elements into rect with the same branches, masks and access-mode choice as
     * writePixelsInRect, taking each colour's packed value from getArgb; the element for pixel (x,
     * y) is data[(y - top) * width + (x - left)]. Unlisted pixel formats leave the bitmap
     * unchanged.
     */
    static void writeColorsInRect(BitmapImage image, ArgbColor[] data, Bounds rect, ItemCollection palette)
    {
    	Bounds imageBounds = new Bounds(0, 0, image.getWidth(), image.getHeight());

        // read-write access where bits outside the rectangle share the written words
        int accessMode = 2;
        // Mode 3 is chosen for the same cases as in writePixelsInRect: 24 bpp always, and 1 bpp or
        // 4 bpp when an edge of rect splits a 32-bit word that also holds outside pixels.
        if (image.getPixelFormat() == 137224 ||
            (image.getPixelFormat() == 196865 &&
                (rect.getLeft() % 32 != 0 || (rect.getRight() % 32 != 0 && rect.getRight() < image.getWidth())))
            || (image.getPixelFormat() == 197634 &&
                (rect.getLeft() % 8 != 0 || (rect.getRight() % 8 != 0 && rect.getRight() < image.getWidth()))))
        {
            accessMode = 3;
        }

        // The whole image is locked, so offsets below use absolute coordinates.
        ImageBuffer bitsIntPtr = image.lockBits(imageBounds.copy(), accessMode, image.getPixelFormat());

        try
        {
            switch (image.getPixelFormat())
            {
                case 135174: // 16 bpp RGB 565
                    {
                        // Constants scale 255 to 31 for red and blue and to about 63 for green.
                        double colorConversionConstantR5 = 0.1215686274509804;
                        double colorConversionConstantG6 = 0.2470588235294117;
                        for (int y = rect.getTop(); y < rect.getBottom(); y++)
                        {
                            int argbIndex = (y - rect.getTop()) * rect.getWidth();
                            int rowOffset = y * bitsIntPtr.getStride();
                            for (int x = rect.getLeft(); x < rect.getRight(); x++)
                            {
                            	// getArgb supplies the packed value, after which the 565 packing
                            	// matches writePixelsInRect.
                            	int c = data[argbIndex++].getArgb();
                                int output = 0 |
                                    BitUtil.clampRound((c >> 16 & 0xFF) * colorConversionConstantR5 + 0.5, 14) << 11 |
                                    BitUtil.clampRound((c >> 8 & 0xFF) * colorConversionConstantG6 + 0.5, 14) << 5 |
                                    BitUtil.clampRound((c & 0xFF) * colorConversionConstantR5 + 0.5, 14);
                                Marshal.writeShortAt(bitsIntPtr.getScan0(), rowOffset +  x * 2,  (short)output);
                            }
                        }
                    }

                    break;

                case 137224: // 24 bpp RGB
                    {
                    	boolean containsElement = false;
                        int top = rect.getBottom();
                        // the last pixel of the last row cannot be written as a whole int
                        if (bitsIntPtr.getStride() % 3 == 0 && rect.getBottom() == image.getHeight() && rect.getRight() == image.getWidth())
                        {
                            containsElement = true;
                            top--;
                        }

                        for (int y = rect.getTop(); y < top; y++)
                        {
                            int argbIndex = (y - rect.getTop()) * rect.getWidth();
                            int rowOffset = y * bitsIntPtr.getStride();
                            // Rows before the final one, or every row when no tail is needed, are
                            // written with 4-byte stores.
                            for (int x = rect.getLeft(); x < rect.getRight(); x++)
                            {
                                int pixelIndex = rowOffset + x * 3;
                                int value = data[argbIndex++].getArgb();
                                // The byte after this pixel is read back into the top position so
                                // the 4-byte store does not change the next pixel's first byte or
                                // the padding.
                                value = (value & 0xFFFFFF) | ((int)Marshal.readByteAt(bitsIntPtr.getScan0(), pixelIndex + 3) & 0xFF) << 24;
                                Marshal.writeIntAt(bitsIntPtr.getScan0(), pixelIndex, value);
                            }
                        }

                        if (containsElement)
                        {
                            int a = (top - rect.getTop()) * rect.getWidth();
                            int r = top * bitsIntPtr.getStride();
                            int lastX = rect.getRight() - 1;
                            for (int x = rect.getLeft(); x < lastX; x++)
                            {
                                int pixelIndex = r + x * 3;
                                int value = data[a++].getArgb();
                                value = (value & 0xFFFFFF) | ((int)Marshal.readByteAt(bitsIntPtr.getScan0(), pixelIndex + 3) & 0xFF) << 24;
                                Marshal.writeIntAt(bitsIntPtr.getScan0(), pixelIndex, value);
                            }

                            // The last pixel is written byte by byte: r2 is the low byte (blue) at
                            // offset 0, g at offset 1, and b from bits 16 to 23 (red) at offset 2.
                            int c = data[a].getArgb();
                            byte b = (byte)((c >> 16) & 0xFF);
                            byte g = (byte)((c >> 8) & 0xFF);
                            byte r2 = (byte)(c & 0xFF);
                            int pi = r + lastX * 3;
                            Marshal.writeByteAt(bitsIntPtr.getScan0(), pi++, r2);
                            Marshal.writeByteAt(bitsIntPtr.getScan0(), pi++, g);
                            Marshal.writeByteAt(bitsIntPtr.getScan0(), pi, b);
                        }
                    }

                    break;

                // Packed colours are stored unchanged, four bytes per pixel.
                case 2498570: // 32 bpp ARGB
                    for (int y = rect.getTop(); y < rect.getBottom(); y++)
                    {
                        int argbIndex = (y - rect.getTop()) * rect.getWidth();
                        int rowOffset = y * bitsIntPtr.getStride();
                        for (int x = rect.getLeft(); x < rect.getRight(); x++)
                        {
                            int c = data[argbIndex++].getArgb();
                            Marshal.writeIntAt(bitsIntPtr.getScan0(), rowOffset + x * 4, c);
                        }
                    }

                    break;

                case 925707: // 32 bpp premultiplied ARGB
                // Both formats store getArgb's value unchanged, alpha byte included.
                case 139273: // 32 bpp RGB
                    for (int y = rect.getTop(); y < rect.getBottom(); y++)
                    {
                        int argbIndex = (y - rect.getTop()) * rect.getWidth();
                        int rowOffset = y * bitsIntPtr.getStride();
                        for (int x = rect.getLeft(); x < rect.getRight(); x++)
                        {
                        	int c = data[argbIndex++].getArgb();
                            Marshal.writeIntAt(bitsIntPtr.getScan0(), rowOffset + x * 4, c);
                        }
                    }

                    break;

                case 196865: // 1 bpp indexed
                    {
                        // Masks and flags follow the 1 bpp case of writePixelsInRect and stay zero
                        // outside mode 3.
                        int excessLeft = 0;
                        int excessRight = 0;
                        int excessMask = 0;
                        int hasLeft = 0;
                        int hasRight = 0;
                        if (accessMode == 3)
                        {
                        	int l = rect.getLeft() % 32;
                        	int r = rect.getRight() % 32;
                            if (l != 0)
                            {
                                // For l = 3 this yields 0x000000E0, the three pixels left of rect
                                // in byte 0.
                                excessLeft = ~((1 << 32 - l) - 1);
                                excessLeft = (excessLeft << 24) | ((excessLeft & 0xFF00) << 8) | 
                                		((excessLeft & 0xFF0000) >> 8) | ((excessLeft >> 24) & 0xFF);
                            }

                            if (r != 0)
                            {
                                // For r = 3 this yields 0xFFFFFF1F, the pixels from column 3 to
                                // the end of the word.
                                excessRight = (1 << 32 - r) - 1;
                                excessRight = (excessRight << 24) | ((excessRight & 0xFF00) << 8) | ((excessRight & 0xFF0000) >> 8) | ((excessRight >> 24) & 0xFF);
                            }

                            // A rect inside one word gets both masks at once when that word is
                            // first loaded.
                            if ((rect.getRight() - 1) / 32 == rect.getLeft() / 32)
                                excessMask = excessLeft | excessRight;

                            hasLeft = excessLeft != 0 ? 1 : 0;
                            hasRight = (image.getWidth() - rect.getRight() > 0 && excessRight != 0) ? 1 : 0;
                        }

                        // One cache per call; only the low bit of its index is kept for each
                        // pixel.
                        CachedPaletteImage cachedImage = new CachedPaletteImage(palette);
                        int initialShift = rect.getLeft() % 32 / 8 * 8;
                        // Left 3 gives an initialShift of 0 and a currentShift of 4; left 10 gives
                        // 8 and 13.
                        int currentShift = initialShift + 7 - rect.getLeft() % 8;
                        int startByte = rect.getLeft() / 32 * 4;
                        int endByte = rect.getRight() / 32 * 4;
                        boolean writeRight = rect.getRight() % 32 != 0;
                        for (int y = rect.getTop(); y < rect.getBottom(); y++)
                        {
                            int argbIndex = (y - rect.getTop()) * rect.getWidth();
                            int rowOffset = y * bitsIntPtr.getStride();
                            int argbValue = 0;
                            // The first word is seeded with the existing bits outside rect, or
                            // left at zero when nothing must be preserved.
                            if (excessMask != 0 || hasLeft != 0)
                            {
                                int c = Marshal.readIntAt(bitsIntPtr.getScan0(), startByte +  rowOffset);
                                if (excessMask != 0)
                                    argbValue = c & excessMask;
                                else
                                    argbValue = c & excessLeft;
                            }

                            int bitPos = currentShift;
                            int bytePos = initialShift;
                            for (int x = rect.getLeft(); x < rect.getRight(); x++)
                            {
                            	int c = data[argbIndex++].getArgb();
                                // The bit is placed at bitPos, which then moves one pixel to the
                                // right.
                                argbValue |= (cachedImage.getCachedValue(c) & 0x01) << bitPos--;

                                // A full byte either completes the word, which is stored and
                                // reset, or moves the walk to the next byte's high bit.
                                if (bitPos < bytePos)
                                {
                                    if (bytePos == 24)
                                    {
                                        Marshal.writeIntAt(bitsIntPtr.getScan0(), rowOffset + x / 32 * 4, argbValue);
                                        argbValue = 0;
                                        bytePos = 0;
                                        bitPos = 7;
                                    }
                                    else
                                    {
                                        bytePos += 8;
                                        bitPos = bytePos + 7;
                                    }
                                }
                            }

                            // The partly filled last word is written here, merged with the
                            // existing pixels to its right when hasRight is set.
                            if (writeRight)
                            {
                                int pixelIndex = endByte +  rowOffset;
                                if (hasRight != 0)
                                {
                                    int c = Marshal.readIntAt(bitsIntPtr.getScan0(), pixelIndex);
                                    argbValue |= c & excessRight;
                                }

                                Marshal.writeIntAt(bitsIntPtr.getScan0(), pixelIndex, argbValue);
                            }
                        }
                    }

                    break;

                case 197634: // 4 bpp indexed
                    {
                        // Masks and flags follow the 4 bpp case of writePixelsInRect, eight pixels
                        // per word.
                        int excessLeft = 0;
                        int excessRight = 0;
                        int excessMask = 0;
                        int hasLeft = 0;
                        int hasRight = 0;
                        if (accessMode == 3)
                        {
                        	int l = rect.getLeft() % 8;
                        	int r = rect.getRight() % 8;
                            if (l != 0)
                            {
                                // For l = 3 this yields 0x0000F0FF, pixels 0 to 2 of the word.
                                excessLeft = ~((1 << 32 - l * 4) - 1);
                                excessLeft = (excessLeft << 24) | 
                                		((excessLeft & 0xFF00) << 8) | 
                                		((excessLeft & 0xFF0000) >> 8) | 
                                		((excessLeft >> 24) & 0xFF);
                            }

                            if (r != 0)
                            {
                                // For r = 3 this yields 0xFFFF0F00, pixels 3 to 7 of the word.
                                excessRight = (1 << 32 - r * 4) - 1;
                                excessRight = (excessRight << 24) | ((excessRight & 0xFF00) << 8) | 
                                		((excessRight & 0xFF0000) >> 8) | 
                                		((excessRight >> 24) & 0xFF);
                            }

                            if ((rect.getRight() - 1) / 8 == rect.getLeft() / 8)
                                excessMask = excessLeft | excessRight;

                            hasLeft = excessLeft != 0 ? 1 : 0;
                            hasRight = (image.getWidth() - rect.getRight() > 0 && excessRight != 0) ? 1 : 0;
                        }

                        CachedPaletteImage cachedImage = new CachedPaletteImage(palette);
                        // Left 3 gives an initialShift of 8 and a currentShift of 8, the low
                        // nibble of byte 1.
                        int initialShift = rect.getLeft() % 8 / 2 * 8;
                        int currentShift = initialShift + (1 - rect.getLeft() % 2) * 4;
                        int startByte = rect.getLeft() / 8 * 4;
                        int endByte = rect.getRight() / 8 * 4;
                        boolean writeRight = rect.getRight() % 8 != 0;
                        for (int y = rect.getTop(); y < rect.getBottom(); y++)
                        {
                            int argbIndex = (y - rect.getTop()) * rect.getWidth();
                            int rowOffset = y * bitsIntPtr.getStride();
                            int argbValue = 0;
                            if (excessMask != 0 || hasLeft != 0)
                            {
                                int c = Marshal.readIntAt(bitsIntPtr.getScan0(), startByte +  rowOffset);
                                if (excessMask != 0)
                                    argbValue = c & excessMask;
                                else
                                    argbValue = c & excessLeft;
                            }

                            int bitPos = currentShift;
                            int bytePos = initialShift;
                            for (int x = rect.getLeft(); x < rect.getRight(); x++)
                            {
                            	int c = data[argbIndex++].getArgb();
                                // The low 4 bits of the cached index go into the current nibble.
                                argbValue |= (cachedImage.getCachedValue(c) & 0x0F) << bitPos;
                                bitPos -= 4;

                                // After a low nibble the walk moves to the next byte's high
                                // nibble, or stores the word and restarts once byte 3 is done.
                                if (bitPos < bytePos)
                                {
                                    if (bytePos == 24)
                                    {
                                        Marshal.writeIntAt(bitsIntPtr.getScan0(), x / 8 * 4 +  rowOffset, argbValue);
                                        argbValue = 0;
                                        bitPos = 4;
                                        bytePos = 0;
                                    }
                                    else
                                    {
                                        bytePos += 8;
                                        bitPos = bytePos + 4;
                                    }
                                }
                            }

                            // The partly filled last word is written here, merged with the
                            // existing pixels to its right when hasRight is set.
                            if (writeRight)
                            {
                                int pixelIndex = endByte +  rowOffset;
                                if (hasRight != 0)
                                {
                                    int c = Marshal.readIntAt(bitsIntPtr.getScan0(), pixelIndex);
                                    argbValue |= (c & excessRight);
                                }

                                Marshal.writeIntAt(bitsIntPtr.getScan0(), pixelIndex, argbValue);
                            }
                        }
                    }

                    break;

                case 198659: // 8 bpp indexed
                    {
                        // Each pixel owns a whole byte, so no merging with existing bits is
                        // needed.
                        CachedPaletteImage cachedImage = new CachedPaletteImage(palette);
                        for (int y = rect.getTop(); y < rect.getBottom(); y++)
                        {
                            int argbIndex = (y - rect.getTop()) * rect.getWidth();
                            int pixelIndex = (y * bitsIntPtr.getStride());
                            for (int x = rect.getLeft(); x < rect.getRight(); x++)
                            {
                            	// getArgb's value is mapped through the cache, and the cast keeps
                            	// the low 8 bits of the index.
                            	int c = data[argbIndex++].getArgb();
                                byte argbValue = (byte)cachedImage.getCachedValue(c);
                                Marshal.writeByteAt(bitsIntPtr.getScan0(), pixelIndex + x, argbValue);
                            }
                        }

                        break;
                    }

                case 135173: // 16 bpp RGB 555
                    {
                        // Each 8-bit channel is scaled to a 5-bit field: red at bit 10, green at
                        // bit 5, blue at bit 0, bit 15 zero.
                        double colorConversionConstant = 0.1215686274509804;
                        for (int y = rect.getTop(); y < rect.getBottom(); y++)
                        {
                            int argbIndex = (y - rect.getTop()) * rect.getWidth();
                            int rowOffset = y * bitsIntPtr.getStride();
                            for (int x = rect.getLeft(); x < rect.getRight(); x++)
                            {
                                int c = data[argbIndex++].getArgb();
                                int output = 0 |
                                    BitUtil.clampRound((((c >> 16) & 0xFF) * colorConversionConstant + 0.5), 14) << 10 |
                                    BitUtil.clampRound((((c >> 8) & 0xFF) * colorConversionConstant + 0.5), 14) << 5 |
                                    BitUtil.clampRound(((c & 0xFF) * colorConversionConstant + 0.5), 14);
                                Marshal.writeShortAt(bitsIntPtr.getScan0(), rowOffset +  x * 2, (short)output);
                            }
                        }
                    }

                    break;

                case 397319: // 16 bpp ARGB 1555
                    {
                        double colorConversionConstant = 0.1215686274509804;
                        for (int y = rect.getTop(); y < rect.getBottom(); y++)
                        {
                            int argbIndex = (y - rect.getTop()) * rect.getWidth();
                            int rowOffset = y * bitsIntPtr.getStride();
                            for (int x = rect.getLeft(); x < rect.getRight(); x++)
                            {
                                int c = data[argbIndex++].getArgb();
                                // Any nonzero alpha sets bit 15, because the arithmetic shift
                                // leaves a negative but nonzero value for alpha 0x80 and above.
                                int output = (c >> 24 == 0 ? 0 : 0x8000) |
                                    BitUtil.clampRound((((c >> 16) & 0xFF) * colorConversionConstant + 0.5), 14) << 10 |
                                    BitUtil.clampRound((((c >> 8) & 0xFF) * colorConversionConstant + 0.5), 14) << 5 |
                                    BitUtil.clampRound(((c & 0xFF) * colorConversionConstant + 0.5), 14);
                                Marshal.writeShortAt(bitsIntPtr.getScan0(), rowOffset + x * 2, (short)output);
                            }
                        }
                    }

                    break;

                case 3424269: // 64 bpp ARGB
                    {
                        // Channels are widened by 257 and packed into one long, alpha in the top
                        // 16 bits.
                        long colorConversionConstant = 257;
                        for (int y = rect.getTop(); y < rect.getBottom(); y++)
                        {
                            int argbIndex = (y - rect.getTop()) * rect.getWidth();
                            int rowOffset = y * bitsIntPtr.getStride();
                            for (int x = rect.getLeft(); x < rect.getRight(); x++)
                            {
	                            int c = data[argbIndex++].getArgb();
                                long a = ((long)c >> 24 & 0xFF) * colorConversionConstant;
                                long r = ((long)c >> 16 & 0xFF) * colorConversionConstant;
                                long g = ((long)c >> 8 & 0xFF) * colorConversionConstant;
                                long b = ((long)c & 0xFF) * colorConversionConstant;
                                Marshal.writeLongAt(bitsIntPtr.getScan0(), rowOffset +  x * 8 , (a << 48 | r << 32 | g << 16 | b));
                            }
                        }
                    }

                    break;
                case 1851406: // 64 bpp premultiplied ARGB
                    {
                        // Widening and packing are identical to the 64 bpp ARGB case; the channels
                        // are stored as given.
                        long colorConversionConstant = 257;

                        for (int y = rect.getTop(); y < rect.getBottom(); y++)
                        {
                            int argbIndex = (y - rect.getTop()) * rect.getWidth();
                            int rowOffset = y * bitsIntPtr.getStride();
                            for (int x = rect.getLeft(); x < rect.getRight(); x++)
                            {
                            	int c = data[argbIndex++].getArgb();
                                long a = ((long)c >> 24 & 0xFF) * colorConversionConstant;
                                long r = ((long)c >> 16 & 0xFF) * colorConversionConstant;
                                long g = ((long)c >> 8 & 0xFF) * colorConversionConstant;
                                long b = ((long)c & 0xFF) * colorConversionConstant;
                                Marshal.writeLongAt(bitsIntPtr.getScan0(), rowOffset  + x * 8, (a << 48 | r << 32 | g << 16 | b));
                            }
                        }
                    }

                    break;
                case 1060876: // 48 bpp RGB
                    {
                        // Each 8-bit channel is multiplied by 257 and stored as a 16-bit value.
                        int colorConversionConstant = 257;

                        for (int y = rect.getTop(); y < rect.getBottom(); y++)
                        {
                            int argbIndex = (y - rect.getTop()) * rect.getWidth();
                            int rowOffset = y * bitsIntPtr.getStride();
                            for (int x = rect.getLeft(); x < rect.getRight(); x++)
                            {
                            	int c = data[argbIndex++].getArgb();
                                // Red, green and blue go to offsets 4, 2 and 0; alpha is not
                                // stored.
                                int r = ((c >> 16) & 0xFF) * colorConversionConstant;
                                int g = ((c >> 8) & 0xFF) * colorConversionConstant;
                                int b = (c & 0xFF) * colorConversionConstant;
                                int pixelIndex = rowOffset + x * 6;
                                Marshal.writeShortAt(bitsIntPtr.getScan0(), pixelIndex + 4, (short)r);
                                Marshal.writeShortAt(bitsIntPtr.getScan0(), pixelIndex + 2, (short)g);
                                Marshal.writeShortAt(bitsIntPtr.getScan0(), pixelIndex, (short)b);
                            }
                        }
                    }

                    break;

                case 1052676: // 16 bpp grayscale
                    {
                        double colorConversionConstant = 257.0;
                        for (int y = rect.getTop(); y < rect.getBottom(); y++)
                        {
                            int argbIndex = (y - rect.getTop()) * rect.getWidth();
                            int rowOffset = y * bitsIntPtr.getStride();
                            for (int x = rect.getLeft(); x < rect.getRight(); x++)
                            {
                            	int c = data[argbIndex++].getArgb();
                                // Luma from the weights 0.299, 0.587 and 0.114 keeps white at 255;
                                // it is then scaled by 257 and passed to BitUtil.clampRoundShort.
                                double value = ((double)(c >> 16 & 0xFF) * 0.299 + (double)(c >> 8 & 0xFF) * 0.587 + ((c & 0xFF) * 0.114));
                                short outputValue = BitUtil.clampRoundShort(value * colorConversionConstant + 0.5, 14);
                                Marshal.writeShortAt(bitsIntPtr.getScan0(), rowOffset +  x * 2, outputValue);
                            }
                        }
                    }

                    break;
            }
        }
        finally
        {
        	// Releases the lock whether the switch completes or throws.
        	image.unlockBits(bitsIntPtr);
        }
    }
    /**
     * Returns image rotated by angle degrees over a background of backGroundColor. With
     * expandCanvas the result grows to the bounding box of the rotated image; otherwise it keeps
     * the source size, and parts of the rotated image outside it are cut off.
     */
    static BitmapImage rotateImage(BitmapImage image, float angle, boolean expandCanvas, ArgbColor backGroundColor)
    {
        // After normalisation the angle is in [0, 360): -90 becomes 270 and 450 becomes 90.
        angle = normalizeAngle(angle);
        // The normalised angle is never negative, so this test only passes for zero, and then
        // image itself is returned, not a copy, so the argument and the result are the same
        // object.
        if (angle < Float.MIN_VALUE)
            return image;

        BitmapImage result = null;
        try
        {
            // Only the canvas size depends on expandCanvas; the drawing steps are the same in both
            // cases.
            if (expandCanvas)
            {
                // For a 100 x 50 image at 30 degrees the box is about 112 x 93 (100 * 0.866 + 50 *
                // 0.5 and 100 * 0.5 + 50 * 0.866); at 90 degrees it is 50 x 100.
                Dimension2 sz = rotatePoint(image.getWidth(), image.getHeight(), angle).copy();
                result = new BitmapImage(sz.getWidth(), sz.getHeight());
            }
            else
                result = new BitmapImage(image.getWidth(), image.getHeight());

            
            // The canvas draws into result, so everything painted below ends up in the returned
            // bitmap.
            GraphicsCanvas gr = GraphicsCanvas.fromBitmap(result);
            try
            {
                // Clearing first paints the background into every area the rotated image does not
                // cover.
                gr.clear(backGroundColor);
                // The transform moves to the result's centre, rotates, then moves back by half the
                // source size, so the image drawn at (0, 0) is placed by its centre rather than
                // its top-left corner.
                gr.translateTransform(result.getWidth() / 2f, result.getHeight() / 2f);
                gr.rotateTransform(angle);
                gr.translateTransform(-(float)image.getWidth() / 2f, -(float)image.getHeight() / 2f);
                gr.setInterpolationMode(7);
                gr.drawImage(image, new IntPoint(0,0));
            }
            finally {
				if (gr != null)
					gr.close();
			} 

            return result;
        }
        catch(RuntimeException ex)
        {
            // Only a RuntimeException is caught; the half-built result is closed before rethrowing
            // so it is not left open for the caller.
            if (result != null)
            {
            	result.close();
            }

            throw ex;
        }
    }

    /**
     * Returns a blank bitmap of the given size; ms and format do not take part in the result.
     */
    static BitmapImage createImage(OffsetStream ms, int width, int height, ImageFormat format) 
    {
    	return new BitmapImage(width, height);
    }

    /**
     * Decodes a bitmap from the stream and returns a separate bitmap of the same size and
     * resolution with the decoded pixels drawn into it. The decoded temporary is closed in every
     * case, while the returned bitmap belongs to the caller.
     */
    static BitmapImage copyImage(OffsetStream ms)
    {
    	ms.rewind();
    	
    	// The decoder reads from the base stream, after the offset stream has been rewound.
    	BitmapImage tmpImage = new BitmapImage(ms.getBaseStream());
        try
        {
	        BitmapImage bmp = new BitmapImage(tmpImage.getWidth(), tmpImage.getHeight());

	        try
	        {
		        // Resolution is copied explicitly because the new bitmap is created from width and
		        // height alone.
		        bmp.setResolution(tmpImage.getDpiX(), tmpImage.getDpiY());
		        GraphicsCanvas gr = GraphicsCanvas.fromBitmap(bmp);
		
		        try
		        {
		            Bounds rect = new Bounds(0, 0, tmpImage.getWidth(), tmpImage.getHeight());
		            // Source and destination rectangles are identical, so pixels keep their
		            // positions without scaling.
		            gr.drawImage(tmpImage, rect.copy(), rect.copy(), 2);
		        }
		        finally {
					if (gr != null)
						gr.close();
				} 
		
		        return bmp;
	        }
	        catch(RuntimeException ex)
	        {
		        // The copy is closed only when drawing fails; on success it is returned to the
		        // caller.
		        bmp.close();
		
		        throw ex;
	        }
        }
        finally {
			// The decoded temporary is closed on success and failure alike, after its pixels have
			// been drawn into the copy.
			if (tmpImage != null)
				tmpImage.close();
		} 
    }

    /**
     * Copies the bitmap behind a RasterImage by passing its stream to copyImage, which rewinds it
     * before decoding.
     */
    static BitmapImage copyImageFrom(RasterImage image)
    {
        return copyImage(image.getStream());
    }

    /**
     * Adds or subtracts whole turns until the angle lies in [0, 360): -90 becomes 270, 725 becomes
     * 5, and values already in range come back unchanged.
     */
    private static float normalizeAngle(float angle)
    {
        if (angle < 0)
        {
            do
            {
                angle += 360;
            }
            while (angle < 0);
        }
        else if (angle >= 360)
        {
            do
            {
                angle -= 360;
            }
            while (angle >= 360);
        }

        return angle;
    }

    /**
     * Mirrors about 180 and then about 90, which keeps the sine and cosine magnitudes of the
     * angle: 200 gives 160 and then 20, 135 gives 45, and 300 gives 60.
     */
    private static float foldAngle(float angle)
    {
        // reduces an angle to [0..90]
        float result;
        if (angle <= 180)
            result = angle;
        else
            result = 360 - angle;
        // Angles between 90 and 180 are mirrored about 90; 120 becomes 60.
        if (result > 90)
            result = 180 - result;
        return result;
    }

    /**
     * Computes the size of the box enclosing a width x height rectangle rotated by angle: with the
     * angle folded into 0 to 90, the new width is width * cos + height * sin and the new height is
     * width * sin + height * cos, each rounded to an int.
     */
    private static Dimension2 rotatePoint(int width, int height, float angle)
    {
        // The folded angle is converted to radians in single precision before MathUtil's cos and
        // sin are applied.
        float rad = (float)(foldAngle(angle) * Math.PI / 180);
        // At a folded angle of 90 the cosine is about 0, so width and height swap: 100 x 50
        // becomes 50 x 100.
        int w =  BitUtil.clampRound(MathUtil.round(width * MathUtil.cos(rad) + height * MathUtil.sin(rad)), 14);
        int h = BitUtil.clampRound(MathUtil.round(width * MathUtil.sin(rad) + height * MathUtil.cos(rad)), 14);
        
        // The Dimension2 constructor is given w first and h second.
        return new Dimension2(w, h);
    }

}
