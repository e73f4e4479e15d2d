/*
 * Holds a decoded BufferedImage together with a byte array laid out as a complete BMP file: a
 * 14-byte file header, an info header, an optional palette or mask block, then pixel rows. The
 * constructors fill that array in one of two ways. From encoded bytes, BMP is kept as is and PNG
 * or JPEG streams are wrapped behind a header whose compression field is 4 or 5. From a
 * BufferedImage, the pixels are encoded into one of several layouts. The read methods rebuild the
 * array from a packed DIB, from a raw info header plus data, or from two compact records with
 * 2-byte-aligned rows. Decoding parses the header in decodeImageFormat and hands the pixels to
 * buildRasterImage or buildDirectImage, some results going round through PNG. The fields image,
 * data and length are shared by all members: writeInfoHeader takes width and height from image, so
 * image must be set before headers are written, and most paths set length to the array size minus
 * the file header, which the copy and size accessors rely on.
 */
package com.aspose.barcode.internal.bitmap;

import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferUShort;
import java.awt.image.DirectColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.exceptions.FormatException;

/// <summary>
/// Bitmap image class. Wraps an image together with its BMP file data.
/// </summary>
///
public final class BmpImage {
    static final boolean debug = false;

    /**
     * Size of the file header: two signature bytes, a 4-byte file size, 4 reserved bytes and a
     * 4-byte pixel data offset, so the info header always starts at index 14 of data.
     */
    static final int FILE_HEADER_SIZE = 14;

    /**
     * Written at index 70 of the 108-byte header by writeColorHeader.
     */
    static final int PROFILE_MAGIC = 544106839;

    static final int COLOR_PROFILE_TAG = 0x42475273;

    /// <summary>
    /// Creates empty image.
    /// </summary>
    public BmpImage() {
    }

    /**
     * Stores the array without parsing it, so image stays null until getImage decodes it. length
     * stays 0, which makes getLength report 0 and copyTo copy nothing for this instance.
     */
    public BmpImage(byte[] b) {
        data = b;
    }

    /**
     * Reads the bytes with the first reader ImageIO offers for them; format, when not null,
     * receives 4 for JPEG or 5 for PNG input and is left untouched for BMP input or when no reader
     * is found.
     */
    public BmpImage(byte[] b, int[] format) throws FormatException {
        try {
            ImageInputStream iis = ImageIO.createImageInputStream(new ByteArrayInputStream(b));
            Iterator<ImageReader> iterator = ImageIO.getImageReaders(iis);
            if (iterator.hasNext()) {
                ImageReader ir = iterator.next();
                String formatName = ir.getFormatName();
                ir.setInput(iis);
                // image has to be assigned before the wrapper branch below, because
                // writeInfoHeader takes the width and height from it.
                image = ir.read(0);

                // BMP input becomes the backing array itself, not a copy.
                if (formatName.equalsIgnoreCase("BMP")) {
                    data = b;
                    length = data.length - FILE_HEADER_SIZE;
                } else if (formatName.equalsIgnoreCase("PNG") || formatName.equalsIgnoreCase("JPEG") || formatName.equalsIgnoreCase("JPG")) {
                    int dataFormat = 0;

                    if (formatName.equalsIgnoreCase("JPEG") || formatName.equalsIgnoreCase("JPG")) {
                        dataFormat = 4;
                    } else {
                        dataFormat = 5;
                    }

                    if (format != null) {
                        format[0] = dataFormat;
                    }

                    // PNG or JPEG bytes are wrapped unchanged behind a 14-byte file header and a
                    // 40-byte info header with 0 bits per pixel; 1000 input bytes give a 1054-byte
                    // array, a pixel data offset of 54 and a length of 1040.
                    final int infoSize = 40;
                    final int dataSize = b.length;

                    int offset = FILE_HEADER_SIZE + infoSize;

                    data = new byte[offset + dataSize];
                    writeFileHeader(offset);
                    writeInfoHeader(infoSize, 0, dataFormat, dataSize, 0, 0);

                    for (int i = 0, p = offset; i < b.length; i++, p++) {
                        data[p] = b[i];
                    }

                    length = data.length - FILE_HEADER_SIZE;
                }
            } else {
                // With no ImageIO reader the bytes are parsed as a BMP; f receives the compression
                // field from the header but is not passed back through format.
                int[] f = new int[1];

                // No ImageIO reader found; decode the bitmap data directly.
                image = decodeImageFormat(b, f);
                boolean ok = image != null && f[0] != FORMAT_JPEG && f[0] != FORMAT_PNG;

                data = b;
                // length is taken from b whether or not decoding produced an image.
                length = data.length - FILE_HEADER_SIZE;
            }
        } catch (IOException e) {
            // Failures while creating the stream or reading the image surface as FormatException,
            // without the IOException attached.
            throw new FormatException("Can't read image");
        }
    } // BmpImage


