/*
 * Holds a PNG-style image description in one BitmapHeader (color type, size, bit depth,
 * resolution, transparent color, background color, palette) and writes images out as PNG streams.
 * The constructors fill that header from a size and color type, from PNG metadata, or from a given
 * header with a row source, and most property accessors read or write the header directly.
 * saveData turns the header into PngImageInfo and calls writeImage. writeImage emits the signature
 * and header chunk, then the optional palette, physical-dimensions, transparency and background
 * chunks, then the pixel rows through writePixels, and finally the end chunk, in that statement
 * order.
 */
package com.aspose.barcode.internal.bmpwriter;

import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;
import com.aspose.barcode.internal.rendercallbacks.RowSubmitter;
import com.aspose.barcode.internal.png5.BackgroundChunk;
import com.aspose.barcode.internal.png5.EndChunk;
import com.aspose.barcode.internal.png5.GrayBackgroundChunk;
import com.aspose.barcode.internal.png5.HeaderChunk;
import com.aspose.barcode.internal.png5.PaletteBackgroundChunk;
import com.aspose.barcode.internal.png5.PaletteChunk;
import com.aspose.barcode.internal.png5.PhysicalDimensionsChunk;
import com.aspose.barcode.internal.png5.RgbBackgroundChunk;
import com.aspose.barcode.internal.png5.TransparencyChunk;
import com.aspose.barcode.internal.png4.PngEncoder;
import com.aspose.barcode.internal.png4.PngImageCodec;
import com.aspose.barcode.internal.png4.TileAssembler;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PhysicalDimensions;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ImageSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.AbstractRasterImage;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ImageTransformBase;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.tiff4.PngImageInfo;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.imageformats.PngDecoder;
import com.aspose.barcode.internal.pixelconvert.AbstractPixelEncoder;
import com.aspose.barcode.internal.pixelconvert.GrayAlphaEncoder;
import com.aspose.barcode.internal.pixelconvert.GrayscaleEncoder;
import com.aspose.barcode.internal.pixelconvert.PaletteEncoder;
import com.aspose.barcode.internal.pixelconvert.Rgb24Encoder;
import com.aspose.barcode.internal.pixelconvert.Rgba32Encoder;

public class BarcodeBitmap extends ImageTransformBase {
    /**
     * Defaults the third argument to 2, which initSize stores as the color type, so a bitmap built
     * from width and height alone is RGB with 8-bit samples.
     */
    public BarcodeBitmap(int w, int h) {
        this(w, h, 2);
    }
    
    /**
     * The third argument becomes the PNG color type, not a sample depth, because initSize always
     * sets the bit depth to 8. A non-positive width or height throws FormatException.
     */
    public BarcodeBitmap(int w, int h, int bitsDepth) {
        initSize(w, h, bitsDepth);
    }
    
    /**
     * Starts from a header built from the PNG metadata, replaces its width with dpix and its
     * height with dpiy, then applies it. applyHeader calls setHeader again, so the palette is
     * reloaded from the finished header.
     */
    public BarcodeBitmap(PngImageInfo info, int dpix, int dpiy) {
        setHeader(new BitmapHeader(info));
        getHeader().setWidth(BitUtil.toUInt(dpix, 9));
        getHeader().setHeight(BitUtil.toUInt(dpiy, 9));
        applyHeader(getHeader());
    }
    
    /**
     * The row source is registered before the header is applied, and the given header is used as
     * it is.
     */
    public BarcodeBitmap(BitmapHeader h, RowSubmitter o) {
        setDefaultSource(o);
        applyHeader(h);
    }
    
    /**
     * Multiplies the header bit depth by a channel count: one for gray (0) and palette (3), two
     * for gray with alpha (4), three for RGB (2) and four for RGBA (6). For example, depth 8 with
     * type 6 gives 32. Unknown color types fall back to a single channel rather than throwing.
     */
    public int getBitsPerPixel() {
        // channel count depends on the PNG color type
        switch (header.getColorType()) {
            case 0:
                return BitUtil.toInt(getHeader().getBitDepth(), 6);
            case 2:
                return BitUtil.toInt(getHeader().getBitDepth(), 6) * 3;
            case 3:
                return BitUtil.toInt(getHeader().getBitDepth(), 6);
            case 4:
                return BitUtil.toInt(getHeader().getBitDepth(), 6) * 2;
            case 6:
                return BitUtil.toInt(getHeader().getBitDepth(), 6) * 4;
            default:
                return BitUtil.toInt(getHeader().getBitDepth(), 6);
        }
    }
    
