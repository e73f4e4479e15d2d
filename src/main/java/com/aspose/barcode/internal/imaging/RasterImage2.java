/*
 * Abstract raster image whose reads go through a render target held in renderTargetHolder. When no
 * provider is bound, the render target binds a DefaultRenderer on first use. Each read method
 * builds a pixel callback (RegionCopier, LongPixelTileProcessor or ColorSinkAdapter), may wrap it
 * in an AlphaFlattener, and hands it to readRegionToCallback, which clips the bounds to the image.
 * Each write goes through writePixelsLocked under asyncLock and reaches the subclass's writeRegion
 * through DefaultWriter. getModifyDate and updateMetadata combine the source file date with the
 * XMP basic package through the metadata accessors.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.AssemblyRef;
import com.aspose.barcode.internal.arrays.MemoryUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.support3.CallbackRegistry;
import com.aspose.barcode.internal.pixel.PixelConverter;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.xmp.XmpException;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.InsufficientMemoryException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.exceptions3.OverflowException;
import com.aspose.barcode.internal.io.FileInfo;
import com.aspose.barcode.internal.nnt.FileSystem;
import com.aspose.barcode.internal.rendering3.BlockTransformer;
import com.aspose.barcode.internal.rendering3.ByteBlockTransform;
import com.aspose.barcode.internal.rendering3.Initializer;
import com.aspose.barcode.internal.rendering3.PixelRenderer;
import com.aspose.barcode.internal.rendering3.RasterPainter;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.xmp6.PropertySchema;
import com.aspose.barcode.internal.xmp6.XmpDocument;
import com.aspose.barcode.internal.xmp6.XmpHeader;
import com.aspose.barcode.internal.xmp6.XmpMeta;
import com.aspose.barcode.internal.xmp6.XmpTrailer;
import com.aspose.barcode.internal.xmp2.XmpMetadata;
import com.aspose.barcode.internal.xmp2.XmpPropertyNames;

import java.awt.image.BufferedImage;

public abstract class RasterImage2 extends RasterImage implements com.aspose.barcode.internal.rendering3.ProcessingHandler, com.aspose.barcode.internal.rendering3.IntArrayPainter {
    /**
     * getRenderTarget reads the render target from this holder, and bindDataProvider and
     * clearRenderer replace it through CallbackRegistry.
     */
    private ContextHolder renderTargetHolder;
    /**
     * colorType, filter and bitDepth are plain stored values. Their only other use in this class
     * is getStyle, which copies them into the returned settings.
     */
    private com.aspose.barcode.internal.rendering3.BufferCopier colorType;
    private ByteBlockTransform filter;
    private int bitDepth;
    protected XmpDocument metadata;
    /**
     * updateMetadata writes the modify date only while this flag is true. No code in this class
     * resets it apart from the setter.
     */
    private boolean metadataDirty = false;
    /**
     * When true, process, readRegionInto, readRegionPixels, readRegionLegacy and readRegionAsArray
     * wrap their callback in an AlphaFlattener. getPixelValue, getRowValues and readRegionLongs
     * ignore this flag.
     */
    private boolean bufferedAccess = false;
    /**
     * Defaults to true, and initialize sets it to true again. No read or write path in this class
     * consults it.
     */
    private boolean caching = true;
    /**
     * Every pixel write ends in this processor. initialize installs a DefaultWriter, which
     * forwards the pixels to the abstract writeRegion.
     */
    private RasterProcessor pixelWriter;

    /**
     * Both constructors call initialize, so the holder and the writer exist before any read or
     * write.
     */
    protected RasterImage2() {
        this.initialize();
    }

    protected RasterImage2(com.aspose.barcode.internal.rendering3.ItemCollection source) {
        super(source);
        this.initialize();
    }

    public boolean isBufferedAccess() {
        return this.bufferedAccess;
    }

    public void setBufferedAccess(boolean bufferedAccess) {
        this.bufferedAccess = bufferedAccess;
    }

    public boolean isCaching() {
        return this.caching;
    }

    public void setCaching(boolean caching) {
        this.caching = caching;
    }

    public boolean isMetadataDirty() {
        return this.metadataDirty;
    }

    public void setMetadataDirty(boolean metadataDirty) {
        this.metadataDirty = metadataDirty;
    }

    /**
     * Throws in this class. getModifyDate and updateMetadata both reach metadata only through this
     * accessor.
     */
    public XmpDocument getMetadata() {
        throw new NotImplementedException();
    }

    public void setMetadata(XmpDocument metadata) {
        throw new NotImplementedException();
    }

    public final com.aspose.barcode.internal.rendering3.BufferCopier getColorType() {
        return this.colorType;
    }

    public final void setColorType(com.aspose.barcode.internal.rendering3.BufferCopier colorType) {
        this.colorType = colorType;
    }

    public final ByteBlockTransform getFilter() {
        return this.filter;
    }

    public final void setFilter(ByteBlockTransform filter) {
        this.filter = filter;
    }

    public final int getBitDepth() {
        return this.bitDepth;
    }

    public final void setBitDepth(int bitDepth) {
        this.bitDepth = bitDepth;
    }

    /**
     * Starts from the settings returned by the render target's getBounds and overwrites them:
     * colorType goes to the palette, bitDepth to setWidth and filter to the color map.
     */
    @Override
    public final RawDataSettings getStyle() {
        RawDataSettings settings = this.getRenderTarget().getBounds();
        settings.setPalette(this.colorType);
        settings.setWidth(this.bitDepth);
        settings.setColorMap(this.filter);
        return settings;
    }

    /**
     * Fixed to 1-bit indexed RGB in this class, and hasAlpha derives its answer from this format.
     */
    public PixelFormat getDefaultPalette() {
        return PixelFormat.getRgbIndexed1Bpp();
    }

    public int getFrameCount2() {
        return 0;
    }

    /**
     * Fails if the image is disposed. If no provider is bound yet, calling getRenderTarget binds a
     * DefaultRenderer as a side effect before the flag is read.
     */
    @Override
    public final boolean isEnabled() {
        this.checkNotDisposed();
        return this.getRenderTarget().isEnabled();
    }

    /**
     * Resolution is fixed at 96 in both directions here. The matching setters and setResolution
     * discard their arguments.
     */
    public double getHorizontalResolution() {
        return (double)96.0F;
    }

    public void setHorizontalResolution(double resolution) {
    }

    public double getVerticalResolution() {
        return (double)96.0F;
    }

    public void setVerticalResolution(double resolution) {
    }

    public boolean isIndexed() {
        return false;
    }

    public void setIndexed(boolean indexed) {
    }

    /**
     * isIndexed returns false in this class, so this is also false unless isIndexed is overridden.
     */
    public boolean hasTransparentColor() {
        return isIndexed();
    }

    public ArgbColor getTransparentColor() {
        return ArgbColor.EMPTY;
    }

    /**
     * True when the pixel format carries an alpha channel: gray with two channels, BGR or RGB with
     * four, CMYK with five.
     */
    public boolean hasAlpha() {
        PixelFormat format = this.getDefaultPalette();
        int channels = format.getChannelCount();
        switch (format.getColorType()) {
            case 0:
                return channels == 2;
            case 1:
            case 2:
                return channels == 4;
            case 4:
                return channels == 5;
            // Any other color type code, 3 included, reports no alpha whatever the channel count.
            default:
                return false;
        }
    }

    public boolean hasBackgroundColor() {
        return false;
    }

    public ArgbColor getBackgroundColor() {
        return ArgbColor.EMPTY;
    }

    public void setBackgroundColor(ArgbColor color) {
    }

    /**
     * Goes through getRenderTarget, so the call may bind a DefaultRenderer first.
     */
    public final com.aspose.barcode.internal.rendering3.ProcessingHandler getDataProvider() {
        return this.getRenderTarget().getPage();
    }

    /**
     * Rejects null, unlike attachDataProvider and bindDataProvider, which pass any value straight
     * to CallbackRegistry.
     */
    protected final void setDataProvider(com.aspose.barcode.internal.rendering3.ProcessingHandler provider) {
        if (provider == null) {
            throw new ArgumentNullException("value");
        } else {
            this.bindDataProvider(provider);
        }
    }

    /**
     * Null when no item collection is set.
     */
    public com.aspose.barcode.internal.rendering3.ItemCollection getSourceStream() {
        return this.getItemCollection() != null ? this.getItemCollection() : null;
    }

    /**
     * Replaces the item collection only when one is already set, and returns whether the
     * replacement happened.
     */
    public boolean replaceSourceIfPresent(com.aspose.barcode.internal.rendering3.ItemCollection source) {
        boolean present = this.getItemCollection() != null;
        if (present) {
            this.setItemCollection(source);
        }

        return present;
    }

    /**
     * When the holder is empty, binds a DefaultRenderer. Until a real provider is attached, reads
     * then get the filled buffers from readPixelsAsync and readRawDataAsync.
     */
    public PageRenderer getRenderTarget() {
        if (this.renderTargetHolder.getState() == null) {
            this.bindDataProvider(new DefaultRenderer(this));
        }

        return this.renderTargetHolder.getState();
    }

    public BufferedImage toBufferedImage() {
        return BitmapImage.toBufferedImage(this.createBitmap());
    }

    /**
     * Reads the whole image as ARGB values through readRegionPixels, so bufferedAccess applies. It
     * writes them into a new bitmap of the same size and passes the item collection on to the
     * converter.
     */
    BitmapImage createBitmap() {
        BitmapImage bitmap = new BitmapImage(this.getWidth(), this.getHeight());
        int[] pixels = this.readRegionPixels(this.getBounds().copy());
        PixelConverter.writePixelsInRect(bitmap, pixels, this.getBounds().copy(), this.getItemCollection());
        return bitmap;
    }

    /**
     * Reads the source file's last write time first and returns it at once when preferFileDate is
     * set and the read succeeded. Otherwise the modify date in the XMP basic package wins, and the
     * file date text is only the last fallback. Failures while reading the file are just logged.
     * Runtime failures after that point, including a failed parse of the file date, become
     * XmpException. If neither source yields a date, XmpException is thrown as well.
     */
    public com.aspose.barcode.internal.arrays.Clock getModifyDate(boolean preferFileDate) {
        String dateText = StringUtil.EMPTY;
        String format = "G";
        boolean fromFile = false;

        try {
            try {
                String filePath = this.getSourceName();
                if (!StringUtil.isNullOrEmpty(filePath) && FileSystem.exists(filePath)) {
                    FileInfo fileInfo = new FileInfo(filePath);
                    fileInfo.refresh();
                    // The date is formatted with the "G" pattern here and turned back into a Clock
                    // with Clock.parse later, so it makes a round trip through text.
                    dateText = fileInfo.getLastWriteTime().toFormatString(format);
                    fromFile = true;
                }
            } catch (RuntimeException e) {
                com.aspose.barcode.internal.support.Diagnostics.writeNote(StringUtil.concat(new String[]{"Exception on RasterImage.GetModifyDate: ", e.toString()}));
            }

            // fromFile is true only after a successful file read. With preferFileDate set but no
            // readable file, the metadata is still consulted.
            if (preferFileDate && fromFile) {
                return com.aspose.barcode.internal.arrays.Clock.parse(dateText);
            }

            // Fall back to the modify date stored in the XMP metadata.
            XmpDocument document = this.getMetadata();
            if (document != null) {
                PropertySchema[] packages = document.getPackages();
                for (PropertySchema schema : packages) {
                    XmpMetadata basicPackage = BitUtil.tryCast(schema, XmpMetadata.class);
                    // The first XmpMetadata package holding a modify date decides the result. A
                    // stored Clock is returned as a copy. A ClassCastException means the value is
                    // held as text, and that text is parsed instead.
                    if (basicPackage != null && basicPackage.containsKey(XmpPropertyNames.MODIFY_DATE)) {
                        try {
                            return BitUtil.cast(basicPackage.getValue(XmpPropertyNames.MODIFY_DATE), com.aspose.barcode.internal.arrays.Clock.class).copy();
                        } catch (ClassCastException e) {
                            return com.aspose.barcode.internal.arrays.Clock.parse((String)basicPackage.getValue(XmpPropertyNames.MODIFY_DATE));
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw new XmpException("Couldn't get the last modified date for the image", e);
        }

        // Reached when there is no metadata or it has no modify date. Empty text means the file
        // gave no date either.
        if (!StringUtil.isNullOrEmpty(dateText)) {
            return com.aspose.barcode.internal.arrays.Clock.parse(dateText);
        } else {
            throw new XmpException("Couldn't get the last modified date for the image");
        }
    }

    /**
     * Hands the area to AreaProcessor.process with a PixelReader. That reader gives the renderer a
     * buffer from createFilledBuffer, not pixels read from any source. DefaultRenderer.process
     * routes here.
     */
    public final void readPixelsAsync(Bounds bounds, PixelRenderer renderer) {
        RasterImage2.PixelReader reader = new RasterImage2.PixelReader(this, renderer);
        AreaProcessor.process(bounds.copy(), reader);
    }

    /**
     * Uses the same AreaProcessor path, but with a RawDataWriter, which hands the painter a zeroed
     * byte buffer from createRawBuffer. DefaultRenderer.render routes here.
     */
    public final void readRawDataAsync(Bounds bounds, RasterPainter painter, RawDataSettings settings) {
        RasterImage2.RawDataWriter writer = new RasterImage2.RawDataWriter(this, painter, settings);
        AreaProcessor.process(bounds.copy(), writer);
    }

    /**
     * Every element starts as the item collection's first value when a collection is set,
     * otherwise as the ARGB value of the empty color. The size is width times height, multiplied
     * in long: a 3x2 area gives 6 entries.
     */
    public final int[] createFilledBuffer(Bounds bounds) {
        int fillValue = ArgbColor.EMPTY.toArgb();
        if (this.getItemCollection() != null) {
            fillValue = this.getItemCollection().valueAt(0);
        }

        try {
            int[] buffer = new int[(int)((long)bounds.getWidth() * bounds.getHeight())];

            for(int index = 0; index < buffer.length; ++index) {
                buffer[index] = fillValue;
            }

            return buffer;
        } catch (OverflowException e) {
            throw new InsufficientMemoryException();
        }
    }

    public final byte[] createRawBuffer(Bounds bounds, RawDataSettings settings) {
        // Null settings are rejected before any size is computed.
        if (settings == null) {
            throw new ArgumentNullException("rawDataSettings");
        } else {
            long lineSize;
            int left = bounds.getLeft();
            int right = bounds.getRight();
            if (left == 0 && right == this.getWidth()) {
                lineSize = settings.getLineSize();
            } else {
                // Only the bytes spanning the requested columns are needed per line.
                int bitsPerPixel = settings.getDataLayout().getBitsPerPixel();
                // A partial row covers the byte holding the left edge up to the byte holding the
                // right edge. For 24 bits per pixel with left 2 and right 5: leftBytes = 48/8 = 6
                // and lineSize = (120+7)/8 - 6 = 9, which is three pixels of 3 bytes. For 1 bit
                // with left 3 and right 10: 0 and (10+7)/8 - 0 = 2.
                int leftBytes = bitsPerPixel * left / 8;
                lineSize = (bitsPerPixel * right + 7) / 8 - leftBytes;
            }

            // Computed in long. For example, 9 bytes per line over 4 rows is 36 bytes, and a zero
            // height gives an empty array.
            long totalSize = lineSize * bounds.getHeight();

            try {
                return new byte[(int)totalSize];
            } catch (OverflowException e) {
                throw new InsufficientMemoryException();
            }
        }
    }

    /**
     * Reads a 1x1 region through a RegionCopier with no AlphaFlattener, whatever bufferedAccess
     * says. A null or empty result raises XmpException instead of returning a value.
     */
    public final int getPixelValue(int x, int y) {
        this.checkNotDisposed();
        Bounds bounds = new Bounds(x, y, 1, 1);
        RegionCopier copier = new RegionCopier(bounds.copy());
        this.readRegionToCallback(bounds.copy(), copier);
        if (copier.getPixels() != null && copier.getPixels().length != 0) {
            return copier.getPixels()[0];
        } else {
            throw new XmpException("Cannot get pixel in evaluation mode. Please set license first.");
        }
    }

    public final ArgbColor getPixel(int x, int y) {
        return ArgbColor.fromArgb(this.getPixelValue(x, y));
    }

    /**
     * Both single-pixel setters go through writePixelsLocked with a 1x1 region. Each call
     * therefore takes asyncLock and marks the image modified.
     */
    public final void setPixelValue(int x, int y, int argb) {
        this.writePixelsLocked(new Bounds(x, y, 1, 1), new int[]{argb});
    }

    public final void setPixel(int x, int y, ArgbColor color) {
        this.writePixelsLocked(new Bounds(x, y, 1, 1), new int[]{color.toArgb()});
    }

    public final ArgbColor[] getRowPixels(int y) {
        return ColorUtils2.toColors(this.getRowValues(y));
    }

    /**
     * Reads the full-width row y without alpha flattening and returns whatever the copier
     * collected, which may be null.
     */
    public final int[] getRowValues(int y) {
        this.checkNotDisposed();
        Bounds bounds = new Bounds(0, y, this.getWidth(), 1);
        RegionCopier copier = new RegionCopier(bounds.copy());
        this.readRegionToCallback(bounds.copy(), copier);
        return copier.getPixels();
    }

    public final void setRowPixels(int y, ArgbColor[] colors) {
        this.setRowValues(y, ColorUtils2.toArgbArray(colors));
    }

    /**
     * The array is expected to hold getWidth() values for row y. It is passed on to the writer
     * without a length check.
     */
    public final void setRowValues(int y, int[] pixels) {
        this.checkNotDisposed();
        this.writePixelsLocked(new Bounds(0, y, this.getWidth(), 1), pixels);
    }

    /**
     * Entry point of the ProcessingHandler contract. It is the same clipped read as
     * readRegionPixels, but delivers the pixels to the caller's renderer instead of collecting
     * them.
     */
    @Override
    public final void process(Bounds bounds, com.aspose.barcode.internal.rendering3.PixelRenderer renderer) {
        this.checkNotDisposed();
        com.aspose.barcode.internal.rendering3.PixelRenderer target = this.isBufferedAccess() ? new AlphaFlattener(renderer) : renderer;
        this.readRegionToCallback(bounds.copy(), target);
    }

    /**
     * Converts each delivered block from ARGB integers into ArgbColor values before the
     * transformer sees it.
     */
    public final void readRegionInto(Bounds bounds, com.aspose.barcode.internal.rendering3.BlockTransformer transformer) {
        this.checkNotDisposed();
        ColorSinkAdapter adapter = new ColorSinkAdapter(transformer);
        com.aspose.barcode.internal.rendering3.PixelRenderer target = this.isBufferedAccess() ? new AlphaFlattener(adapter) : adapter;
        this.readRegionToCallback(bounds.copy(), target);
    }

    public final int[] readRegionPixels(Bounds bounds) {
        this.checkNotDisposed();
        RegionCopier copier = new RegionCopier(bounds.copy());
        com.aspose.barcode.internal.rendering3.PixelRenderer target = this.isBufferedAccess() ? new AlphaFlattener(copier) : copier;
        this.readRegionToCallback(bounds.copy(), target);
        return copier.getPixels();
    }

    /**
     * Collects long pixel values through a LongPixelTileProcessor and never applies the
     * AlphaFlattener.
     */
    public final long[] readRegionLongs(Bounds bounds) {
        this.checkNotDisposed();
        LongPixelTileProcessor processor = new LongPixelTileProcessor(bounds.copy());
        this.readRegionToCallback(bounds.copy(), processor);
        return processor.getPixels();
    }

    public final ArgbColor[] readRegionColors(Bounds bounds) {
        return ColorUtils2.toColors(this.readRegionPixels(bounds.copy()));
    }

    /**
     * Same read as readRegionPixels, converted to CmykColor. Null pixels give a null array.
     */
    @Deprecated
    public final CmykColor[] readRegionLegacy(Bounds bounds) {
        this.checkNotDisposed();
        RegionCopier copier = new RegionCopier(bounds.copy());
        com.aspose.barcode.internal.rendering3.PixelRenderer target = this.isBufferedAccess() ? new AlphaFlattener(copier) : copier;
        this.readRegionToCallback(bounds.copy(), target);
        int[] pixels = copier.getPixels();
        CmykColor[] colors = null;
        if (pixels != null) {
            colors = CmykColor.fromRgbArray(pixels);
        }

        return colors;
    }

    /**
     * Same read as readRegionPixels, passed through ColorConverter.blackToAlphaArray. Null pixels
     * give null.
     */
    public final int[] readRegionAsArray(Bounds bounds) {
        this.checkNotDisposed();
        RegionCopier copier = new RegionCopier(bounds.copy());
        com.aspose.barcode.internal.rendering3.PixelRenderer target = this.isBufferedAccess() ? new AlphaFlattener(copier) : copier;
        this.readRegionToCallback(bounds.copy(), target);
        int[] pixels = copier.getPixels();
        int[] converted = null;
        if (pixels != null) {
            converted = ColorConverter.blackToAlphaArray(pixels);
        }

        return converted;
    }

    /**
     * Rejects a zero or negative width or height before delegating. Unlike the read paths, the
     * bounds are not clipped to the image here.
     */
    @Override
    public final void render(Bounds bounds, RawDataSettings settings, RasterPainter painter) {
        this.checkNotDisposed();
        if (bounds.getWidth() > 0 && bounds.getHeight() > 0) {
            this.getRenderTarget().renderContentWithBounds(bounds.copy(), settings, painter);
        } else {
            throw new ArgumentException("The rectangle is empty or width and height is negative. Cannot proceed.");
        }
    }

    /**
     * Copies the intersection with clip back into the caller's bounds object, then rejects an
     * empty result. For example, (0,0,10,10) clipped by (5,5,10,10) becomes (5,5,5,5).
     */
    public final void writeRawDataClipped(Bounds bounds, Bounds clip, RawDataSettings settings, RasterPainter painter) {
        this.checkNotDisposed();
        Bounds.intersect(bounds.copy(), clip.copy()).copyTo(bounds);
        if (bounds.getWidth() > 0 && bounds.getHeight() > 0) {
            this.getRenderTarget().renderContentWithBounds(bounds.copy(), settings, painter);
        } else {
            throw new ArgumentException("The rectangle has no common processing area. Cannot proceed.");
        }
    }

    public final void writeRawBytes(byte[] data, int offset, Bounds bounds, RawDataSettings settings) {
        throw new NotImplementedException();
    }

    /**
     * The IntArrayPainter entry. It follows the same locked write path as the pixel setters.
     */
    @Override
    public final void paint(Bounds bounds, int[] pixels) {
        this.writePixelsLocked(bounds.copy(), pixels);
    }

    @Deprecated
    public final void writeRegionLegacy(Bounds bounds, CmykColor[] colors) {
        this.paint(bounds.copy(), CmykColor.toArgbArray(colors));
    }

    public final void writeRegionFromArray(Bounds bounds, int[] pixels) {
        this.paint(bounds.copy(), ColorConverter.blackAlphaToArgbArray(pixels));
    }

    public void setResolution(double horizontalResolution, double verticalResolution) {
    }

    /**
     * With preservePixels, the image content is read, the item collection swapped and the content
     * painted back, all under asyncLock. The finally keeps beginOperationLocked and
     * endOperationLocked paired if reading or painting throws. paint enters asyncLock again
     * through writePixelsLocked, which Java's reentrant monitors allow.
     */
    @Override
    public void setItemCollection(com.aspose.barcode.internal.rendering3.ItemCollection source, boolean preservePixels) {
        if (preservePixels) {
            synchronized(asyncLock) {
                try {
                    this.beginOperationLocked(true);
                    Bounds bounds = this.getBounds().copy();
                    // Reading before the swap captures the content while the old item collection
                    // is still in place.
                    int[] pixels = this.readRegionPixels(bounds.copy());
                    this.setItemCollection(source);
                    this.paint(bounds.copy(), pixels);
                } finally {
                    this.endOperationLocked(true);
                }
            }
        } else {
            this.setItemCollection(source);
        }

    }

    public final void attachDataProvider(com.aspose.barcode.internal.rendering3.ProcessingHandler provider) {
        this.bindDataProvider(provider);
    }

    /**
     * Accepts format code 3 in addition to those the base accepts. writePixelsLocked asks about
     * code 5.
     */
    @Override
    protected boolean isFormatSupported(int format) {
        if (format == 3) {
            return true;
        } else {
            return super.isFormatSupported(format);
        }
    }

    /**
     * Runs only while the dirty flag is set. It uses the existing document, or builds one with a
     * fresh GUID header, then finds or adds an XmpMetadata package, stamps the current time as its
     * modify date and stores the document through setMetadata. Failures are only logged, and the
     * dirty flag is left unchanged.
     */
    protected void updateMetadata() {
        if (this.isMetadataDirty()) {
            try {
                XmpDocument document = this.getMetadata();
                if (document == null) {
                    XmpHeader header = new XmpHeader(AssemblyRef.newGuid().toString());
                    XmpTrailer trailer = new XmpTrailer(true);
                    XmpMeta meta = new XmpMeta();
                    document = new XmpDocument(header, trailer, meta);
                }

                XmpMetadata basicPackage = null;
                PropertySchema[] packages = document.getPackages();
                // Each failed cast assigns null, so basicPackage stays null when no package
                // matches, and the loop stops at the first match.
                for (PropertySchema schema : packages) {
                    basicPackage = BitUtil.tryCast(schema, XmpMetadata.class);
                    if (basicPackage != null) {
                        break;
                    }
                }

                if (basicPackage == null) {
                    basicPackage = new XmpMetadata();
                    document.addPackage(basicPackage);
                }

                basicPackage.setModifyDate(com.aspose.barcode.internal.arrays.Clock.now().copy());
                this.setMetadata(document);
            } catch (RuntimeException e) {
                com.aspose.barcode.internal.support.Diagnostics.writeNote(StringUtil.concat(new String[]{"Exception on RasterImage.UpdateMetadata: ", e.toString()}));
            }

        }
    }

    /**
     * Subclass hook that every pixel write reaches through DefaultWriter. It already runs inside
     * asyncLock with the image marked modified.
     */
    protected abstract void writeRegion(Bounds bounds, int[] pixels);

    /**
     * Unbinds the render target if one is bound, then lets the base class dispose.
     */
    @Override
    protected void onDispose() {
        this.disposeInternal();
    }

    private void initialize() {
        this.renderTargetHolder = new ContextHolder(this);
        this.caching = true;
        this.pixelWriter = new RasterImage2.DefaultWriter();
    }

    /**
     * Public and unchecked. Passing null makes the same CallbackRegistry call as clearRenderer.
     */
    public void bindDataProvider(com.aspose.barcode.internal.rendering3.ProcessingHandler provider) {
        CallbackRegistry.bind(this.renderTargetHolder, provider);
    }

    private void disposeInternal() {
        if (this.renderTargetHolder.getState() != null) {
            this.clearRenderer();
        }

        super.onDispose();
    }

    private void clearRenderer() {
        CallbackRegistry.bind(this.renderTargetHolder, null);
    }

    /**
     * Shared tail of every read. It clips the bounds to the image in place, so only the overlap is
     * rendered: (-2,0,5,1) on a 10-wide image becomes (0,0,3,1). Callers pass copies, so their own
     * rectangles stay unchanged.
     */
    private void readRegionToCallback(Bounds bounds, com.aspose.barcode.internal.rendering3.PixelRenderer renderer) {
        this.checkNotDisposed();
        Bounds.intersect(bounds.copy(), this.getBounds().copy()).copyTo(bounds);
        this.getRenderTarget().renderContent(bounds.copy(), renderer);
    }

    /**
     * Serializes writes on asyncLock. Whether format 5 is supported decides the flag passed to
     * both beginOperationLocked and endOperationLocked, and the finally keeps the two calls
     * paired. The disposed check runs inside that bracket.
     */
    private void writePixelsLocked(Bounds bounds, int[] pixels) {
        synchronized(asyncLock) {
            boolean supported = this.isFormatSupported(5);

            try {
                this.beginOperationLocked(supported);
                this.checkNotDisposed();
                this.setModified(true);
                this.pixelWriter.process(this, bounds.copy(), pixels);
            } finally {
                this.endOperationLocked(supported);
            }

        }
    }

    // Adapts integer pixel callbacks to a color-based transformer.
    private static class ColorSinkAdapter implements com.aspose.barcode.internal.rendering3.PixelRenderer {
        private final BlockTransformer sink;

        public ColorSinkAdapter(BlockTransformer sink) {
            this.sink = sink;
        }

        /**
         * Forwards the bounds and the start and end points as copies, along with the pixels
         * converted to ArgbColor.
         */
        @Override
        public final void render(Bounds bounds, int[] pixels, IntPoint start, IntPoint end) {
            this.sink.transform(bounds.copy(), ColorUtils2.toColors(pixels), start.copy(), end.copy());
        }
    }

    private static class RawDataWriter implements Initializer {
        private final RasterPainter sink;
        private final RasterImage2 owner;
        private final RawDataSettings settings;

        public RawDataWriter(RasterImage2 owner, RasterPainter sink, RawDataSettings settings) {
            this.owner = owner;
            this.sink = sink;
            this.settings = settings;
        }

        @Override
        public final void initialize(Bounds bounds) {
            byte[] buffer = this.owner.createRawBuffer(bounds.copy(), this.settings);
            this.sink.paint(bounds.copy(), buffer, bounds.getLocation().copy(), new IntPoint(bounds.getRight(), bounds.getBottom()));
        }
    }

    private static class PixelReader implements Initializer {
        private final com.aspose.barcode.internal.rendering3.PixelRenderer callback;
        private final RasterImage2 owner;

        public PixelReader(RasterImage2 owner, com.aspose.barcode.internal.rendering3.PixelRenderer callback) {
            this.owner = owner;
            this.callback = callback;
        }

        @Override
        public final void initialize(Bounds bounds) {
            int[] pixels = this.owner.createFilledBuffer(bounds.copy());
            this.callback.render(bounds.copy(), pixels, bounds.getLocation().copy(), new IntPoint(bounds.getRight(), bounds.getBottom()));
            // When MemoryUtils reports an enabled limit, each area is followed by a call to
            // MemoryUtil.collectGarbage.
            if (MemoryUtils.isLimitEnabled()) {
                MemoryUtil.collectGarbage();
            }

        }
    }

    private static class DefaultRenderer implements com.aspose.barcode.internal.rendering3.ProcessingHandler {
        private final RasterImage2 owner;

        public DefaultRenderer(RasterImage2 owner) {
            this.owner = owner;
        }

        @Override
        public final boolean isEnabled() {
            return true;
        }

        /**
         * Fixed 32-bit RGB layout with 4 bytes per pixel, so a width of 100 gives a line size of
         * 400.
         */
        @Override
        public final RawDataSettings getStyle() {
            RawDataSettings settings = new RawDataSettings();
            settings.setDataLayout(PixelFormat.getRgb32Bpp());
            settings.setLineSize(this.owner.getWidth() * 4);
            return settings;
        }

        @Override
        public final void process(Bounds bounds, PixelRenderer renderer) {
            this.owner.readPixelsAsync(bounds.copy(), renderer);
        }

        @Override
        public final void render(Bounds bounds, RawDataSettings settings, RasterPainter painter) {
            this.owner.readRawDataAsync(bounds.copy(), painter, settings);
        }
    }

    private static class DefaultWriter extends RasterProcessor {
        private DefaultWriter() {
        }

        @Override
        public void process(RasterImage2 image, Bounds bounds, int[] pixels) {
            image.writeRegion(bounds.copy(), pixels);
        }
    }
}