    /**
     * Encodes image into the BMP layout, choosing among a palette with alpha, 32-bit bitfields, an
     * embedded PNG or JPEG stream, a palette without alpha, and 24-bit RGB. format, when not null,
     * receives the compression code written into the header, one of 0, 3, 4 or 5.
     */
    public BmpImage(BufferedImage image, boolean allowCompressed, int[] format) throws FormatException {
        this.image = image;

        ColorModel cm = image.getColorModel();

        int imageFormat = FORMAT_RGB;

        // Images whose colour model has alpha never take the PNG or JPEG path; they are written
        // uncompressed, with alpha in the palette or in the pixel words.
        if (cm.hasAlpha()) {
            if ((cm instanceof IndexColorModel) && (((IndexColorModel) cm).getPixelSize() <= 8)) {

                IndexColorModel icm = (IndexColorModel) cm;

                // Pixel sizes are widened to a depth the row packer handles: 1 and 2 stay, 3 or 4
                // become 4, and 5 to 8 become 8.
                int bpp = icm.getPixelSize();
                if (bpp > 2) {
                    if (bpp <= 4) {
                        bpp = 4;
                    } else {
                        bpp = 8;
                    }
                }

                // The palette always gets 2^bpp entries, and rows are padded to 4 bytes; a width
                // of 10 at 4 bits per pixel gives (40 + 31) / 32 * 4 = 8 bytes per row.
                int colors = 1 << bpp;
                int rowSize = ((image.getWidth() * bpp + 31) / 32) * 4;
                int imageSize = rowSize * image.getHeight();

                int infoSize = 40;
                // Here dataSize counts the info header plus the palette, not the pixels, so pixels
                // start at 14 + 40 + 4 * colors, for example 118 with 16 colours.
                int dataSize = infoSize + colors * 4;
                int colorSize = colors * 4;
                int offset = FILE_HEADER_SIZE + dataSize;

                data = new byte[offset + imageSize];
                writeFileHeader(offset);
                writeInfoHeader(infoSize, bpp, imageFormat, imageSize, 0, 0);

                // Palette entries start right after the info header at index 54, stored blue,
                // green, red with the model's alpha in the fourth byte.
                int o = offset - colorSize;
                for (int i = 0; i < colors; i++) {
                    data[o++] = (byte) icm.getBlue(i);
                    data[o++] = (byte) icm.getGreen(i);
                    data[o++] = (byte) icm.getRed(i);
                    data[o++] = (byte) icm.getAlpha(i);
                }

                // Write pixels in row order from top-left to bottom-right.
                Raster raster = image.getRaster();
                int pixelsPerByte = 8 / bpp;
                int width = image.getWidth();
                int height = image.getHeight();

                int base = FILE_HEADER_SIZE + dataSize;

                for (int y = 0; y < height; y++) {
                    // Samples are packed from the high bits down: each is ORed in at shift, shift
                    // drops by bpp, and once it goes negative the byte is stored and a new one
                    // begun. At 4 bits and width 3, samples 0 and 1 fill the first byte and sample
                    // 2 lands in the high nibble of the second.
                    int shift = 8 - bpp;
                    int pos = base + rowSize * y;
                    byte b = 0;
                    for (int x = 0; x < width; x++) {
                        int p = raster.getSample(x, y, 0);
                        if (shift < 0) {
                            data[pos++] = b;
                            b = 0;
                            shift = 8 - bpp;
                        }
                        b |= p << shift;
                        shift -= bpp;
                    }
                    // A last byte that holds fewer pixels than fit is flushed here; bytes after it
                    // up to rowSize stay zero from allocation.
                    if (shift < 8 - bpp) {
                        data[pos] = b;
                    }
                }
            } else {
                // Output 32-bits-per-pixel uncompressed BMP.
                int bpp = 32;
                // 32-bit rows need no padding, and the 108-byte header carries the channel masks,
                // so pixels start at index 122.
                int infoSize = 108;
                int dataSize = image.getWidth() * image.getHeight() * 4;
                int offset = FILE_HEADER_SIZE + infoSize;
                data = new byte[offset + dataSize];
                writeFileHeader(offset);
                imageFormat = FORMAT_BITFIELDS;
                writeInfoHeader(infoSize, bpp, imageFormat, dataSize, 0, 0);
                // Masks are passed alpha first, giving alpha in the top byte and red, green and
                // blue in the lower three, the same layout as the ARGB ints from getRGB.
                writeColorHeader((255 << 24), (255 << 16), (255 << 8), 255);
                int p = offset;
                for (int y = 0; y < image.getHeight(); y++) {
                    for (int x = 0; x < image.getWidth(); x++) {
                        // Each pixel is stored as the 4-byte int from getRGB, in top-down row
                        // order as the negative header height declares.
                        BinaryConverter.writeInt(data, p, image.getRGB(x, y));
                        p += 4;
                    }
                }
            }
        } else {    // no alpha
            // See if there is a JPEG or PNG writer.
            boolean haveJPEGWriter = false;
            boolean havePNGWriter = false;
            // Without allowCompressed no writer lookup happens, so opaque images always take one
            // of the uncompressed branches.
            if (allowCompressed) {
                haveJPEGWriter = ImageIO.getImageWritersByFormatName("JPEG").hasNext();
                havePNGWriter = ImageIO.getImageWritersByFormatName("PNG").hasNext();
            }

            byte[] bits = null;
            if (haveJPEGWriter || havePNGWriter) {
                try {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // PNG is chosen for indexed colour models or when no JPEG writer exists; a
                    // direct-colour image with both writers present is stored as JPEG.
                    if (havePNGWriter && (cm instanceof IndexColorModel || !haveJPEGWriter)) {
                        imageFormat = FORMAT_PNG;
                        ImageIO.write(image, "PNG", bos);
                    } else {
                        imageFormat = FORMAT_JPEG;
                        ImageIO.write(image, "JPEG", bos);
                    }
                    bits = bos.toByteArray();
                } catch (IOException ioe) {
                    // Nothing to do.
                }
            }

            if (bits != null) {
                // Output JPEG or PNG data.
                int infoSize = 40;
                int dataSize = bits.length;
                int offset = FILE_HEADER_SIZE + infoSize;
                data = new byte[offset + dataSize];

                writeFileHeader(offset);
                writeInfoHeader(infoSize, 0, imageFormat, dataSize, 0, 0);

                for (int i = 0, p = offset; i < bits.length; i++, p++) {
                    data[p] = bits[i];
                }
            } else if ((cm instanceof IndexColorModel) && (((IndexColorModel) cm).getPixelSize() <= 8)) {
                // Same palette layout and row packing as the alpha branch above, except that the
                // fourth byte of each palette entry is 0.
                IndexColorModel icm = (IndexColorModel) cm;

                int bpp = icm.getPixelSize();
                if (bpp > 2) {
                    if (bpp <= 4) {
                        bpp = 4;
                    } else {
                        bpp = 8;
                    }
                }

                int colors = 1 << bpp;
                int rowSize = ((image.getWidth() * bpp + 31) / 32) * 4;
                int imageSize = rowSize * image.getHeight();

                int infoSize = 40;
                int dataSize = infoSize + colors * 4;
                int colorSize = colors * 4;
                int offset = FILE_HEADER_SIZE + dataSize;
                data = new byte[offset + imageSize];

                writeFileHeader(offset);
                writeInfoHeader(infoSize, bpp, imageFormat, imageSize, 0, 0);

                int o = offset - colorSize;
                for (int i = 0; i < colors; i++) {
                    data[o++] = (byte) icm.getBlue(i);
                    data[o++] = (byte) icm.getGreen(i);
                    data[o++] = (byte) icm.getRed(i);
                    data[o++] = (byte) 0;
                }

                // Write pixels in row order from top-left to bottom-right.
                Raster raster = image.getRaster();
                int pixelsPerByte = 8 / bpp;
                int width = image.getWidth();
                int height = image.getHeight();

                int base = FILE_HEADER_SIZE + dataSize;

                for (int y = 0; y < height; y++) {
                    int shift = 8 - bpp;
                    int pos = base + rowSize * y;
                    byte b = 0;
                    for (int x = 0; x < width; x++) {
                        int p = raster.getSample(x, y, 0);
                        if (shift < 0) {
                            data[pos++] = b;
                            b = 0;
                            shift = 8 - bpp;
                        }
                        b |= p << shift;
                        shift -= bpp;
                    }
                    if (shift < 8 - bpp) {
                        data[pos] = b;
                    }
                }
            } else {
                // Output 24-bits-per-pixel uncompressed BMP.
                int bpp = 24;
                // 24-bit rows are padded to 4 bytes; a width of 5 gives 15 data bytes and a
                // rowSize of 16.
                int infoSize = 40;
                int rowSize = ((image.getWidth() * bpp + 31) / 32) * 4;
                int dataSize = rowSize * image.getHeight();
                int offset = FILE_HEADER_SIZE + infoSize;

                data = new byte[offset + dataSize];

                writeFileHeader(offset);
                imageFormat = FORMAT_RGB;
                writeInfoHeader(infoSize, bpp, imageFormat, dataSize, 0, 0);

                for (int y = 0; y < image.getHeight(); y++) {
                    int p = offset + y * rowSize;
                    for (int x = 0; x < image.getWidth(); x++) {
                        int rgb = image.getRGB(x, y);
                        // Channels go blue, green, red from the low bytes of the ARGB value; row
                        // padding bytes stay zero from allocation.
                        data[p++] = (byte) (rgb);
                        data[p++] = (byte) (rgb >> 8);
                        data[p++] = (byte) (rgb >> 16);
                    }
                }
            }
        }

        // format receives the compression code that was written into the info header.
        if (format != null) {
            format[0] = imageFormat;
        }

        length = data.length - FILE_HEADER_SIZE;
    }