    @Override
    public int getHeight() {
        return BitUtil.toInt(getHeader().getHeight(), 10);
    }
    
    @Override
    public double getHorizontalResolution() {
        // The header value is used only once its resolution flag is set; until then the base class
        // value is returned.
        if (getHeader().hasResolution()) {
            return getHeader().getHorizontalResolution();
        }
        
        return super.getHorizontalResolution();
    }
    
    /**
     * Setting either resolution sets the shared flag, so both getters then read from the header,
     * including the axis that was never set.
     */
    @Override
    public void setHorizontalResolution(double data) {
        getHeader().setHorizontalResolution(data);
        getHeader().setHasResolution(true);
    }
    
    /**
     * This mapping matches the one writePixels uses to pick the encoder. Unlike getBitsPerPixel,
     * an unknown color type here throws ArgumentOutOfRangeException.
     */
    @Override
    public PixelFormat getDefaultColorModel() {
        switch (getHeader().getColorType()) {
            case 0:
                return PixelFormat.grayscale();
            case 2:
                return PixelFormat.rgb24BppAlt();
            case 3:
                return PixelFormat.rgbIndexed8Bpp();
            case 4:
                return PixelFormat.grayscaleAlpha16Bpp();
            case 6:
                return PixelFormat.rgba32Bpp();
            default:
                throw new ArgumentOutOfRangeException();
        }
    }
    
    @Override
    public double getVerticalResolution() {
        if (getHeader().hasResolution()) {
            return getHeader().getVerticalResolution();
        }
        
        return super.getVerticalResolution();
    }
    
    @Override
    public void setVerticalResolution(double value) {
        getHeader().setVerticalResolution(value);
        getHeader().setHasResolution(true);
    }
    
    @Override
    public int getWidth() {
        return BitUtil.toInt(getHeader().getWidth(), 10);
    }
    
  	/**
  	 * Reports the header's transparent-color flag. writeImage reads this flag from the image to
  	 * decide whether a transparency chunk is written.
  	 */
  	@Override
    public boolean isIndexed() {
        return header.hasTransparentColor();
    }
    
    @Override
    public void setIndexed(boolean value) {
        header.setHasTransparentColor(value);
    }
    
    /**
     * Returns the header's transparent color, which writeImage copies from the image only when
     * isIndexed is true.
     */
    @Override
    public int getPixelAlignment() {
        return header.getTransparentColor();
    }
    
    @Override
    public void setPixelAlignment(int value) {
        header.setTransparentColor(value);
    }
    
    @Override
    public boolean hasBackgroundColor() {
        return header.hasBackgroundColor();
    }
    
    @Override
    public void setHasBackgroundColor(boolean value) {
        header.setHasBackgroundColor(value);
    }
    
    /**
     * The background color is a packed int whose bits 16-23, 8-15 and 0-7 writeImage reads as red,
     * green and blue.
     */
    @Override
    public int getBackgroundColor() {
        return header.getBackgroundColor();
    }
    
    @Override
    public void setBackgroundColor(int value) {
        header.setBackgroundColor(value);
    }
    
    /**
     * Passing false never removes alpha, and palette or already-alpha types are left unchanged.
     * Example: type 2 becomes 6.
     */
    public void setHasAlpha(boolean value) {
        // Gray and RGB take their alpha variants, color types 4 and 6.
        if (value && (header.getColorType() == 0 || header.getColorType() == 2)) {
            header.setColorType(header.getColorType() + 4);
        }
    }
    
    BitmapHeader getHeader() {
        return header;
    }
    
