/*
 * Writes a 2x1 frame of two known pixels into a complete TIFF in memory and inspects the result in
 * two ways. With planar configuration 2, the raw file must contain each color plane's bytes
 * unchanged. With fill order 2, ImageIO must still read back the original colors.
 */
package com.aspose.barcode.internal.tiff6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aspose.barcode.internal.binaryio3.EndianStreamFactory;
import com.aspose.barcode.internal.binaryio3.EndianWriter;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.tiff8.DataOptions;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Arrays;
import javax.imageio.ImageIO;
import org.junit.Test;

public class PaletteTest {
    // Writes a 2x1 uncompressed RGB frame with the given options and returns the whole file.
    private static byte[] write(DataOptions options) {
        Palette frame = new Palette(options, 2, 1);
        frame.paint(new Bounds(0, 0, 2, 1), new int[]{0xFF010203, 0xFF804020});
        ByteBuffer2 out = new ByteBuffer2();
        EndianWriter writer = EndianStreamFactory.createWriter(new OffsetStream(out), options.getByteOrder());
        ImageFileDirectory.writeHeader(writer);
        // The file header is written before the frame, and the frame is written with a copy of its
        // own bounds.
        Palette.writeFrame(frame, writer, true, options, null, null, frame.getBounds().copy());
        return out.toArray();
    }

    /**
     * Slides a window over data and compares each slice; it returns false when part is longer than
     * data.
     */
    private static boolean contains(byte[] data, byte[] part) {
        for (int i = 0; i + part.length <= data.length; i++) {
            if (Arrays.equals(Arrays.copyOfRange(data, i, i + part.length), part)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void stripBitsAreReversedByFillOrderNotPlanarConfiguration() throws Exception {
        DataOptions planar = new DataOptions(14);
        planar.setPlanarConfiguration(2);
        // Separate planes: red 01 80, green 02 40, blue 03 20, bytes as they are.
        assertTrue(contains(write(planar), new byte[]{0x01, (byte) 0x80, 0x02, 0x40, 0x03, 0x20}));

        DataOptions lsbFirst = new DataOptions(14);
        lsbFirst.setFillOrder(2);
        // Reading back through ImageIO checks that the stored bits agree with the fill order
        // declared in the file.
        BufferedImage read = ImageIO.read(new ByteArrayInputStream(write(lsbFirst)));
        // Masking drops alpha, so only each pixel's RGB is compared.
        assertEquals(0x010203, read.getRGB(0, 0) & 0xFFFFFF);
        assertEquals(0x804020, read.getRGB(1, 0) & 0xFFFFFF);
    }
}