    /// <summary>
    /// Builds the bitmap from an info header, palette and separately stored pixel data.
    /// </summary>
    public int readPackedData(
            byte[] data,
            int offset,
            int minPaletteSize,
            int imageData,
            int imageDataLength) throws IOException {

        // Builds a BMP file from an info header at offset and pixel bytes at imageData in the same
        // array, with the palette read from just after the header. length starts as the span from
        // the header start to the end of the pixels; under 40 bytes, image is cleared, length set
        // to 0 and offset returned unchanged. Otherwise the return value is offset plus the final
        // length.
        length = (imageData + imageDataLength) - offset;
        if (length < 40) {    // infoSize
            // Not enough data. data is null to indicate no data was read.
            image = null;
            length = 0;
            return offset;
        }

        // Get number of bits per pixel.
        int bpp = BinaryConverter.readUnsignedShort(data, offset + 14);

        // Get number of bytes in this info header.
        int size = BinaryConverter.readInt(data, offset);

        // Get compression format.
        int format = BinaryConverter.readInt(data, offset + 16);

        // Determine palette size.
        int paletteSize = 0;
        // Depths below 15 carry colorsUsed 4-byte palette entries, clamped to 2^bpp when 0 or
        // larger; an 8-bit header with colorsUsed 0 gives 256 entries, 1024 bytes.
        if (bpp < 15) {
            // Get number of image colors used.
            int colorsUsed = BinaryConverter.readInt(data, offset + 32);
            if (colorsUsed == 0 || colorsUsed > (1 << bpp)) {
                colorsUsed = 1 << bpp;
            }
            paletteSize = colorsUsed * 4;
        } else if (size == 40 && format == FORMAT_BITFIELDS) {
            paletteSize = 12;    // Color mask.
        }

        // Verify contiguous data for palette + pixel data.
        if (this.length - size - imageDataLength < paletteSize) {
            this.length = size + imageDataLength + paletteSize;    // Assume pixel data immediately follows palette.
        }

        // The array is rounded up to a multiple of 4: 14 + 1164 = 1178 becomes 1180.
        int dataLength = FILE_HEADER_SIZE + this.length;

        // Round up to the nearest 4-byte boundary.
        if (dataLength % 4 != 0) {
            dataLength = (dataLength / 4 + 1) * 4;
        }

        this.data = new byte[dataLength];

        // Copy header without moving it.
        for (int i = 0; i < size; i++) {
            this.data[FILE_HEADER_SIZE + i] = data[offset + i];
        }

        // The colours-used field at index 46 is set to the palette entry count, such as 256; for
        // 15 bits and above without bitfields it becomes 0.
        if (format != FORMAT_BITFIELDS) {
            // Update number of colors in palette.
            BinaryConverter.writeInt(this.data, 14 + 32, paletteSize / 4);
        }

        // minPaletteSize counts from the start of the info header, so minPaletteSizeLength is how
        // many palette bytes come from the source; when that is less than the full palette, a gray
        // ramp is written from index 14 + minPaletteSize on.
        int minPaletteSizeLength = minPaletteSize - size;
        if (minPaletteSizeLength < paletteSize) {
            // Fill the palette with a gray ramp.
            for (int i = 0; i < paletteSize; i += 4) {
                // Entry i / 4 gets gray i * 255 / (paletteSize - 4), running from 0 to 255; 16
                // palette bytes, four entries, give 0, 85, 170 and 255.
                byte g = (byte) (i * 255 / (paletteSize - 4));
                int pp = FILE_HEADER_SIZE + minPaletteSize + i;
                this.data[pp] = g;
                this.data[pp + 1] = g;
                this.data[pp + 2] = g;
                this.data[pp + 3] = 0;
            }
        } else {
            // Otherwise the whole palette is copied from the source.
            minPaletteSizeLength = paletteSize;
        }

        // Copy palette.
        for (int i = 0, s = offset + size, p = FILE_HEADER_SIZE + size; i < minPaletteSizeLength; i++, s++, p++) {
            this.data[p] = data[s];
        }

        // Copy pixel data.
        for (int i = 0, s = imageData, p = FILE_HEADER_SIZE + size + paletteSize; i < imageDataLength; i++, s++, p++) {
            this.data[p] = data[s];
        }

        // Pad image.
        for (int i = FILE_HEADER_SIZE + length; i < dataLength; i++) {
            this.data[i] = 0;
        }

        // The file size field gets the padded array length, and the pixel data offset points past
        // the palette.
        writeFileHeader(FILE_HEADER_SIZE + size + paletteSize);    // pixelDataOffset.

        // Returns the index just past the bytes this bitmap covers, counted from offset with the
        // possibly enlarged length.
        return offset + length;
    }


    /**
     * Cached result of hashCode; 0 means not yet computed, and it is assigned only in hashCode.
     */
    private int hashCache = 0;

    /**
     * Values of the compression field at index 30; 4 and 5 mark a JPEG or PNG stream stored in
     * place of pixel rows.
     */
    static final int FORMAT_RGB = 0;

    static final int FORMAT_RLE8 = 1;

    static final int FORMAT_RLE4 = 2;

    static final int FORMAT_BITFIELDS = 3;

    static final int FORMAT_JPEG = 4;

    static final int FORMAT_PNG = 5;

    /**
     * data must already have its final size, since the file size field is taken from data.length;
     * index 10 receives the absolute position of the first pixel byte.
     */
    private void writeFileHeader(int pixelDataOffset) {
        data[0] = 'B';
        data[1] = 'M';
        BinaryConverter.writeInt(data, 2, data.length);
        BinaryConverter.writeInt(data, 6, 0);
        BinaryConverter.writeInt(data, 10, pixelDataOffset);
    }