    /**
     * The header must not be null, because its palette is read right away and handed to
     * setPalette.
     */
    public void setHeader(BitmapHeader value) {
        header = value;
        setPalette(header.getPalette());
    }
    
    /**
     * Shared state: nearly every accessor, saveData and allocateBuffer go through this header, and
     * every constructor sets it through setHeader.
     */
    private BitmapHeader header;
    
    /**
     Writes image to stream
    */
    public static void writeImage(ByteStream s, AbstractRasterImage img,
                                  PngImageInfo meta) {
        // The metadata is validated before the header is built or any byte is written.
        meta.validate();
        
        // Color type and the other PNG fields come from meta, while transparency, background and
        // size are taken from the image below.
        BitmapHeader h = new BitmapHeader(meta);
        // The indexed flag of the image is what decides whether a transparent color is written,
        // and the color is then taken from the image.
        h.setHasTransparentColor(img.isIndexed());
        if (h.hasTransparentColor()) {
            h.setTransparentColor(img.getPixelAlignment());
        }
        
        h.setHasBackgroundColor(img.hasBackgroundColor());
        if (h.hasBackgroundColor()) {
            h.setBackgroundColor(img.getBackgroundColor());
        }
        
        h.setWidth(BitUtil.toUInt(img.getWidth(), 9));
        h.setHeight(BitUtil.toUInt(img.getHeight(), 9));
        
        BitmapStream stream = new BitmapStream(s);
        
        // file signature
        byte[] b = PngDecoder.getSignature();
        stream.write(b, 0, b.length);
        
        new HeaderChunk(h).writeTo(stream);
        
        // Only the palette color type gets a palette chunk. writePalette throws
        // NotSupportedException when the header has no palette, so no later chunk is written in
        // that case.
        if (h.getColorType() == 3) {
            writePalette(stream, h);
        }
        
        if (h.hasResolution()) {
            PhysicalDimensionsChunk ccc = new PhysicalDimensionsChunk();
            // A meter holds 39.3701 inches, so dots per inch times this factor gives pixels per
            // meter, and unit specifier 1 marks the values as per meter. Example: 96 dpi gives
            // 3779.5 before conversion to int.
            double m_per_inch = 39.3701;
            ccc.setPixelsPerUnitX(BitUtil.toInt(h.getHorizontalResolution() * m_per_inch, 14));
            ccc.setPixelsPerUnitY(BitUtil.toInt(h.getVerticalResolution() * m_per_inch, 14));
            ccc.setUnitSpecifier(1);
            ccc.writeTo(stream);
        }
        
        // Only gray, RGB and palette types get a transparency chunk. Types 4 and 6 already carry
        // alpha in every pixel.
        if (h.hasTransparentColor() && (h.getColorType() == 0 ||
                h.getColorType() == 2 ||
                h.getColorType() == 3)) {
            TransparencyChunk hhh = new TransparencyChunk();
            byte[] x = null;
            
            int c = h.getTransparentColor();
            // The transparent color is read as red in bits 16-23, green in bits 8-15 and blue in
            // bits 0-7; any higher bits are ignored.
            byte r = BitUtil.toByte((c >> 16) & 0x000000ff, 9), g = BitUtil.toByte((c >> 8) & 0x000000ff, 9), bl = BitUtil.toByte(c & 0x000000ff, 9);
            
            // Gray stores one 16-bit big-endian sample: the high byte is 0 and the low byte is the
            // integer average of red, green and blue.
            if (h.getColorType() == 0) {
                x = new byte[2];
                x[0] = 0;
                x[1] = BitUtil.toByte((BitUtil.toInt(r, 6) + BitUtil.toInt(g, 6) + BitUtil.toInt(bl, 6))
                    / 3, 9);
            }
            
            // RGB stores three 16-bit samples. Only the low byte of each is set, and the high
            // bytes stay 0 from array creation.
            if (h.getColorType() == 2) {
                x = new byte[6];
                x[1] = r;
                x[3] = g;
                x[5] = bl;
            }
            
            // With a palette, one alpha byte per entry is written, taken from bits 24-31 of each
            // entry, so the transparent color itself is not used. Without a palette, a single byte
            // from the color's low 8 bits is written.
            if (h.getColorType() == 3) {
                if (h.getPalette() == null) {
                    x = new byte[1];
                    x[0] = (byte) (h.getTransparentColor() & 0xff);
                } else {
                    int[] ccs = h.getPalette().getValues();
                    x = new byte[ccs.length];
                    
                    for (int i = 0; i < ccs.length; i++) {
                        x[i] = (byte) ((ccs[i] >> 24) & 0xff);
                    }
                }
            }
            
            hhh.setTransparency(x);
            hhh.writeTo(stream);
        }
        
        if (h.hasBackgroundColor()) {
            BackgroundChunk writer = null;
            
            switch (h.getColorType()) {
                case 0:
                case 4: {
                    GrayBackgroundChunk g1 = new GrayBackgroundChunk();
                    
                    // Gray types store the integer average of the three channels. For example,
                    // 0xFF8000 gives (255 + 128 + 0) / 3 = 127.
                    int c = h.getBackgroundColor();
                    g1.setGray(BitUtil.toShort((((c >> 16) & 0x000000ff) + ((c >> 8) & 0x000000ff) + (c & 0x000000ff)) / 3,
                            9));
                    
                    writer = g1;
                }
                break;
                
                case 2:
                case 6: {
                    RgbBackgroundChunk t = new RgbBackgroundChunk();
                    // RGB types, with or without alpha, hand the packed color to the chunk
                    // unchanged.
                    t.setColor(h.getBackgroundColor());
                    writer = t;
                }
                break;
                
                case 3: {
                    PaletteBackgroundChunk p1 = new PaletteBackgroundChunk();
                    
                    GeometryInfo m = h.getPalette();
                    if (m == null) {
                        throw new NotSupportedException(StringUtil.EMPTY, new FormatException(
                            "You need to specify color palette."));
                    }
                    
                    // The background color is passed to the palette's getValueAt, and the result
                    // is written as the palette index.
                    p1.setPaletteIndex(m.getValueAt(h.getBackgroundColor()));
                    writer = p1;
                }
                break;
                
                // Any other color type throws here, so writer is never null when writeTo is
                // called.
                default:
                    throw new ArgumentOutOfRangeException();
            }
            writer.writeTo(stream);
        }
        // Pixel data follows every optional chunk and comes before the end chunk.
        writePixels(stream, img, h);
        new EndChunk().writeTo(stream);
    }
    
