/*
 * Converts images between byte streams and Bitmap objects. Loading first runs the DecoderChain and
 * keeps the result only if it is a MatrixProcessor whose header reports type 5 with no palette,
 * copying its ARGB pixels into a new Bitmap. Any other outcome rewinds the stream to zero and lets
 * the Bitmap constructor parse the bytes instead. Saving converts every pixel to CMYK and stores
 * it in a PixelMatrix. It then encodes twice, once to learn the size and once into an array of
 * exactly that size, and writes that array to the output before closing it.
 */
package com.aspose.barcode.internal.decode;

import com.aspose.barcode.internal.ms.System.Drawing.Bitmap;
import com.aspose.barcode.internal.ms.System.Drawing.Color;
import com.aspose.barcode.internal.imaging.CmykColor;
import com.aspose.barcode.internal.ms.System.IO.Stream;
import com.aspose.barcode.internal.nnt.FileStream;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.exceptions.InvalidFormatException;
import com.aspose.barcode.internal.matrix.MatrixProcessor;
import com.aspose.barcode.internal.matrix.PixelMatrix;
import com.aspose.barcode.internal.imaging2.DecodeOptions;
import com.aspose.barcode.internal.imaging2.ImageBase;
import com.aspose.barcode.internal.imaging2.ImageProcessor;
import com.aspose.barcode.internal.imaging2.ImageSource;
import com.aspose.barcode.internal.imaging2.RasterImage;
import com.aspose.barcode.internal.frames.FrameInfo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class ImageCodec {

    public static Bitmap loadFile(String path) throws FileNotFoundException {
        return loadImage(new FileStream(path, 3));
    }

    public static Bitmap loadStream(InputStream stream) {
        return loadImage(ByteStream.fromInputStream(stream));
    }

    public static Bitmap loadImage(ByteStream stream) {
        // One-element array used as an out parameter, so tryDecode can return both a flag and the
        // image.
        ImageBase[] decoded = new ImageBase[1];

        if (tryDecode(stream, decoded)) {
            return toBitmap(decoded[0]);
        }

        // The rewind goes to position zero, not to the position the stream had on entry, because
        // the decoder attempts may have moved it.
        stream.setPosition(0);

        // fall back to the bitmap's own loader
        Bitmap bitmap = new Bitmap(Stream.fromInputStream(stream.asInputStream()));
        // The stream is closed only after the Bitmap constructor has read from it.
        stream.close();
        return bitmap;
    }

    public static void saveImage(Bitmap bitmap, OutputStream output) throws IOException {
        int width = bitmap.getWidth(), height = bitmap.getHeight();

        PixelMatrix matrix = new PixelMatrix(new FrameInfo(12), width, height);

        ImageProcessor processor = new MatrixProcessor(matrix);

        // Flat row-major buffer: pixel (x, y) sits at y * width + x, so with width 4 the pixel (1,
        // 2) is at index 9.
        RasterImage[] pixels = new RasterImage[width * height];

        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                // getPixel takes column then row, so j is x and i is y; masking with 0xff keeps
                // the low eight bits of each channel, giving values 0 to 255.
                CmykColor color = CmykColor.fromRgb(bitmap.getPixel(j, i).toArgb());
                pixels[i * width + j] = RasterImage.fromCmyk(
                        color.getCyan() & 0xff,
                        color.getMagenta() & 0xff,
                        color.getYellow() & 0xff,
                        color.getBlack() & 0xff
                );
            }
        }
        processor.setPixels(processor.getPixelFormat(), pixels);
        // The references are cleared once setPixels has been called.
        Arrays.fill(pixels, null);

        pixels = null;

        // the first pass only measures the encoded size
        ByteStream sizingStream = new ByteBuffer2();
        // Only the length of this buffer is used; the encoded bytes themselves are discarded.
        processor.writeTo(sizingStream);

        // The measured length sizes the target array exactly, and the second writeTo fills it
        // through the wrapping buffer.
        byte[] bytes = new byte[(int) sizingStream.getLength()];
        ByteStream target = new ByteBuffer2(bytes);
        processor.writeTo(target);
        target.flush();

        output.write(bytes);
        output.flush();

        // The caller's stream is closed here, so it cannot be written to after this method
        // returns.
        output.close();
    }

    private static Bitmap decodeWithChain(ByteStream stream) {
        ImageSource source = new ImageSource(stream);
        DecodeOptions options = new DecodeOptions();
        DecoderChain chain = new DecoderChain();
        ImageBase image = chain.decode(source, options);

        return toBitmap(image);
    }

    /**
     * Throws InvalidFormatException for anything that is not a MatrixProcessor, null included.
     */
    private static Bitmap toBitmap(ImageBase image) {
        if (!(image instanceof MatrixProcessor)) {
            throw new InvalidFormatException();
        }
        MatrixProcessor processor = (MatrixProcessor) image;
        int width = processor.getWidth(), height = processor.getHeight();
        Bitmap bitmap = new Bitmap(width, height);
        // readPixels yields one ARGB int per pixel in row-major order, so (x, y) is read from x +
        // width * y, the same layout saveImage writes.
        final int[] argb = processor.readPixels(processor.getPixelFormat());
        int x, y;
        for (x = 0; x < width; x++) {
            for (y = 0; y < height; y++) {
                final int value = argb[x + width * y];
                final Color color = Color.fromArgb(value);
                bitmap.setPixel(x, y, color);
            }
        }
        return bitmap;
    }

    /**
     * Returns true only when the chain produced a MatrixProcessor with header type 5 and a null
     * palette. On every other path the finally block disposes the image and clears the slot. If
     * the chain returns null, the instanceof test fails and the dispose call on null throws. That
     * exception is caught by the outer handler, so the result is still false.
     */
    private static boolean tryDecode(ByteStream stream, ImageBase[] outBase) {
        try {
            outBase[0] = new DecoderChain().decode(stream);
            boolean ok = false;
            try {
                if (!(outBase[0] instanceof MatrixProcessor)) {
                    return false;
                }
                FrameInfo header = ((MatrixProcessor) outBase[0]).getInfo().getHeader();
                if (header.getType() != 5 || (header.getPalette() != null)) {
                    return false;
                }
                ok = true;
                return true;
            } finally {
                if (!ok) {
                    outBase[0].dispose();
                    outBase[0] = null;
                }
            }
        } catch (Exception e) {
            return false;
        }
    }
}