    /**
     * Writes the 40-byte info header fields starting at index 14; image must be set because width
     * and height come from it, and data must hold at least 54 bytes.
     */
    private void writeInfoHeader(
            int infoSize,
            int bpp,
            int format,
            int dataSize,
            int xPixelsPerMeter,
            int yPixelsPerMeter) {
        BinaryConverter.writeInt(data, 14, infoSize);
        BinaryConverter.writeInt(data, 18, image.getWidth());
        // Negative height marks top-down row order.
        BinaryConverter.writeInt(data, 22, -image.getHeight());
        BinaryConverter.writeShort(data, 26, (short) 1);    // planes.
        BinaryConverter.writeShort(data, 28, (short) bpp);    // bpp.
        BinaryConverter.writeInt(data, 30, format);
        BinaryConverter.writeInt(data, 34, dataSize);    // dataSize.
        BinaryConverter.writeInt(data, 38, xPixelsPerMeter);
        BinaryConverter.writeInt(data, 42, yPixelsPerMeter);
        // With colorsUsed left at 0, decodeImageFormat still finds the palette size from the gap
        // between the info header and the pixel data offset.
        BinaryConverter.writeInt(data, 46, 0);    // colorsUsed.
        BinaryConverter.writeInt(data, 50, 0);    // colorsImportant.
    }

    /**
     * Fills the mask and colour-space fields of a 108-byte header at indices 54 to 107; the masks
     * are stored red, green, blue, alpha even though alpha is the first argument.
     */
    private void writeColorHeader(int alphaMask, int redMask, int greenMask, int blueMask) {
        BinaryConverter.writeInt(data, 54, redMask);
        BinaryConverter.writeInt(data, 58, greenMask);
        BinaryConverter.writeInt(data, 62, blueMask);
        BinaryConverter.writeInt(data, 66, alphaMask);
        BinaryConverter.writeInt(data, 70, PROFILE_MAGIC);    // colorSpace type.
        // The remaining fields of that header are zeroed up to index 107; indices 108 to 121 are
        // zero from allocation.
        Arrays.fill(data, 74, 108, (byte) 0);
    }

    /// <summary>
    /// Sets raw data of a BMP bitmap (info header and following data).
    /// </summary>
    public void setRawData(byte[] raw, int index, int rawLength, boolean isCompressed) throws IOException {
        // Copies rawLength bytes starting at index, an info header and its data, behind a newly
        // written file header; under 40 bytes it clears image and length and leaves data
        // unchanged.
        this.length = rawLength;

        if (length < 40) {    // Not enough data.
            // Not enough data. data is null to indicate no data was read.
            image = null;
            length = 0;
            return;
        }

        int dataLength = FILE_HEADER_SIZE + length;

        // Round up past the nearest 4-byte boundary.
        if (dataLength % 4 != 0) {
            // Lengths not on a 4-byte boundary gain up to one extra word: 14 + 41 = 55 becomes 60,
            // while 14 + 42 = 56 stays 56.
            dataLength = (dataLength / 4 + 2) * 4;
        }

        data = new byte[dataLength];

        // Copy header without moving it.
        for (int i = 0; i < length; i++) {
            data[FILE_HEADER_SIZE + i] = raw[index + i];
        }

        // Pad image.
        for (int i = FILE_HEADER_SIZE + length; i < dataLength; i++) {
            data[i] = 0;
        }

        // Write file header.
        data[0] = 'B';
        data[1] = 'M';
        // The file size field here is 14 + length, not the padded array length that
        // writeFileHeader would store.
        BinaryConverter.writeInt(data, 2, FILE_HEADER_SIZE + length);
        BinaryConverter.writeInt(data, 6, 0);

        // Determine pixel data offset.
        int size = BinaryConverter.readInt(raw, index);
        int bpp = BinaryConverter.readShort(raw, index + 14);
        // The field at header offset 32 is the colours-used count; 0 is taken as a full table of
        // 2^bpp entries.
        int paletteSize = BinaryConverter.readInt(raw, index + 32);    // paletteSize.
        if (paletteSize == 0) {
            paletteSize = 1 << bpp;
        }
        // && binds tighter than ||, so the palette is dropped for compressed data above 8 bits per
        // pixel or for any data above 16.
        if (isCompressed && bpp > 8 || bpp > 16) {
            paletteSize = 0;
        }
        // Compressed entries count 2 bytes, others 4; an uncompressed 8-bit bitmap with a 40-byte
        // header and colorsUsed 0 gets a pixel offset of 14 + 40 + 1024 = 1078.
        BinaryConverter.writeInt(data, 10, FILE_HEADER_SIZE + size + paletteSize * (isCompressed ? 2 : 4));
    }

    /// <summary>
    /// Reads in full bitmap (core header + image data).
    /// </summary>
    public int readBitmap(byte[] raw, int index, int limit) throws FormatException {
        // Decodes a compact record: an 8-byte header of width, height, planes and bits per pixel
        // as unsigned 16-bit values, then rows padded to 2 bytes. Pixels are drawn into a 3-byte
        // BGR image, and data receives a copy of the record itself, not a BMP file; the return
        // value is the record's byte count.
        int start = index;

        // At least 16 bytes are required even though the header uses 8.
        if (limit - index < 16) {
            // Not enough data. data is null to indicate no data was read.
            image = null;
            length = 0;
            return 0;
        }

        int width = BinaryConverter.readUnsignedShort(raw, index);
        index += 2;
        int height = BinaryConverter.readUnsignedShort(raw, index);
        index += 2;
        int planes = BinaryConverter.readUnsignedShort(raw, index);
        index += 2;
        int bpp = BinaryConverter.readUnsignedShort(raw, index);
        index += 2;

        if (planes != 1) {
            throw new FormatException("Error reading bitmap.");
        }

        // Rows are padded to 16 bits, computed in long so width times depth does not overflow;
        // width 10 at 1 bit gives (10 + 15) / 16 * 2 = 2 bytes, and records whose rows run past
        // limit are rejected.
        long rowBytes = (((long) width * bpp + 15) / 16) * 2;
        if (rowBytes * height > limit - index) {
            throw new FormatException("Error reading bitmap.");
        }

        int rowSize = (int) rowBytes;

        BufferedImage bitmap = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
        int[] palette;

        switch (bpp) {
            case 1:
            case 2:
            case 4:
                // Depths 1, 2 and 4 use an evenly spaced gray palette, v = round(255 * i / (colors
                // - 1)); at 2 bits that gives 0, 85, 170 and 255.
                int pixelsPerByte = 8 / bpp;
                int shift = 8 - bpp;
                int colorsUsed = 1 << bpp;
                palette = new int[colorsUsed];
                for (int i = 0; i < colorsUsed; i++) {
                    int v = (int) (255.0 * i / (colorsUsed - 1) + 0.5);
                    palette[i] = v | (v << 8) | (v << 16);
                }
                for (int y = 0; y < height; y++) {
                    int remaining = 0;
                    int pos = index;
                    byte b = 0;
                    for (int x = 0; x < width; x++) {
                        if (remaining == 0) {
                            remaining = pixelsPerByte;
                            b = raw[pos++];
                        }
                        // The pixel is the top bpp bits of the current byte; shifting left by bpp
                        // brings the next pixel up, and a new byte is fetched after pixelsPerByte
                        // pixels.
                        bitmap.setRGB(x, y, palette[(b & 0xFF) >> shift]);
                        b <<= bpp;
                        remaining--;
                    }
                    index += rowSize;
                }
                break;
            case 8:
                for (int y = 0; y < height; y++) {
                    int pos = index;
                    for (int x = 0; x < width; x++) {
                        int v = raw[pos++] & 0xFF;
                        // Each 8-bit value is used as a gray level in all three channels.
                        bitmap.setRGB(x, y, v | (v << 8) | (v << 16));
                    }
                    index += rowSize;
                }
                break;
            case 16:
                for (int y = 0; y < height; y++) {
                    int pos = index;
                    for (int x = 0; x < width; x++) {
                        int v = BinaryConverter.readShort(raw, pos);
                        pos += 2;
                        int color;
                        // Each 5-bit field is scaled to 0 to 255 with rounding, so 31 becomes 255
                        // and 16 becomes 132.
                        int r = (int) (((v & 31) / 31.0 * 255.0) + 0.5);    // Convert range 0-31 to 0-255.
                        v >>= 5;
                        int g = (int) (((v & 31) / 31.0 * 255.0) + 0.5);    // Convert range 0-31 to 0-255.
                        v >>= 5;
                        int b = (int) (((v & 31) / 31.0 * 255.0) + 0.5);    // Convert range 0-31 to 0-255.
                        // The lowest 5 bits land in the low byte of the setRGB value, the next 5
                        // in the middle byte and the next 5 in bits 16 to 23.
                        color = r | (g << 8) | (b << 16);
                        bitmap.setRGB(x, y, color);
                    }
                    index += rowSize;
                }
                break;
            case 24:
            case 32:
                int bytesPerPixel = bpp / 8;
                for (int y = 0; y < height; y++) {
                    int pos = index;
                    for (int x = 0; x < width; x++) {
                        // The first three bytes of each pixel are combined least significant
                        // first, and setRGB reads the low byte as blue; at 32 bits the fourth byte
                        // is skipped.
                        int v = (raw[pos] & 0xFF) | ((raw[pos + 1] & 0xFF) << 8) | ((raw[pos + 2] & 0xFF) << 16);
                        pos += bytesPerPixel;
                        bitmap.setRGB(x, y, v);
                    }
                    index += rowSize;
                }
                break;
            default:
                throw new FormatException("Error reading bitmap: unknown pixel format.");
        }

        this.image = bitmap;
        // length counts the 8 header bytes plus the rows, and data holds exactly those record
        // bytes.
        this.length = index - start;
        this.data = new byte[length];
        for (int i = 0; i < data.length; i++) {
            data[i] = raw[start++];
        }

        return length;
    }


