/*
 * Builds marker segments and writes them out. The static factories pack header fields into a byte
 * buffer, with 16-bit values high byte first, and pair the bytes with a marker code. writeTo then
 * emits 0xff, the marker byte, a 16-bit length and the payload.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.support.Diagnostics;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.nnt.ByteStream;

public class MarkerSegment extends StreamEncoder
{
    private final byte marker;
    private final byte[] payload;

    public MarkerSegment(byte mark, byte[] content)
    {
        marker = mark;
        payload = content;
    }

    public static MarkerSegment frameHeader(int width, int height, int precision, int numComps, byte[] hSamp, byte[] vSamp)
    {
        // The range checks keep width and height within 16 bits and precision and component count
        // within one byte before they are packed.
        Diagnostics.assertTrue(width >= 0 && width <= 0xffff, "The image width is out of range.");
        Diagnostics.assertTrue(height >= 0 && height <= 0xffff, "The image height is out of range.");
        Diagnostics.assertTrue(precision > 0 && precision <= 0xff, "The bitsPerSample is out of range.");
        Diagnostics.assertTrue(numComps > 0 && numComps <= 0xfe, "The component count is out of range.");

        ByteBuffer2 buffer = new ByteBuffer2();
        buffer.writeByte((byte) precision);
        writeUint16(buffer, height & 0xffff);
        writeUint16(buffer, width & 0xffff);
        buffer.writeByte((byte) numComps);

        for (int i = 0; i < numComps; i++)
        {
            // Horizontal sampling goes in the high nibble and vertical in the low; a null array
            // counts as 1 for every component, so hSamp 2 with a null vSamp gives 0x21.
            int samplingByte = (hSamp == null ? (byte) 1 : hSamp[i]) << 4 |
                               (vSamp == null ? (byte) 1 : vSamp[i]);
            // Component ids are written 1-based, followed by the sampling byte and a zero byte.
            buffer.writeByte((byte) (i + 1));
            buffer.writeByte((byte) samplingByte);
            buffer.writeByte((byte) 0);
        }

        return new MarkerSegment((byte)0xf7, buffer.toByteArray());
    }

    public static MarkerSegment fromBounds(JpegLsPresetParameters region)
    {
        ByteBuffer2 buffer = new ByteBuffer2();
        // A fixed leading byte of 1 comes before five 16-bit values, each cut to its low 16 bits.
        buffer.writeByte((byte) 0x1); 
        writeUint16(buffer, region.getMaxValue() & 0xffff);
        writeUint16(buffer, region.getThreshold1() & 0xffff);
        writeUint16(buffer, region.getThreshold2() & 0xffff);
        writeUint16(buffer, region.getThreshold3() & 0xffff);
        writeUint16(buffer, region.getReset() & 0xffff);
        return new MarkerSegment((byte)0xf8, buffer.toByteArray());
    }

    public static MarkerSegment scanHeader(int start, int count, int selStart, int selEnd)
    {
        Diagnostics.assertTrue(start >= 0, "The component index must be a non-negative integer.");
        Diagnostics.assertTrue(count > 0, "The component coutn must be a positive integer.");

        ByteBuffer2 buffer = new ByteBuffer2();
        buffer.writeByte((byte) count);

        // Writes ids start through start + count - 1, each followed by a zero byte; ids above 255
        // wrap when cast to byte.
        for (int i = 0; i < count; i++)
        {
            buffer.writeByte((byte) (start + i));
            buffer.writeByte((byte) 0x0); 
        }

        buffer.writeByte((byte) selStart);
        buffer.writeByte((byte) selEnd);
        buffer.writeByte((byte) 0); 

        return new MarkerSegment((byte)0xda, buffer.toByteArray());
    }

    @Override
    public void writeTo(WordOutputStream stream)
    {
        stream.writeByte((byte) 0xff);
        stream.writeByte(marker);
        // The length counts its own two bytes, so a 10-byte payload writes 12.
        stream.writeShort(payload.length + 2 & 0xffff);
        stream.write(payload, 0, payload.length);
    }

    private static void writeUint16(ByteStream writer, int amount)
    {
        // High byte first, then low byte: 300 writes 1 and then 44.
        writer.writeByte((byte) ((amount & 0xffff) / 256));
        writer.writeByte((byte) ((amount & 0xffff) % 256));
    }
}
