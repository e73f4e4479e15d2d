/*
 * Reads and writes rectangular pixel regions of a raster image through a replaceable row source
 * held in defaultSource. A pixel read goes through loadPixelsWithCallback, which clips the region
 * to getBounds. loadRegion then hands it to RegionProcessor.process with a SourceRegionLoader,
 * whose prepare forwards each region it receives to defaultSource.submit. PixelCollector joins the
 * delivered pieces into one array for getPixel, getRow, getPixelsRegion and getColors. Raw reads
 * go begin, loadRawData, defaultSource.begin. Writes go through applyPixels to the subclass's
 * setRegionPixels. The source is closed when replaced or when the image releases its managed
 * state.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.InsufficientMemoryException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.exceptions3.OverflowException;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.rendercallbacks.BlockTransformer;
import com.aspose.barcode.internal.rendercallbacks.ChannelMerger;
import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;
import com.aspose.barcode.internal.rendercallbacks.Preparable;
import com.aspose.barcode.internal.rendercallbacks.RowProcessor;
import com.aspose.barcode.internal.rendercallbacks.RowRendererCallback;
import com.aspose.barcode.internal.rendercallbacks.RowSubmitter;
import com.aspose.barcode.internal.rendercallbacks.TileProcessor;

public abstract class AbstractRasterImage extends Image2 implements RowSubmitter
{
    /**
     * Adapts a RowProcessor to the RowRendererCallback shape, passing the rectangle and both
     * points through copy() before handing them on.
     */
    private static class PixelCallbackAdapter implements RowRendererCallback
    {
        private final RowProcessor pixelHandler;

        public PixelCallbackAdapter(RowProcessor pixelHandler)
        {
            this.pixelHandler = pixelHandler;
        }

        @Override
        public void process(Rectangle2 unscaledRect, int[] colors, Point2 start, Point2 end)
        {
            pixelHandler.process(unscaledRect.copy(), colors, start.copy(), end.copy());
        }
    }

    /**
     * Runs checkRawRegion on each raw block before forwarding it to the target, so a malformed
     * block throws before the target sees it. The overload that takes ColorSettings throws
     * NotImplementedException.
     */
    private static class RawDataWriter implements TileProcessor
    {
        private final TileProcessor target;
        private final AbstractRasterImage owner;
        private final ImageSettings settings;

        public RawDataWriter(AbstractRasterImage owner, ImageSettings settings, TileProcessor target)
        {
            this.target = target;
            this.owner = owner;
            this.settings = settings;
        }

        @Override
        public void process(Rectangle2 unscaledRect, byte[] bytes, Point2 start, Point2 end)
        {
            checkRawRegion(unscaledRect.copy(), bytes, start.copy(), end.copy(), settings);
            target.process(unscaledRect.copy(), bytes, start.copy(), end.copy());
        }

        @Override
        public void process(Rectangle2 unscaledRect, byte[] bytes, Point2 start, Point2 end, ColorSettings colorSettings)
        {
            throw new NotImplementedException();
        }
    }
    /**
     * Builds one row-major int array of region width times height from the pieces a source
     * delivers for the requested region. A piece that exactly matches the region is kept as the
     * result without copying. Other pieces are copied into a single lazily allocated array, only
     * where they overlap the region.
     */
    private static class PixelCollector implements RowRendererCallback
    {

        private int[] pixels;
        private Rectangle2 region = new Rectangle2();

        public PixelCollector(Rectangle2 region) {
            region.copyTo(this.region);
        }

        public int[] getPixels() {
            return pixels;
        }

        @Override
        public void process(Rectangle2 unscaledRect, int[] colors, Point2 startCoord, Point2 endCoord)
        {
            if (unscaledRect.equals(BitUtil.copyRect(this.region))) // the region fully matches requested region
            {
                pixels = colors;
            }
            else
            {
                // Only the overlap is copied; a piece lying wholly outside the region gives an
                // empty intersection and contributes nothing.
                Rectangle2 resultRegion = Rectangle2.intersect(this.region.copy(), unscaledRect.copy()).copy();
                if (resultRegion.getWidth() > 0 && resultRegion.getHeight() > 0)
                {
                    if (pixels == null)
                    {
                        try
                        {
                            // The size is multiplied in long. An OutOfMemoryError or
                            // OverflowException from the allocation is reported as
                            // NotSupportedException.
                            pixels = new int[(int)((long) this.region.getWidth() * this.region.getHeight())];
                        }
                        catch (OutOfMemoryError e)
                        {
                            throw new NotSupportedException("Cannot allocate so many bytes. Use LoadPartialPixels instead.");
                        }
                        catch (OverflowException e)
                        {
                            throw new NotSupportedException("Cannot allocate so many bytes. Use LoadPartialPixels instead.");
                        }
                    }

                    // When the piece spans exactly the region's columns, rows are contiguous in
                    // both arrays, so one arraycopy suffices. With region top 10, width 100 and
                    // piece top 12, toOffset is 200. With piece top 8, toOffset would be -200, so
                    // instead 200 source values are skipped and writing starts at 0.
                    if (unscaledRect.getLeft() == this.region.getLeft() && unscaledRect.getRight() == this.region.getRight()){
                        int offset = 0;
                        int toOffset = (unscaledRect.getTop() - this.region.getTop()) * this.region.getWidth();
                        if (toOffset < 0){
                            offset = toOffset * -1;
                            toOffset = 0;
                        }

                        System.arraycopy(colors, offset, this.pixels, toOffset, resultRegion.getWidth() * resultRegion.getHeight());
                    }
                    else
                    {
                        // Otherwise rows are copied one by one. sourceOffset skips piece rows
                        // above the region and piece columns left of it. With region left 10 and
                        // piece left 5, targetOffset is -5, so the source starts 5 values in and
                        // the target at column 0.
                        int sourceOffset = 0;
                        int targetLine = unscaledRect.getTop() - this.region.getTop();
                        if (targetLine < 0){
                            sourceOffset = (this.region.getTop() - unscaledRect.getTop()) * unscaledRect.getWidth();
                            targetLine = 0;
                        }

                        int targetOffset = unscaledRect.getLeft() - this.region.getLeft();
                        if (targetOffset < 0){
                            sourceOffset += targetOffset * -1;
                            targetOffset = 0;
                        }

                        for (int i = 0; i < resultRegion.getHeight(); i++) {
                            int offset = sourceOffset + i * unscaledRect.getWidth();
                            // targetLine advances one region row per iteration while the source
                            // steps by the piece width, since the two arrays have different
                            // strides.
                            int toOffset = targetLine++ * this.region.getWidth() + targetOffset;
                            System.arraycopy(colors, offset, this.pixels, toOffset, resultRegion.getWidth());
                        }
                    }
                }
            }
        }
    }
    /**
     * Rejects a pixel block that fails checkPixelRegion, then forwards the same block to the next
     * callback.
     */
    private static class ValidatingPixelLoader implements RowRendererCallback
    {
        private final RowRendererCallback next;
        private final AbstractRasterImage owner;

        public ValidatingPixelLoader(AbstractRasterImage owner, RowRendererCallback next)
        {
            this.owner = owner;
            this.next = next;
        }

        @Override
        public void process(Rectangle2 unscaledRect, int[] colors, Point2 startCoord, Point2 endCoord)
        {
            checkPixelRegion(unscaledRect.copy(), colors, startCoord.copy(), endCoord.copy());
            next.process(unscaledRect.copy(), colors, startCoord.copy(), endCoord.copy());
        }
    }
    /**
     * Serves a region with a fresh buffer from createRawBuffer. The start and end points are the
     * rectangle's location and right-bottom corner, the only ones checkRawRegion accepts.
     */
    private static class RawRegionReader implements Preparable
    {
        private final TileProcessor target;
        private final AbstractRasterImage owner;
        private final ImageSettings settings;

        public RawRegionReader(AbstractRasterImage owner, TileProcessor target, ImageSettings settings)
        {
            this.owner = owner;
            this.target = target;
            this.settings = settings;
        }

        @Override
        public void prepare(Rectangle2 region)
        {
            byte[] rawData = owner.createRawBuffer(region.copy(), settings);
            target.process(region.copy(), rawData, region.getLocation().copy(), new Point2(region.getRight(), region.getBottom()));
        }
    }
    /**
     * Serves a region with an array from createDefaultPixels, using the same start and end
     * convention as RawRegionReader.
     */
    private static class PixelRegionReader implements Preparable
    {
        private final RowRendererCallback target;
        private final AbstractRasterImage owner;

        public PixelRegionReader(AbstractRasterImage owner, RowRendererCallback target)
        {
            this.owner = owner;
            this.target = target;
        }

        @Override
        public void prepare(Rectangle2 region)
        {
            int[] pixels = owner.createDefaultPixels(region.copy());
            target.process(region.copy(), pixels, region.getLocation().copy(), new Point2(region.getRight(), region.getBottom()));
        }
    }
    /**
     * Bridges the Preparable callbacks to a RowSubmitter by submitting each prepared region to the
     * source, with the fixed target.
     */
    private static class SourceRegionLoader implements Preparable
    {
        private final RowSubmitter source;
        private final RowRendererCallback target;

        public SourceRegionLoader(RowSubmitter source, RowRendererCallback target)
        {
            this.source = source;
            this.target = target;
        }

        @Override
        public void prepare(Rectangle2 region)
        {
            this.source.submit(region.copy(), target);
        }
    }
    /**
     * Initial source: always ready, and it answers pixel and raw requests with the owner's blank
     * buffers via readPixelRegion and readRawRegion.
     */
    private static class DefaultSource implements RowSubmitter
    {
        private final AbstractRasterImage owner;

        public DefaultSource(AbstractRasterImage owner)
        {
            this.owner = owner;
        }

        @Override
        public boolean isReady()
        {
            return true;
        }

        @Override
        public ImageSettings getState(){
            ImageSettings s = new ImageSettings();
            s.setEncoder(PixelFormat.rgb32Bpp());
            // DpiY carries the line stride in bytes, as checkRawRegion and createRawBuffer read
            // it: 32 bits per pixel gives width times 4, so a 100-pixel image has 400 bytes per
            // line.
            s.setDpiY(owner.getWidth() * 4);
            return s;
        }

        @Override
        public void submit(Rectangle2 rect, RowRendererCallback sink)
        {
            this.owner.readPixelRegion(rect.copy(), sink);
        }

        @Override
        public void begin(Rectangle2 rect, ImageSettings s, TileProcessor sink)
        {
            this.owner.readRawRegion(rect.copy(), sink, s);
        }
    }

    /**
     * Replaced through setDefaultSource and set to null by releaseManaged.
     */
    private RowSubmitter defaultSource = new DefaultSource(this);
    /**
     * Exposed as the indexed converter and copied into getState as the color map.
     */
    private ChannelMerger palette;

    private BlockTransformer colorMap;

    public GeometryInfo getPalette() {
        return getColorPalette();
    }

    public void setPalette(GeometryInfo value) {
        applyGeometry(value);
    }

    public ChannelMerger getIndexedConverter() {
        return palette;
    }

    public void setIndexedConverter(ChannelMerger value) {
        palette = value;
    }

    public BlockTransformer getColorConverter() {
        return colorMap;
    }

    public void setColorConverter(BlockTransformer value) {
        colorMap = value;
    }

    public int getBitDepth() {
        return bitDepth;
    }

    public void setBitDepth(int value) {
        bitDepth = value;
    }

    private int bitDepth;
    @Override
    public ImageSettings getState(){
        // Starts from the source's state, so the encoder and line stride come from the source,
        // then overlays this image's converters. DpiX carries bitDepth.
        ImageSettings s = defaultSource.getState();
        s.setColorMap(palette);
        s.setDpiX(bitDepth);
        s.setBuffer(colorMap);
        return s;
    }

    public PixelFormat getDefaultColorModel() {
        return PixelFormat.rgbIndexed1Bpp();
    }

    public int getOffset(){
        return 0;
    }

    protected AbstractRasterImage()
    {}

    protected AbstractRasterImage(GeometryInfo geometryInfo)
    {
        super(geometryInfo);
    }

    @Override
    public boolean isReady()
    {
        // Checks disposal before consulting defaultSource, which releaseManaged sets to null.
        verifyNotDisposed();
        return this.defaultSource.isReady();
    }

    public double getHorizontalResolution()
    {
        return 96;
    }

    public void setHorizontalResolution(double value)
    {
    }

    public double getVerticalResolution()
    {
        return 96;
    }

    public void setVerticalResolution(double value)
    {
    }

    public boolean isIndexed()
    {
        return false;
    }

    public void setIndexed(boolean value)
    {
    }

    public int getPixelAlignment()
    {
        return 0;
    }

    public void setPixelAlignment(int value)
    {
    }

    public boolean hasBackgroundColor()
    {
        return false;
    }

    public void setHasBackgroundColor(boolean value)
    {
    }

    public int getBackgroundColor()
    {
        return 0;
    }

    public void setBackgroundColor(int value)
    {
    }

    protected void loadRegion(Rectangle2 rect, RowRendererCallback target)
    {
        // Every pixel read ends here, so the current defaultSource decides what pixels each region
        // receives.
        SourceRegionLoader loader = new SourceRegionLoader(this.defaultSource, target);
        RegionProcessor.process(rect.copy(), loader);
    }

    /**
     * A raw block must start at the rectangle's location, end at its right-bottom corner, and hold
     * enough bytes for the bit range the columns cover.
     */
    private static void checkRawRegion(Rectangle2 rect, byte[] rawData, Point2 startCoord, Point2 endCoord, ImageSettings settings)
    {
        if (rawData == null)
        {
            throw new ArgumentNullException("data");
        }

        if (settings == null)
        {
            throw new ArgumentNullException("rawDataSettings");
        }

        if (Point2.notEqualsCoords(startCoord, rect.getLocation()))
        {
            throw new ArgumentOutOfRangeException("start", "Start point should correspond to rectangle location. Other values currently not supported.");
        }

        if (Point2.notEqualsCoords(endCoord, new Point2(rect.getRight(), rect.getBottom())))
        {
            throw new ArgumentOutOfRangeException("end", "End point should correspond to rectangle right bottom point. Other values currently not supported.");
        }

        // startByte rounds down and endByte is the byte holding the last pixel's final bit. At 4
        // bits per pixel with left 3 and right 10, startByte is 1, endByte is (40 - 1) / 8 = 4,
        // and lineSize is 4.
        int startByte = rect.getLeft() * settings.getEncoder().getBitsPerPixel() / 8;
        int endByte = (rect.getRight() * settings.getEncoder().getBitsPerPixel() - 1) / 8;
        int lineSize = endByte - startByte + 1;

        if (settings.getDpiY() < lineSize)
        {
            throw new ArgumentOutOfRangeException("rawDataSettings", StringUtil.concat(new String[] {"The line size for raw data settings is incorrect. Expected ", Int32Utils.formatInt(lineSize), " bytes at least."}));
        }

        // Multi-line blocks are measured with the full stride from DpiY, because every line but
        // the last is followed by padding up to the stride.
        int expectedArrayLength = settings.getDpiY() * rect.getHeight();
        if (rect.getHeight() == 1)
        {
            expectedArrayLength = lineSize; // a single line only needs the bytes it covers
        }

        if (rawData.length < expectedArrayLength)
        {
            throw new ArgumentOutOfRangeException("data", StringUtil.concat(new String[] {"The raw data array cannot have less values than specified rectangle. Expected at least ", Int32Utils.formatInt(expectedArrayLength), " raw data values."}));
        }

    }

    /**
     * Same start and end rules as checkRawRegion; the array needs at least width times height
     * ints, so a 3x2 rectangle needs 6.
     */
    private static void checkPixelRegion(Rectangle2 rect, int[] pixels, Point2 startCoord, Point2 endCoord)
    {
        if (pixels == null)
        {
            throw new ArgumentNullException("pixels");
        }

        if (Point2.notEqualsCoords(startCoord, rect.getLocation()))
        {
            throw new ArgumentOutOfRangeException("start", "Start point should correspond to rectangle location. Other values currently not supported.");
        }

        if (Point2.notEqualsCoords(endCoord, new Point2(rect.getRight(), rect.getBottom())))
        {
            throw new ArgumentOutOfRangeException("end", "End point should correspond to rectangle right bottom point. Other values currently not supported.");
        }

        int rectPixelsCount = rect.getWidth() * rect.getHeight();
        if (pixels.length < rectPixelsCount)
        {
            throw new ArgumentOutOfRangeException("pixels", StringUtil.concat(new String[] {"The pixels array cannot have less values than specified rectangle. Expected at least ", Int32Utils.formatInt(rectPixelsCount), " integer values."}));
        }

    }

    /**
     * Fills with palette entry 0 when a color palette exists, otherwise with 0. This is the blank
     * content the default source returns.
     */
    public int[] createDefaultPixels(Rectangle2 rect)
    {
        int[] result;
        int defaultColor = 0;

        if (this.getColorPalette() != null)
        {
            defaultColor = getColorPalette().getIndexAt(0);
        }

        try{
            // The element count is multiplied in long; OverflowException is reported as
            // InsufficientMemoryException.
            result = new int[(int)((long)rect.getWidth() * rect.getHeight())];
        }
        catch (OverflowException e){
            throw new InsufficientMemoryException();
        }

        for (int i = 0; i < result.length; i++)
        {
            result[i] = defaultColor;
        }

        return result;
    }

    /**
     * Sizes a raw buffer for the rectangle using the settings' encoder and line stride.
     */
    public byte[] createRawBuffer(Rectangle2 rect, ImageSettings rawDataSettings)
    {
        if (rawDataSettings == null)
        {
            throw new ArgumentNullException("rawDataSettings");
        }

        long rectLength = 0;
        int leftBound = rect.getLeft();
        int rightBound = rect.getRight();
        // A full-width rectangle uses the DpiY stride per line, so the padding is included.
        if (leftBound == 0 && rightBound == getWidth())
        {
            rectLength = rawDataSettings.getDpiY();
        }
        else
        {
            // region result array will be smaller than expected
            int pixelBitWidth = rawDataSettings.getEncoder().getBitsPerPixel();
            // The left edge rounds down and the right edge up to whole bytes. At 1 bit per pixel
            // with left 3 and right 10, that is 0 and (10 + 7) / 8 = 2, giving 2 bytes per line.
            long leftBoundLength = leftBound * pixelBitWidth / 8;
            long rightBoundLength = (rightBound * pixelBitWidth + 7) / 8;
            rectLength = rightBoundLength - leftBoundLength;
        }

        rectLength *= rect.getHeight();

        byte[] result;
        try
        {
            result = new byte[(int)rectLength];
        }
        catch (OverflowException e)
        {
            throw new InsufficientMemoryException();
        }
        return result;
    }

    /**
     * Reads a 1x1 region through the normal load path. When no piece reaches the collector, its
     * array stays null and NotSupportedException is thrown.
     */
    public int getPixel(int x, int y)
    {
        verifyNotDisposed();

        Rectangle2 requestedRegion = new Rectangle2(x, y, 1, 1);
        PixelCollector collector = new PixelCollector(requestedRegion.copy());
        loadPixelsWithCallback(requestedRegion.copy(), true, collector);
        if (collector.getPixels() == null || collector.getPixels().length == 0){
            throw new NotSupportedException("Cannot get pixel in evaluation mode. Please set license first.");
        }
        return collector.getPixels()[0];
    }

    public int getPixelAt(int x, int y) {
        return getPixel(x, y);
    }

    public void setPixel(int x, int y, int value)
    {
        verifyNotDisposed();
        applyPixels(new Rectangle2(x, y, 1, 1), new int[] {value}, true);
    }

    public void setPixelAt(int x, int y, int value) {
        setPixel(x, y, value);
    }

    /**
     * Reads one full-width row. The result is null when no piece is delivered.
     */
    public int[] getRow(int rowNumber)
    {
        verifyNotDisposed();

        Rectangle2 rect = new Rectangle2(0, rowNumber, getWidth(), 1);
        PixelCollector collector = new PixelCollector(rect.copy());
        this.loadPixelsWithCallback(rect.copy(), true, collector);
        return collector.getPixels();
    }

    public void setRow(int rowNumber, int[] rowPixels)
    {
        verifyNotDisposed();
        applyPixels(new Rectangle2(0, rowNumber, getWidth(), 1), rowPixels, true);
    }

    /**
     * Implements RowSubmitter so pixel reads of this image are clipped to its bounds before the
     * current source serves them.
     */
    @Override
    public void submit(Rectangle2 region, RowRendererCallback sink)
    {
        verifyNotDisposed();
        loadPixelsWithCallback(region.copy(), true, sink);
    }

    /**
     * Raw counterpart of submit: the rectangle is clipped, then passed with the settings to the
     * source's begin.
     */
    @Override
    public void begin(Rectangle2 rect, ImageSettings s, TileProcessor sink)
    {
        verifyNotDisposed();
        loadRawData(rect.copy(), true, s, sink);
    }

    public void readPixels(Rectangle2 region, RowProcessor pixelHandler)
    {
        verifyNotDisposed();
        PixelCallbackAdapter callback = new PixelCallbackAdapter(pixelHandler);
        loadPixelsWithCallback(region.copy(), true, callback);
    }

    public int[] getPixels(Rectangle2 region)
    {
        return getPixelsRegion(region.copy());
    }

    /**
     * The returned array may be the source's own array when a single piece covers the region
     * exactly, and null when nothing is delivered.
     */
    public int[] getPixelsRegion(Rectangle2 region)
    {
        verifyNotDisposed();
        PixelCollector collector = new PixelCollector(region.copy());
        this.loadPixelsWithCallback(region.copy(), true, collector);
        return collector.getPixels();
    }

    /**
     * Collects the region as ints and converts them with ColorConversion.rgbArrayToCmyk; returns
     * null when no pixels were delivered.
     */
    public Color2[] getColors(Rectangle2 rect)
    {
        verifyNotDisposed();
        PixelCollector collector = new PixelCollector(rect.copy());
        this.loadPixelsWithCallback(rect.copy(), true, collector);
        int[] colorData = collector.getPixels();

        Color2[] colors = null;
        if (colorData != null)
        {
            colors = ColorConversion.rgbArrayToCmyk(colorData);
        }

        return colors;
    }

    /**
     * Used by the default source for raw reads: each region RegionProcessor.process prepares is
     * answered with a blank buffer from createRawBuffer.
     */
    public void readRawRegion(Rectangle2 rect, TileProcessor target, ImageSettings settings)
    {
        RawRegionReader rawDataLoader = new RawRegionReader(this, target, settings);
        RegionProcessor.process(rect.copy(), rawDataLoader);
    }

    /**
     * Used by the default source for pixel reads: each region is answered with
     * createDefaultPixels.
     */
    public void readPixelRegion(Rectangle2 rect, RowRendererCallback target)
    {
        PixelRegionReader pixelsLoader = new PixelRegionReader(this, target);
        RegionProcessor.process(rect.copy(), pixelsLoader);
    }

    /**
     * Receives every pixel write (setPixel, setRow, setPixels, setColors) through applyPixels,
     * with the rectangle as the caller gave it and not clipped to the bounds.
     */
    protected abstract void setRegionPixels(Rectangle2 rect, int[] pixels);

    @Override
    protected void releaseManaged()
    {
        // The source is closed only if it is a CloseableIterator, then dropped before the base
        // class releases its own state.
        CloseableIterator disposable = BitUtil.as(defaultSource, CloseableIterator.class);
        if (disposable != null)
        {
            disposable.close();
        }
        defaultSource = null;
        super.releaseManaged();
    }

    public void writeRaw(byte[] buffer, int length, Rectangle2 rect, ImageSettings rawDataSettings)
    {
        throw new NotImplementedException();
    }

    public void loadPixelsAt(int index, int count)
    {
        this.loadPixels(index, count, null);
    }

    public abstract void loadPixels(int index, int count, GeometryInfo scaleInfo);

    public void setPixels(Rectangle2 rect, int[] pixels)
    {
        verifyNotDisposed();
        applyPixels(rect.copy(), pixels, true);
    }

    public void setPixelsCopy(Rectangle2 rect, int[] pixels)
    {
        setPixels(rect.copy(), pixels);
    }

    /**
     * Converts the colors to default RGB ints, then writes them through the same path as
     * setPixels.
     */
    public void setColors(Rectangle2 rect, Color2[] colors)
    {
        int[] pixelArray = ColorConversion.convertArrayToDefaultRgb(colors);
        setPixels(rect.copy(), pixelArray);
    }

    public void setResolution(double x, double y)
    {
    }

    @Override
    public void resize(int newWidth, int newHeight, int resizeType)
    {
        throw new NotImplementedException();
    }

    public void crop(Rectangle2 rect)
    {
        throw new NotImplementedException();
    }

    public void fillColor(int newWidth, int newHeight, int resizeType)
    {
        resize(newWidth, newHeight, resizeType);
    }

    public void writeRegion(Rectangle2 rect)
    {
        crop(rect.copy());
    }

    public void setFloatChannel(float angle, boolean resizeProportionally, int backgroundColor)
    {
        rotate(angle, resizeProportionally, backgroundColor);
    }

    public void rotateFlip(int rotateFlipType)
    {
        throw new NotImplementedException();
    }

    public boolean hasCachedImage()
    {
        return false;
    }

    public void clearImage()
    {
    }

    /**
     * Both read paths pass their region through here, so a region partly outside the image shrinks
     * to its overlap with getBounds.
     */
    protected Rectangle2 adjustRegion(Rectangle2 region)
    {
        return Rectangle2.intersect(region, getBounds());
    }

    public void applyThreshold(byte threshold)
    {
        throw new NotImplementedException();
    }

    public void applyAutoThreshold()
    {
        throw new NotImplementedException();
    }

    public void applyGrayscale()
    {
        throw new NotImplementedException();
    }

    public void applyLevel(int value)
    {
        throw new NotImplementedException();
    }

    public void adjustBrightness(float value)
    {
        throw new NotImplementedException();
    }

    public void adjustChannels(float red, float green, float blue)
    {
        throw new NotImplementedException();
    }

    public void adjustContrast(float value)
    {
        throw new NotImplementedException();
    }

    // shifts are measured inward from each edge of the image
    public void crop(int leftShift, int rightShift, int topShift, int bottomShift)
    {
        // Shifts are subtracted from both the size and the origin. A 100-wide image with left 10
        // and right 5 keeps x from 10, width 85.
        crop(new Rectangle2(leftShift, topShift, getWidth() - leftShift - rightShift, getHeight() - topShift - bottomShift));
    }

    public void rotate(float angle, boolean resizeProportionally, int backgroundColor)
    {
        throw new NotImplementedException();
    }

    public void rotate(float angle)
    {
        rotate(angle, true, 0);
    }

    public RowSubmitter getDefaultSource()
    {
        return defaultSource;
    }
    /**
     * Null is rejected. Setting the current source again does nothing, so a source is not closed
     * while it stays in use. The old source is closed before the new one is stored.
     */
    public void setDefaultSource(RowSubmitter value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }

        if (value != this.defaultSource)
        {
            CloseableIterator disposable = BitUtil.as(this.defaultSource, CloseableIterator.class);
            if (disposable != null)
            {
                disposable.close();
            }

            this.defaultSource = value;
        }
    }

    @Override
    public void applyGeometry(GeometryInfo geometryInfo, boolean useThreads)
    {
        // When useThreads is true, every pixel within the bounds is read before the geometry is
        // applied and written back afterward through setPixels.
        if (useThreads)
        {
            Rectangle2 m = getBounds();
            m = m.copy();
            Rectangle2 rect = m.copy();
            int[] pixels = getPixelsRegion(rect.copy());
            applyGeometry(geometryInfo);
            setPixels(rect.copy(), pixels);
        }
        else
        {
            applyGeometry(geometryInfo);
        }
    }

    private int[] loadPixelsWithCallback(Rectangle2 region, boolean dispose, RowRendererCallback callback)
    {
        verifyNotDisposed();
        // the region is replaced in place by the adjusted one
        this.adjustRegion(region.copy()).copyTo(region);

        int[] pixels = new int[1];

        return loadPixelsInternal(region.copy(), pixels, dispose, callback);
    }

    private int[] loadPixelsInternal(Rectangle2 region, int[] pixels, boolean dispose, RowRendererCallback callback)
    {
        int[] result = null;

        loadRegion(region.copy(), callback);

        return result;
    }

    private void applyPixels(Rectangle2 region, int[] pixels, boolean dispose)
    {
        verifyNotDisposed();
        // Only a true flag reaches setRegionPixels; all callers in this class pass true.
        if (dispose)
        {
            setRegionPixels(region.copy(), pixels);
        }
    }

    private byte[] loadRawData(Rectangle2 rect, boolean dispose, ImageSettings settings, TileProcessor callback)
    {
        verifyNotDisposed();
        // The rectangle is clipped to the image bounds before the source's begin receives it.
        this.adjustRegion(rect.copy()).copyTo(rect);

        byte[] buffer = new byte[4];
        byte[] rawData = new byte[8];

        loadRawRegion(rect.copy(), buffer, dispose, settings, callback);
        return buffer;
    }

    private byte[] loadRawRegion(Rectangle2 rect, byte[] rawData, boolean dispose, ImageSettings settings, TileProcessor callback)
    {
        byte[] result = null;

        this.defaultSource.begin(rect.copy(), settings, callback);

        return result;
    }

}