    /// <summary>
    /// Reads in bitmap planes.
    /// </summary>
    public int readDibData(byte[] raw, int index, int limit) throws FormatException {
        // Decodes a compact record with a 10-byte header (reserved word, width, height, stored row
        // length, one skipped byte, bits per pixel) followed by rows padded to 2 bytes. It
        // rebuilds a top-down BMP in data with a gray palette and 4-byte-aligned rows, then
        // decodes that. Under 16 bytes it clears image, data and length and returns 0; otherwise
        // it returns the number of record bytes consumed.
        int start = index;

        if (limit - index < 16) {
            // Not enough data. data is null to indicate no data was read.
            image = null;
            length = 0;
            this.data = null;
            return 0;
        }

        short reserved = BinaryConverter.readShort(raw, index);
        index += 2;
        short width = BinaryConverter.readShort(raw, index);
        index += 2;
        short height = BinaryConverter.readShort(raw, index);
        index += 2;
        BinaryConverter.readShort(raw, index);    // Stored row length, not used.
        index += 2;
        index++;

        byte bpp = raw[index++];

        // Width and height are read as signed 16-bit values, so values above 32767 come out
        // negative and are rejected here, as is a negative depth byte.
        if (width < 0 || height < 0 || bpp < 0) {
            throw new FormatException("Error reading bitmap.");
        }

        // Stored rows are 2-byte aligned and BMP rows 4-byte aligned; width 40 at 1 bit gives 6
        // stored bytes and an 8-byte BMP row.
        int rowDataLength = (bpp * width + 15) / 16 * 2;
        int rowSize = (bpp * width + 31) / 32 * 4;

        if ((long) rowDataLength * height > limit - index) {
            throw new FormatException("Error reading bitmap.");
        }

        int colorsUsed = 0;
        if (bpp < 16) {
            colorsUsed = 1 << bpp;
        }

        // Build the BMP file and info headers in front of the padded pixel rows.
        int headerLength = 14 + 40 + (4 * colorsUsed);
        int imageLength = rowSize * height;
        data = new byte[headerLength + imageLength];
        length = data.length - FILE_HEADER_SIZE;
        // The info header takes its size from image, so an image of the stored size stands in
        // until the rows below are decoded.
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        this.writeFileHeader(headerLength);
        this.writeInfoHeader(40, bpp, 0, imageLength, 0, 0);

        // The stored bitmap has no colour table, so the palette is filled with a gray ramp.
        for (int i = 0; i < colorsUsed; i++) {
            byte g = (byte) (i * 255 / (colorsUsed - 1));
            int pp = FILE_HEADER_SIZE + 40 + i * 4;
            data[pp] = g;
            data[pp + 1] = g;
            data[pp + 2] = g;
        }

        // Each stored row moves into its padded BMP row slot; padding bytes stay zero.
        for (int i = 0; i < image.getHeight(); i++) {
            System.arraycopy(raw, index + (rowDataLength * i), data, headerLength + (rowSize * i), rowDataLength);
        }
        // Because writeInfoHeader stored a negative height, the decoder reads these rows top-down
        // in the order they were copied.
        image = decodeImage(data);

        // The consumed count is the 10 header bytes plus the unpadded rows.
        return index + rowDataLength * height - start;
    }

    /// <summary>
    /// Helper function. Decodes this pattern as image.
    /// </summary>
    static BufferedImage decodeImage(byte[] data) {
        // No format array is passed, so the compression code is not reported.
        return decodeImageFormat(data, null);
    }