    @Override
    protected void saveData(ByteStream s) {
        // Rebuilds PNG metadata from this image's header: the color type, the resolution when its
        // flag is set, and interlace method 1 mapped to interlaced. writeImage then reads size,
        // transparency and background back from this object.
        PngImageInfo info = new PngImageInfo();
        info.setColorType(getHeader().getColorType());
        if (getHeader().hasResolution()) {
            info.setFilter(new PhysicalDimensions(getHeader().getHorizontalResolution(),
                    getHeader().getVerticalResolution()));
        }
        info.setInterlaced(BitUtil.toInt(getHeader().getInterlaceMethod(), 6) == 1);
        writeImage(s, this, info);
    }
    
    @Override
    protected void allocateBuffer(int w, int h) {
        // Only records the new size in the header; no pixel storage is created here.
        getHeader().setHeight(BitUtil.toUInt(h, 9));
        getHeader().setWidth(BitUtil.toUInt(w, 9));
    }
    
    private static void writePalette(BitmapStream stream, BitmapHeader h) {
        GeometryInfo m = h.getPalette();
        if (m == null) {
            throw new NotSupportedException(StringUtil.EMPTY, new FormatException(
                "You need to specify color palette."));
        }
        new PaletteChunk(m).writeTo(stream);
    }
    
