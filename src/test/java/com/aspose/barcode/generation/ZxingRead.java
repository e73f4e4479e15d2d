package com.aspose.barcode.generation;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.EnumMap;
import java.util.Map;

/** Reads a generated image back while the project's BarCodeReader is not in the build. */
final class ZxingRead
{
    /** The image is read on a white margin, as ZXing wants a wider quiet zone than some symbols get. */
    static String text(BufferedImage symbol)
    {
        // A 16-pixel white border goes on every side, hence 32 added to each dimension and the
        // symbol drawn at (16, 16).
        BufferedImage image = new BufferedImage(symbol.getWidth() + 32, symbol.getHeight() + 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.drawImage(symbol, 16, 16, null);
        g.dispose();
        int w = image.getWidth(), h = image.getHeight();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER makes ZXing search more thoroughly at some cost in speed, which suits one-off
        // test reads.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try
        {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w, h, image.getRGB(0, 0, w, h, null, 0, w)))), hints).getText();
        }
        catch (NotFoundException e)
        {
            // Null means no symbol was found; callers assert on the result instead of catching.
            return null;
        }
    }

    static boolean dark(BufferedImage image, int x, int y)
    {
        // Only the lowest byte, the blue channel, is compared with 128. This works as a brightness
        // test only for grey pixels.
        return (image.getRGB(x, y) & 0xFF) < 128;
    }
}
