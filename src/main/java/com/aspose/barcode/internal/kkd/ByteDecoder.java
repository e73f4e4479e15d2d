package com.aspose.barcode.internal.kkd;

import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.common.BufferStream;

public class ByteDecoder implements ModeDecoder
{
    // Reads a length field, then that many unscrambled bytes as ISO-8859-1 text.
    //   A length of 0 means everything up to the end of the stream
    @Override
    public int decode(BufferStream bufferStream, int[] controlState, StringBuilder[] result, int decoder)
    {
        int byteCount, c1;
        int codeWordPosition = (int) (1 + bufferStream.getPosition());
        int c = BitstreamDecoder.unscrambleByte(bufferStream.readBits(8), codeWordPosition++) & 0xFF;
        if (c == 0)
        {
            byteCount = (int)(bufferStream.getLength() - bufferStream.getPosition());
        }
        else if (c < 250)
        {
            byteCount = c;
        }
        else // 250 to 255: a second length codeword follows
        {
            c1 = BitstreamDecoder.unscrambleByte(bufferStream.readBits(8), codeWordPosition++) & 0xFF;
            byteCount = 250 * (c - 249) + c1;
        }

        int i;
        byte[] textBytes = new byte[byteCount];
        for (i = 0; i < byteCount; i++)
        {
            textBytes[i] = BitstreamDecoder.unscrambleByte(bufferStream.readBits(8), codeWordPosition++);
        }

        Encoding isoLatin1 = Encoding.getEncoding("ISO8859-1");
        result[0].append(isoLatin1.getString(textBytes, 0, textBytes.length));

        return 0;
    }
}
