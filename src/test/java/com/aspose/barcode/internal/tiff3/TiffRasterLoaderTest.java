/*
 * Builds an in-memory planar YCbCr TIFF with three planes of two one-row strips each and loads its
 * options through TiffLoader. It then calls PackBitsReader.readPixels directly, with a copy of
 * those options whose compression is set to 6, and records every render callback. Exactly one
 * callback carrying all four pixels is expected.
 */
package com.aspose.barcode.internal.tiff3;

import com.aspose.barcode.internal.binaryio3.EndianStreamFactory;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.tiff.TiffLoader;
import com.aspose.barcode.internal.tiff6.TiffImage;
import com.aspose.barcode.internal.tiff8.DataOptions;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class TiffRasterLoaderTest {
    /**
     * A little-endian 2x2 YCbCr TIFF without subsampling, stored as separate planes with one row
     * per strip, each strip a PackBits literal run.
     */
    private static byte[] planarYCbCrTiff() {
        // Rows 0 and 1 are luma (100 110, 120 130). The remaining four rows are 128, the neutral
        // Cb and Cr value, so each pixel comes out gray at its luma: 100 becomes 0xFF646464 and
        // 130 becomes 0xFF828282.
        byte[][] rows = {{100, 110}, {120, (byte) 130}, {(byte) 128, (byte) 128}, {(byte) 128, (byte) 128},
                {(byte) 128, (byte) 128}, {(byte) 128, (byte) 128}};
        int[][] tags = {{256, 2}, {257, 2}, {258, 8}, {259, 32773}, {262, 6}, {273, 0}, {277, 3},
                {278, 1}, {279, 0}, {284, 2}, {530, 1}};
        // Out-of-line data begins after the 8-byte header, entry count, eleven 12-byte entries and
        // next-directory offset, plus 8 bytes for BitsPerSample: 8+2+132+4+8=154. Offsets and
        // counts take 6*4 bytes each, so the strips begin at 202.
        int arrays = 8 + 2 + tags.length * 12 + 4 + 8;
        int data = arrays + 2 * rows.length * 4;
        ByteBuffer b = ByteBuffer.allocate(data + rows.length * 3).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 'I').put((byte) 'I').putShort((short) 42).putInt(8).putShort((short) tags.length);
        for (int[] tag : tags)
            if (tag[0] == 258)
                b.putShort((short) 258).putShort((short) 3).putInt(3).putInt(arrays - 8);
            else if (tag[0] == 273 || tag[0] == 279)
                b.putShort((short) tag[0]).putShort((short) 4).putInt(rows.length).putInt(tag[0] == 273 ? arrays : arrays + rows.length * 4);
            else
                // tag 530, the YCbCr subsampling, holds the two factors 1 and 1
                b.putShort((short) tag[0]).putShort((short) 3).putInt(tag[0] == 530 ? 2 : 1).putShort((short) tag[1]).putShort((short) (tag[0] == 530 ? 1 : 0));
        // Ends the directory, then writes BitsPerSample 8, 8, 8 and one padding short to fill the
        // eight reserved bytes.
        b.putInt(0).putShort((short) 8).putShort((short) 8).putShort((short) 8).putShort((short) 0);
        for (int i = 0; i < rows.length; i++)
            b.putInt(data + i * 3);
        for (int i = 0; i < rows.length; i++)
            b.putInt(3);
        for (byte[] row : rows)
            b.put((byte) 1).put(row);
        return b.array();
    }

    @Test
    public void upsampledPlanarStripsRenderOnceWhenDecoded() {
        byte[] tiff = planarYCbCrTiff();
        ByteStream stream = ByteStream.fromInputStream(new ByteArrayInputStream(tiff));
        DataOptions options = ((TiffImage) new TiffLoader().create(new OffsetStream(stream), null)).getActiveFrame().getOptions();
        PackBitsReader codec = new PackBitsReader(options, 2, 2, null);
        // the upsampling planar path is taken when the options name compression 6
        DataOptions upsampled = new DataOptions(options);
        upsampled.setCompression(6);
        codec.setOptions(upsampled);
        final List<int[]> renders = new ArrayList<int[]>();
        // The codec reads from a second stream over the same bytes, wrapped in a reader that uses
        // the loaded file's byte order.
        ByteStream data = ByteStream.fromInputStream(new ByteArrayInputStream(tiff));
        codec.readPixels(EndianStreamFactory.createReader(new OffsetStream(data), options.getByteOrder()), new Bounds(0, 0, 2, 2),
                (bounds, pixels, offset, size) -> renders.add(pixels.clone()));
        assertEquals(1, renders.size());
        assertArrayEquals(new int[]{0xFF646464, 0xFF6E6E6E, 0xFF787878, 0xFF828282}, renders.get(0));
    }
}
