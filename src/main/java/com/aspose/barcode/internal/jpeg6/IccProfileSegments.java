/*
 * Splits an ICC profile into APP2 marker segments when writing, and joins the payloads of such
 * segments when reading. writeIccSegments emits one segment per chunk of the profile stream, each
 * carrying an identifier, a 1-based sequence number and the total count. readIccProfile is called
 * once per APP2 segment. It appends the profile bytes of each matching segment to the shared
 * buffer in call order.
 */
package com.aspose.barcode.internal.jpeg6;

import com.aspose.barcode.internal.jpeg12.BitMath;
import com.aspose.barcode.internal.exceptions3.InvalidDataException;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.nnt.ByteStream;

public class IccProfileSegments {
    private final ByteBuffer2 buffer = new ByteBuffer2();
    /**
     * The 16-bit segment length covers itself (2 bytes), the 12-byte identifier and the two
     * counter bytes. A full chunk of 65515 data bytes plus those 16 gives 65531, which fits under
     * 65535.
     */
    private static final int maxSegmentSize = 65535 - 20;

    public ByteBuffer2 getBuffer() {
        return buffer;
    }

    public static void writeIccSegments(ByteStream iccStream, ByteStream outStream) {
        iccStream.seek(0L, 0);
        long segmentsCount = BitMath.divideCeil((int) iccStream.getLength(), maxSegmentSize);

        for (int i = 1; i <= segmentsCount; i++) {
            outStream.writeByte((byte) 0xff);
            outStream.writeByte((byte) 0xe2);

            ByteBuffer2 segment = new ByteBuffer2();
            try {
                byte[] data = new byte[maxSegmentSize];
                int length = iccStream.read(data, 0, data.length);

                byte[] header = new byte[] {0x49, 0x43, 0x43, 0x5f, 0x50, 0x52, 0x4f, 0x46, 0x49, 0x4c, 0x45, 0};
                segment.write(header, 0, header.length);
                segment.writeByte((byte) i);
                segment.writeByte((byte) segmentsCount);
                segment.write(data, 0, length);

                // The length counts its own two bytes: a 1000-byte chunk gives 12 + 2 + 1000 + 2 =
                // 1016.
                int value = (int) segment.getLength() + 2;
                outStream.writeByte((byte) ((value >> 8) & 0xff));
                outStream.writeByte((byte) (value & 0xff));
                outStream.write2(segment.toArray(), 0, (int) segment.getLength());
            } finally {
                if (segment != null) {
                    segment.close();
                }
            }
        }
    }

    public void readIccProfile(ScanReader reader) {
        int[] segmentSize = new int[]{0};
        reader.readUint16(segmentSize);

        int dataSize = segmentSize[0];
        dataSize -= 2;

        byte[] buffer = new byte[12];

        ByteBuffer2 data = new ByteBuffer2();
        int length;
        int readCount = dataSize;
        // readBytes returns only what is buffered, so the loop keeps reading until the whole
        // payload is in. If the stream runs out first, NotSupportedException is raised.
        while (readCount > 0) {
            byte[] chunk = new byte[dataSize];

            if (!reader.hasData()) {
                throw new NotSupportedException("Cannot parse file.", new InvalidDataException("Not enough data in stream."));
            }

            length = reader.readBytes(chunk, readCount);
            data.write(chunk, 0, length);
            readCount -= length;
        }

        data.seek(0L, 0);
        data.read(buffer, 0, buffer.length);
        String s = Encoding.getASCII().getString(buffer, 0, buffer.length);
        // Segments without the identifier are consumed and dropped. Sequence numbers and counts
        // are not checked, so the profile is only rebuilt correctly when segments arrive in order.
        if (s.startsWith("ICC_PROFILE")) {
            // skip the segment number and the segment count
            data.readByte();
            data.readByte();
            this.buffer.write(data.getBuffer(), (int) data.getPosition(), (int) (data.getLength() - data.getPosition()));
        }
    }
}