    /// <summary>
    /// Helper function. Decodes this pattern as image for known bitmap formats.
    /// </summary>
    static BufferedImage decodeImageFormat(byte[] data, int[] format) {
        // Parses a BMP file and returns its image, or null when the header is too short, a size or
        // offset is out of range, the pixels do not fit, or the compression is 1, 2 or an unlisted
        // code; format[0], when given, receives the compression field. Uncompressed palette data
        // becomes an IndexColorModel raster, 24-bit data a byte component raster, and other depths
        // and bitfields a direct-colour raster; JPEG and PNG payloads go to ImageIO.
        BufferedImage image = null;
        ColorModel cm = null;

        // Decode BMP format.
        if (data.length < FILE_HEADER_SIZE + 4) {
            return null;
        }
        int pixelDataOffset = BinaryConverter.readInt(data, 10);
        int offset = FILE_HEADER_SIZE;
        int size = BinaryConverter.readInt(data, offset);
        // The header must be at least the 12-byte core size and fit inside data, and the pixel
        // offset must lie within the array.
        if (size < 12 || size > data.length - offset || pixelDataOffset < 0 || pixelDataOffset > data.length) {
            return null;
        }
        int width;
        int height;
        short bpp;
        int format2 = FORMAT_RGB;
        int colorsUsed = 0;
        int colorsImportant = 0;
        int redBitmask = 0;
        int greenBitmask = 0;
        int blueBitmask = 0;
        int alphaBitmask = 0;
        int colorsInColorTable = 0;

        // The 12-byte core header stores width, height and depth as 16-bit values at offsets 4, 6
        // and 10 and has no compression field, so format2 stays RGB.
        if (size == 12) {
            // OS/2 bitmap info header.
            width = BinaryConverter.readShort(data, offset + 4);
            height = BinaryConverter.readShort(data, offset + 6);
            bpp = BinaryConverter.readShort(data, offset + 10);
        } else {
            // Windows bitmap info header.
            if (data.length - offset < 36) {
                return null;
            }
            width = BinaryConverter.readInt(data, offset + 4);
            height = BinaryConverter.readInt(data, offset + 8);
            bpp = BinaryConverter.readShort(data, offset + 14);
            format2 = BinaryConverter.readInt(data, offset + 16);
            colorsUsed = BinaryConverter.readInt(data, offset + 32);

            // Masks follow the first 40 header bytes, either inside a larger header or as the
            // 12-byte bitfields block; the alpha mask is read only when the header is longer than
            // 52 bytes.
            if (size > 40 || format2 == FORMAT_BITFIELDS) {
                if (data.length - offset < 52) {
                    return null;
                }
                redBitmask = BinaryConverter.readInt(data, offset + 40);
                greenBitmask = BinaryConverter.readInt(data, offset + 44);
                blueBitmask = BinaryConverter.readInt(data, offset + 48);
                if (size > 52) {
                    if (data.length - offset < 56) {
                        return null;
                    }
                    alphaBitmask = BinaryConverter.readInt(data, offset + 52);
                }
            }
        }

        int dibHeight = Math.abs(height);

        // The compression code is reported before the pixel checks, so it is set even when null is
        // returned below.
        if (format != null) {
            format[0] = format2;
        }

        switch (format2) {
            case FORMAT_RGB:
                // Width 100, depth 24 and height -50 need rows of (2400 + 31) / 32 * 4 = 300
                // bytes, 15000 bytes in all after the pixel offset.
                if (!isPixelDataInRange(width, height, bpp, (((long) width * bpp + 31) / 32) * 4, data.length - pixelDataOffset)) {
                    return null;
                }
                int rowSize = ((width * bpp + 31) / 32) * 4;
                if (bpp == 1) {
                    if (offset + size + 12 > data.length) {
                        return null;
                    }
                    // Three 4-byte table entries are read, so 12 bytes must follow the header,
                    // while the colour model uses only the first two.
                    colorsInColorTable = 2;
                    byte[] colorTable = new byte[colorsInColorTable * 3 + 3];
                    int i = 0;
                    for (int c = 0; c < 3; c++) {
                        int o = offset + size + c * 4;
                        colorTable[i++] = data[o + 2];    // red.
                        colorTable[i++] = data[o + 1];    // green.
                        colorTable[i++] = data[o];    // blue.
                    }
                    cm = new IndexColorModel(bpp, colorsInColorTable, colorTable, 0, false);

                    image = buildRasterImage(cm, width, height, data, pixelDataOffset, bpp, rowSize);
                } else if (bpp <= 8) {
                    // The table size comes from the gap between info header and pixel offset; an
                    // 8-bit file with a 40-byte header and pixel offset 1078 yields (1078 - 14 -
                    // 40) / 4 = 256 entries.
                    colorsInColorTable = (pixelDataOffset - offset - size) / 4;
                    if (colorsInColorTable < 1) {
                        return null;
                    }
                    byte[] colorTable = new byte[colorsInColorTable * 3 + 3];
                    int i = 0;
                    for (int c = 0; c < colorsInColorTable; c++) {
                        int o = offset + size + c * 4;
                        // Entries are stored blue, green, red and a spare byte; they are reordered
                        // to red, green, blue for the colour model.
                        colorTable[i++] = data[o + 2];    // red.
                        colorTable[i++] = data[o + 1];    // green.
                        colorTable[i++] = data[o];    // blue.
                    }
                    cm = new IndexColorModel(bpp, colorsInColorTable, colorTable, 0, false);

                    image = buildRasterImage(cm, width, height, data, pixelDataOffset, bpp, rowSize);
                } else if (bpp == 16) {
                    // 31744, 992 and 31 select bits 10 to 14, 5 to 9 and 0 to 4, five bits each
                    // for red, green and blue.
                    image = buildDirectImage(width, height, data, pixelDataOffset, bpp, 31744, 992, 31, alphaBitmask, rowSize);
                    return normalizeImage(image);
                } else if (bpp == 24) {
                    // Color model for 8-bit sRGB components.
                    cm = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB),
                            false, false,
                            ColorModel.OPAQUE,
                            DataBuffer.TYPE_BYTE);
                    // buildRasterImage reverses each blue-green-red triple so the sRGB byte model
                    // sees red first.
                    image = buildRasterImage(cm, width, height, data, pixelDataOffset, bpp, rowSize);
                } else {
                    // Any other depth, such as 32, uses 8-bit masks for red, green and blue in the
                    // low three bytes and no alpha.
                    image = buildDirectImage(width, height, data, pixelDataOffset, bpp, 16711680, 65280, 255, 0, rowSize);
                    return normalizeImage(image);
                }
                break;
            case FORMAT_BITFIELDS:
                // Bitfields data uses the masks read from the header, with an alpha channel only
                // when the alpha mask is nonzero.
                if (!isPixelDataInRange(width, height, bpp, (((long) width * bpp + 31) / 32) * 4, data.length - pixelDataOffset)) {
                    return null;
                }
                rowSize = ((width * bpp + 31) / 32) * 4;
                image = buildDirectImage(width, height, data, pixelDataOffset, bpp, redBitmask, greenBitmask, blueBitmask, alphaBitmask, rowSize);
                return normalizeImage(image);