    private static void writePixels(BitmapStream stream, AbstractRasterImage img, BitmapHeader h) {
        // Both branches feed a TileAssembler wrapped around this one PngEncoder. A ready image
        // gets settings that describe the target format and its buffer and is driven through
        // begin; any other image submits rows to a pixel encoder that matches the color type.
        PngEncoder pe = new PngEncoder(stream, h);
        if (img.isReady()) {
            ImageSettings m_ImageSettings = new ImageSettings();
            
            switch (h.getColorType()) {
                case 0:
                    m_ImageSettings.setEncoder(PixelFormat.grayscale());
                    break;
                
                case 2:
                    m_ImageSettings.setEncoder(PixelFormat.rgb24BppAlt());
                    break;
                
                case 3:
                    m_ImageSettings.setEncoder(PixelFormat.rgbIndexed8Bpp());
                    // The palette type also passes the header palette through setPixelFormat.
                    m_ImageSettings.setPixelFormat(h.getPalette());
                    break;
                
                case 4:
                    m_ImageSettings.setEncoder(PixelFormat.grayscaleAlpha16Bpp());
                    break;
                
                case 6:
                    m_ImageSettings.setEncoder(PixelFormat.rgba32Bpp());
                    break;
                
                default:
                    throw new ArgumentOutOfRangeException();
            }
            
            // The image state's dpiX, color map and buffer are copied over. The stride passed
            // through setDpiY is width times encoder bits per pixel over 8: for example, 100
            // pixels at 32 bpp give 400 bytes.
            m_ImageSettings.setDpiX(img.getState()
                    .getDpiX());
            m_ImageSettings.setColorMap(img.getState().getColorMap());
            m_ImageSettings.setBuffer(img.getState().getBuffer());
            // stride in bytes
            m_ImageSettings.setDpiY(img.getWidth() * m_ImageSettings.getEncoder()
                    .getBitsPerPixel() / 8);
            
            TileAssembler finalConverter = new TileAssembler(h, pe);
            img.begin(img.getBounds().copy(), m_ImageSettings, finalConverter);
        } else {
            TileAssembler finalConverter = new TileAssembler(h, pe);
            
            AbstractPixelEncoder pxw;
            
            switch (h.getColorType()) {
                case 0:
                    pxw = new GrayscaleEncoder(finalConverter);
                    break;
                
                case 2:
                    pxw = new Rgb24Encoder(finalConverter);
                    break;
                
                case 3:
                    // The palette encoder receives the header palette, which writePalette has
                    // already required to be non-null for this type.
                    pxw = new PaletteEncoder(finalConverter, h.getPalette());
                    break;
                
                case 4:
                    pxw = new GrayAlphaEncoder(finalConverter);
                    break;
                
                case 6:
                    pxw = new Rgba32Encoder(finalConverter);
                    break;
                
                default:
                    throw new ArgumentOutOfRangeException();
            }
            img.submit(img.getBounds().copy(), pxw);
        }
        // Flush runs once after either path and before writeImage appends the end chunk.
        pe.flush();
    }
    
    /**
     * Adopts the header of a PngImageCodec source. Any other source, or null, gets a new header
     * built from the size and color-type arguments, with the same positivity checks.
     */
    private void initFrom(RowSubmitter o, int w, int h, int bitDepth) {
        setDefaultSource(o);
        if (o == null || !BitUtil.isInstance(o, PngImageCodec.class)) {
            initSize(w, h, bitDepth);
        } else {
            setHeader(((PngImageCodec) o).getHeader());
        }
    }
    
    private void initSize(int w, int h, int bitDepth) {
        // Height is checked before width, so when both are invalid the height message is the one
        // thrown.
        if (h <= 0) {
            throw new FormatException("The height should be positive.");
        }
        if (w <= 0) {
            throw new FormatException("The width should be positive.");
        }
        
        setHeader(new BitmapHeader());
        // The bitDepth argument is stored as the color type, while the sample depth is set to 8
        // just below.
        getHeader().setColorType(bitDepth);
        getHeader().setHeight(BitUtil.toUInt(h, 9));
        getHeader().setWidth(BitUtil.toUInt(w, 9));
        getHeader().setBitDepth((byte) 8);
        applyHeader(getHeader());
    }
    
    /**
     * Delegates to setHeader, so applying a header also reloads the palette from it.
     */
    private void applyHeader(BitmapHeader h) {
        setHeader(h);
    }
}
