/*
 * Writes a 16x4 image, white on the left half and black on the right, to TIFF through
 * TiffImageWriter with Group 4 compression requested. It then reads the file back with ImageIO and
 * checks that one white pixel and one black pixel survive.
 */
package com.aspose.barcode.internal.codec3;

import static org.junit.Assert.assertEquals;

import com.aspose.barcode.internal.imaging3.UniqueId;
import com.aspose.barcode.internal.metadata2.TiffImageWriter;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Hashtable;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import org.junit.Test;

public class CcittFaxEncoderTest {
    @Test
    public void group4TiffKeepsWhiteAndBlack() throws Exception {
        BufferedImage rgb = new BufferedImage(16, 4, BufferedImage.TYPE_INT_RGB);
        // Only columns 0 to 7 are set, and a new TYPE_INT_RGB image is black elsewhere.
        for (int y = 0; y < 4; y++)
            for (int x = 0; x < 8; x++)
                rgb.setRGB(x, y, 0xFFFFFF);
        // The TIFF writer takes the compression from the encoder parameters; 4 is CCITT Group 4.
        Hashtable<String, Object> properties = new Hashtable<>();
        properties.put("encoderParameters", new Object[] {new Object[] {UniqueId.preset3.getGuid(), 4, 4, 1}});
        // The encoder parameters travel as a property of the BufferedImage, so the image is
        // rebuilt over the same raster to carry them.
        BufferedImage image = new BufferedImage(rgb.getColorModel(), rgb.getRaster(), false, properties);
        ByteBuffer2 out = new ByteBuffer2();
        TiffImageWriter writer = new TiffImageWriter(null);
        writer.setOutput(out);
        writer.write(null, new IIOImage(image, null, null), null);

        BufferedImage read = ImageIO.read(new ByteArrayInputStream(out.toArray()));
        // Pixel 0,0 lies in the white half and 15,3 in the black half, and alpha is masked off.
        assertEquals(0xFFFFFF, read.getRGB(0, 0) & 0xFFFFFF);
        assertEquals(0, read.getRGB(15, 3) & 0xFFFFFF);
    }
}