            case FORMAT_JPEG:
            case FORMAT_PNG:
                try {
                    // The embedded stream is decoded from the pixel offset to the end of the
                    // array.
                    image = ImageIO.read(new ByteArrayInputStream(data, pixelDataOffset, data.length - pixelDataOffset));
                } catch (IOException e) {
                    // image stays null.
                }
                return image;
            // RLE and unlisted codes leave image null, so null is returned.
            default:
                break;
        }

        // Palette images are passed through normalizeImage; the 24-bit component image is returned
        // as built.
        if (cm != null) {
            if (cm instanceof IndexColorModel) {
                image = normalizeImage(image);
            }
        }

        return image;
    }

    /**
     * Rejects non-positive width, zero height, depths outside 1 to 32, and widths where width *
     * bpp * 4 + 31 would exceed Integer.MAX_VALUE, then requires all rows, counted with the
     * absolute height, to fit in the available bytes.
     */
    private static boolean isPixelDataInRange(int width, int height, int bpp, long rowSize, int available) {
        if (width <= 0 || height == 0 || bpp <= 0 || bpp > 32 || (long) width * bpp * 4 + 31 > Integer.MAX_VALUE) {
            return false;
        }
        return rowSize * Math.abs((long) height) <= available;
    }

    /**
     * Re-encodes the image as PNG and reads it back, so the result is the image ImageIO's PNG
     * reader builds; on IOException or IndexOutOfBoundsException the input image is returned.
     */
    private static BufferedImage normalizeImage(BufferedImage image) {
        // Round-trip the image via PNG.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", stream);
            stream.write(0);
            stream.write(0);
            stream.write(0);
            stream.write(0);
            image = ImageIO.read(new ByteArrayInputStream(stream.toByteArray()));
        } catch (IOException e) {
            // image stays unchanged.
        } catch (IndexOutOfBoundsException e) {
            // image stays unchanged.
        }

        return image;
    }

    /**
     * Copies pixel rows rowSize apart from offset into a packed byte buffer in top-down order and
     * wraps it with cm, using a sample model sized to the absolute height.
     */
    private static BufferedImage buildRasterImage(
            ColorModel cm,
            int width, int height,
            byte[] data, int offset,
            int bpp,
            int rowSize) {
        int dibHeight = Math.abs(height);
        int rowDataLength = (width * bpp + 15) / 16 * 2;

        // The buffer holds dibHeight rows of the 2-byte-aligned row length; multiplying by 4,
        // adding 3 and dividing by 4 yields exactly that product.
        byte[] raster = new byte[(dibHeight * rowDataLength * 4 + 3) / 4];

        int start;
        int delta;

        // A positive height means the file stores the bottom row first, so reading starts at the
        // last stored row and steps back; a negative height is already top-down.
        if (height > 0) {
            start = offset + ((dibHeight - 1) * rowSize);
            delta = -rowSize;
        } else {
            start = offset;
            delta = rowSize;
        }

        if (bpp <= 8) {
            int index = 0;
            // Up to 8 bits per pixel, rows are copied back to back at (width * bpp + 7) / 8 bytes
            // each, so width 10 at 4 bits copies 5 bytes per row and drops the file's padding.
            rowDataLength = (width * bpp + 7) / 8;
            for (int h = 0; h < dibHeight; h++) {
                int p = start;
                for (int i = 0; i < rowDataLength; i++) {
                    raster[index++] = data[p++];
                }
                start += delta;
            }
        } else if (bpp == 16) {
            int index = 0;
            for (int h = 0; h < dibHeight; h++) {
                int p = start;
                for (int i = 0; i < width; i++) {
                    raster[index++] = data[p + 1];
                    raster[index++] = data[p];
                    p += 2;
                }
                start += delta;
            }
        } else if (bpp == 24) {
            int index = 0;
            for (int h = 0; h < dibHeight; h++) {
                int p = start;
                for (int i = 0; i < width; i++) {
                    // Each blue-green-red triple is stored red, green, blue, the band order of the
                    // sRGB component model the caller builds.
                    raster[index++] = data[p + 2];
                    raster[index++] = data[p + 1];
                    raster[index++] = data[p];
                    p += 3;
                }
                start += delta;
            }
        } else if (bpp == 32) {
            int index = 0;
            for (int h = 0; h < dibHeight; h++) {
                int p = start;
                for (int i = 0; i < width; i++) {
                    raster[index++] = data[p + 3];
                    raster[index++] = data[p + 2];
                    raster[index++] = data[p + 1];
                    raster[index++] = data[p];
                    p += 4;
                }
                start += delta;
            }
        }

        DataBuffer buffer = new DataBufferByte(raster, raster.length);

        SampleModel sampleModel = cm.createCompatibleSampleModel(width, dibHeight);
        WritableRaster wr = Raster.createWritableRaster(sampleModel, buffer, null);
        return new BufferedImage(cm, wr, false, null);
    }


    /**
     * Reads pixels rowSize apart into one buffer element per pixel and wraps them in a
     * DirectColorModel built from the masks, top-down like buildRasterImage; depths other than up
     * to 8, 16, 24 and 32 give null.
     */
    private static BufferedImage buildDirectImage(
            int width, int height,
            byte[] data, int offset,
            int bpp,
            int redBitmask,
            int greenBitmask,
            int blueBitmask,
            int alphaBitmask,
            int rowSize) {
        // A nonzero alpha mask selects the four-mask model, so alpha becomes part of the pixel
        // values.
        boolean isAlpha = (alphaBitmask != 0);
        int dibHeight = Math.abs(height);

        ColorModel cm = null;

        int start;
        int delta;

        if (height > 0) {
            start = offset + ((dibHeight - 1) * rowSize);
            delta = -rowSize;
        } else {
            start = offset;
            delta = rowSize;
        }

        DataBuffer buffer = null;
        if (isAlpha) {
            cm = new DirectColorModel(bpp, redBitmask, greenBitmask, blueBitmask, alphaBitmask);
        } else {

            cm = new DirectColorModel(bpp, redBitmask, greenBitmask, blueBitmask);
        }

        // bytesPerPixel is the stride between pixels; each depth gets a buffer whose element holds
        // one whole pixel, a byte, an unsigned short or an int, so the mask bit positions apply to
        // that element.
        int bytesPerPixel = bpp / 8;

        if (bpp <= 8) {
            int index = 0;
            byte[] raster = new byte[width * dibHeight];
            for (int h = 0; h < dibHeight; h++) {
                int p = start;
                for (int i = 0; i < width; i++) {
                    raster[index++] = data[p];
                    p += bytesPerPixel;
                }
                start += delta;
            }
            buffer = new DataBufferByte(raster, raster.length);
        } else if (bpp == 16) {
            int index = 0;
            short[] raster = new short[width * dibHeight];
            for (int h = 0; h < dibHeight; h++) {
                int p = start;
                for (int i = 0; i < width; i++) {
                    raster[index++] = BinaryConverter.readShort(data, p);
                    p += bytesPerPixel;
                }
                start += delta;
            }
            buffer = new DataBufferUShort(raster, raster.length);
        } else if (bpp == 24) {
            int index = 0;
            int[] raster = new int[width * dibHeight];
            for (int h = 0; h < dibHeight; h++) {
                int p = start;
                for (int i = 0; i < width; i++) {
                    raster[index++] = (data[p + 2] << 16) + (data[p + 1] << 8) + data[p];
                    p += bytesPerPixel;
                }
                start += delta;
            }
            buffer = new DataBufferInt(raster, raster.length);
        } else if (bpp == 32) {
            int index = 0;
            int[] raster = new int[width * dibHeight];
            for (int h = 0; h < dibHeight; h++) {
                int p = start;
                for (int i = 0; i < width; i++) {
                    raster[index++] = BinaryConverter.readInt(data, p);
                    p += bytesPerPixel;
                }
                start += delta;
            }
            buffer = new DataBufferInt(raster, raster.length);
        } else {
            return null;
        }

        SampleModel sampleModel = cm.createCompatibleSampleModel(width, dibHeight);
        WritableRaster wr = Raster.createWritableRaster(sampleModel, buffer, null);
        return new BufferedImage(cm, wr, false, null);
    }

    /// <summary>
    /// Returns the length of the data without the file header.
    /// </summary>
    public int getLength() {
        // length excludes the 14-byte file header in most paths; after readBitmap it counts the
        // record bytes instead, and it is 0 whenever data is null.
        if (data == null) {
            return 0;
        } else {
            return length;
        }
    }

    /// <summary>
    /// Returns the length of the payload that defines the bitmap (i.e. no size headers).
    /// </summary>
    public int getPayloadLength() {
        // Returns the same value as getLength.
        if (data == null) {
            return 0;
        }

        return length;
    }


    /// <summary>
    /// Returns the size of the core header plus the packed pixel rows.
    /// </summary>
    public int getTotalSize() {
        // Size of what writeCoreHeader produces: 10 header bytes plus rows padded to 2 bytes,
        // using the depth at index 28 and the size of image; width 20 at 1 bit and height 4 gives
        // 10 + 4 * 4 = 26.
        if (data == null) {
            return 0;
        }

        int rawscanline = (BinaryConverter.readShort(data, 28) * image.getWidth() + 15) / 16 * 2;

        return 10 + rawscanline * image.getHeight();
    }

    /// <summary>
    /// The location of the pixel data.
    /// </summary>
    public int getPixelDataOffset() {
        // The pixel data offset from index 10, made relative to the data without its file header,
        // which is the layout copyTo writes.
        if (data == null) {
            return 0;
        }

        return BinaryConverter.readInt(data, 10) - FILE_HEADER_SIZE;
    }

    /// <summary>
    /// Returns the size of the data that follows the pixel data offset.
    /// </summary>
    public int getRemainingSize() {
        // Bytes after the pixel data offset in the header-less data; an 8-bit file of 2078 bytes
        // with pixel offset 1078 has length 2064 and yields 1000.
        if (data == null) {
            return 0;
        }

        int pixelDataOffset = BinaryConverter.readInt(data, 10);
        return length - pixelDataOffset + FILE_HEADER_SIZE;
    }

    /// <summary>
    /// Copies the data without the file header into dst.
    /// </summary>
    public int copyTo(byte[] dst, int offset) {
        // Copies length bytes from index 14 on, dropping the file header; dst needs room for
        // length bytes from offset, and the return value is the index after the last byte written.
        if (data == null) {
            return offset;
        }

        System.arraycopy(data, FILE_HEADER_SIZE, dst, offset, length);
        return offset + length;
    }

    /// <summary>
    /// Copies the data without the file header into dst. dst needs to be big enough to
    /// contain the bytes returned by getLength().
    /// </summary>
    public int copyInto(byte[] dst, int offset) {
        // Performs the same copy as copyTo.
        if (data == null) {
            return offset;
        }

        System.arraycopy(data, FILE_HEADER_SIZE, dst, offset, length);
        return offset + length;
    }

    /**
     * Writes the 10-byte record header that readDibData reads, then moves each 4-byte-aligned BMP
     * row into a 2-byte-aligned slot. Needs image and data set: width and height come from image,
     * depth from index 28, and rows are taken top-down from the pixel offset. Returns the offset
     * just past the header, not past the rows.
     */
    public int writeCoreHeader(byte[] dst, int offset) {
        BinaryConverter.writeShort(dst, offset, (short) 0);
        offset += 2;
        BinaryConverter.writeShort(dst, offset, (short) image.getWidth());
        offset += 2;
        BinaryConverter.writeShort(dst, offset, (short) image.getHeight());
        offset += 2;

        short bpp = BinaryConverter.readShort(data, 28);
        int rowDataLength = (bpp * image.getWidth() + 15) / 16 * 2;
        BinaryConverter.writeShort(dst, offset, (short) rowDataLength);
        offset += 2;
        // The byte after the row length is skipped, as readDibData skips it, so whatever dst held
        // there stays.
        offset++;
        dst[offset++] = (byte) bpp;

        int rowSize = ((bpp * image.getWidth() + 31) / 32) * 4;

        int dataOffset = getPixelDataOffset() + 14;    // file header included in next calculation.

        for (int i = 0; i < image.getHeight(); i++) {
            System.arraycopy(data, dataOffset + (rowSize * i), dst, offset + (rowDataLength * i), rowDataLength);
        }

        return offset;
    }

    /**
     * Two instances are equal when their length values match and the first length bytes of their
     * data arrays match from index 0, so the file header is compared, bytes beyond length are not,
     * and image is ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof BmpImage) {
            BmpImage other = (BmpImage) o;
            int index = 0;

            if (length != other.length) {
                return false;
            }

            for (index = 0; index < length; index++) {
                if (data[index] != other.data[index]) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash runs over the same bytes equals compares; a result of 0 is recomputed on every
        // call, and a nonzero result is kept even if data is later replaced.
        if (hashCache == 0) {
            int index = 0;
            int hash = 0;

            for (index = 0; index < length; index++) {
                hash = hash * 31 + data[index];
            }

            hashCache = hash;
        }

        return hashCache;
    }

    /// <summary>
    /// Helper function. Decodes this pattern as image.
    /// </summary>
    public BufferedImage getImage() {
        // Decodes on first call: ImageIO reads the bytes first, and decodeImage handles bytes
        // ImageIO cannot read; any exception leaves image null, and null is returned when both
        // fail. A decoded image is kept for later calls.
        if (image == null) {
            try {
                image = ImageIO.read(new ByteArrayInputStream(data));
            } catch (Exception e) {
                // image stays null.
            }

            if (image == null) {
                try {
                    // Fall back to decoding the bitmap data directly.
                    image = decodeImage(data);
                } catch (Exception e) {
                    // image stays null.
                }
            }
        }

        return image;
    }

    /// <summary>
    ///            The image to set
    ///
    /// </summary>
    public void setImage(BufferedImage image) {
        // Replaces only the image; data, length and the cached hash stay as they were, so the two
        // can describe different pictures.
        this.image = image;
    }

    /// <returns>
    /// the data
    /// </returns>
    public byte[] getData() {
        // Returns the backing array itself, so changes made through it affect this instance.
        return data;
    }

    /**
     * Decoded picture; may be null until getImage decodes data.
     */
    private BufferedImage image;

    /**
     * In most paths the full BMP file bytes, file header included; after readBitmap the compact
     * record bytes.
     */
    byte[] data;

    /**
     * Byte count that equals, hashCode and the copy methods use as their bound; in most paths it
     * is the size of data minus the 14-byte file header.
     */
    int length;
}
