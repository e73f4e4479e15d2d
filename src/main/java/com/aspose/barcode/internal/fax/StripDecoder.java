package com.aspose.barcode.internal.fax;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.bitstream2.BitStreamReader;
import com.aspose.barcode.internal.arrayutil.IntArrays;
import com.aspose.barcode.internal.sampling.RowSource;
import com.aspose.barcode.internal.exceptions3.InsufficientMemoryException;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ImageOptions;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.MemoryUtils;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RegionProcessor;
import com.aspose.barcode.internal.rendercallbacks.Preparable;
import com.aspose.barcode.internal.rendercallbacks.RowRendererCallback;
import com.aspose.barcode.internal.rowpattern.model.RapStreamReader;
import com.aspose.barcode.internal.tiff4.TiffOptions;
import com.aspose.barcode.internal.tiff7.PixelDecoder;
import com.aspose.barcode.internal.tiff7.StripFrame;

/// <summary>
/// Base class for strip decoders
/// </summary>
abstract class StripDecoder extends StripFrame
{
    /**
     * Initializes the decoder
     * @param bitStream
     */
    protected abstract void initDecoder(BitStreamReader bitStream);

    /*
    Function to decode a strip
     */

    protected abstract ImageOptions decodeStrip(byte[] stream, int limit);

    /**
     * The maximum pixel count
     */
    private static int maxPixelCount;

    /**
     * A value of zero or less disables the pixel limit checked in prepare; the limit is shared by
     * every decoder instance.
     */
    public static int getMaxPixelCount()
    {
        return maxPixelCount;
    }

    public static void setMaxPixelCount(int value)
    {
        maxPixelCount = value;
    }

    /**
     * The bit depth
     */
    private int bitDepth;

    public int getBitDepth()
    {
        return this.bitDepth;
    }

    public void setBitDepth(int value)
    {
        this.bitDepth = value;
    }

    /**
     * Gets or sets a value indicating whether this
     * <see cref = "FaxStripDecoder"/> is predictor enabled.
     */
    private boolean predictorEnabled;

    public boolean isPredictorEnabled()
    {
        return this.predictorEnabled;
    }

    public void setPredictorEnabled(boolean value)
    {
        this.predictorEnabled = value;
    }

    /**
     * Gets or sets the Compression  algorithm for the strip
     */
    private int compression;

    public int getCompression()
    {
        return this.compression;
    }

    public void setCompression(int value)
    {
        this.compression = value;
    }

    /**
     * Gets or sets the photometric interpretation  for the strip
     */
    private int photometric;

    public int getPhotometric()
    {
        return this.photometric;
    }

    public void setPhotometric(int value)
    {
        this.photometric = value;
    }

    /**
     * The fillOrder
     */
    private int fillOrder;

    public int getFillOrder()
    {
        return this.fillOrder;
    }

    public void setFillOrder(int value)
    {
        this.fillOrder = value;
    }

    private final ColorSettings fillProvider;

    /**
     * Creates a new <see cref="StripDecoder"/> instance.
     * @param options The TIFF options
     * @param width The width
     * @param height The height
     * @param fillProvider The fill provider, if any
     */
    public StripDecoder(TiffOptions options, int width, int height, ColorSettings fillProvider)
    {
        super(options, width, height);
        this.fillProvider = fillProvider;
    }

    /** 
     Decodes the given region
     
     @param stream The stream source
     @param region The region to decode
     @param callback The render callback
    */
    @Override
    public void decode(RapStreamReader stream, Rectangle2 region, RowRendererCallback callback)
    {
        // The reader keeps its own copy of the region, so later changes to the caller's rectangle
        // do not affect decoding.
        StripReader reader = new StripReader(this, stream, callback, region.copy());
        RegionProcessor.process(region.copy(), reader);
    }

    /**
     * Defines a class that decodes a region of a strip encoded stream
     */
    private static class StripReader implements Preparable
    {
        /** The row reader */
        private final BitStreamReader rowReader;

        /** The owner */
        private final StripDecoder owner;

        /** The conversion delegate */
        private RowSource decoderState;

        /** The output */
        private final RowRendererCallback output;

        /** The fill source */
        private final ColorSettings fillSource;

        /** The row index */
        private int pendingRow;

        /** The bytes per row overall samples */
        private final int bytesPerRow;

        /** The value to decode up to */
        private int byteLimit;

        /** The palettes */
        private final int[][] palettes;

        /** The region */
        private final Rectangle2 region = new Rectangle2();

        /** The samples per pixel */
        private final int samplesPerPixel;

        /** Indicates whether we need to reset the decoder */
        private boolean needsReset;

        /**
         * Initializes a new instance of the <see cref="StripReader"/> class.
         * @param owner The owner
         * @param stream The stream source
         * @param callback The render callback
         * @param region The region to decode
         */
        public StripReader(StripDecoder owner, RapStreamReader stream, RowRendererCallback callback, Rectangle2 region)
        {
            region.copyTo(this.region);
            this.owner = owner;
            this.output = callback;
            long[] offsets = owner.getOptions().getStripOffsets();
            this.samplesPerPixel = owner.getChannels();
            int bitsPerPixel = owner.getOptions().getBitsPerPixel();
            // Rows are padded to whole bytes, e.g. width 10 at 1 bit per pixel gives (10 + 7) / 8
            // = 2 bytes.
            this.bytesPerRow = ((owner.getWidth() * bitsPerPixel) + 7) / 8;
            this.rowReader = new BitStreamReader(stream.getBaseStream(), owner.getOptions(), owner.getHeight(), offsets.length, this.samplesPerPixel);

            this.palettes = PixelDecoder.buildLookupTable(owner.getOptions());
            this.fillSource = owner.fillProvider;
        }

        /**
         * Prepares to decode the given region.
         * @param region The region
         */
        @Override
        public void prepare(Rectangle2 region)
        {
            int pixelCount = region.getWidth() * region.getHeight();

            // Refuses the whole region before allocating when the limit is set, e.g. a limit of
            // 1000000 rejects a 1001 x 1000 region.
            if (StripDecoder.getMaxPixelCount() > 0 && pixelCount > StripDecoder.getMaxPixelCount())
            {
                throw new InsufficientMemoryException();
            }

            int[] scanline = IntArrays.newIntArray(pixelCount);
            int value = 0;

            byte[] working = MemoryUtils.allocateBytes(this.bytesPerRow * this.samplesPerPixel);

            try
            {
                while (value < pixelCount)
                {
                    // Maps the linear pixel index back to an image row, e.g. value 25 with width
                    // 10 and top 4 gives row 6.
                    int currentRow = (value / region.getWidth()) + region.getTop();

                    // If the row is less than the pending row, the pending row has not yet been decoded so backfill with the fill source color.
                    if (currentRow < this.pendingRow)
                    {
                        // Pixels the converter already holds are drained first so they are not
                        // overwritten by the fill colour.
                        if (this.decoderState != null)
                        {
                            int[] valueRef = {value};
                            this.decoderState.applyOffsets(scanline, valueRef);
                            value = valueRef[0];

                            if (value == pixelCount)
                            {
                                // All pixels of the region are done.
                                continue;
                            }
                        }

                        // This path dereferences fillSource, so it is only reached after a corrupt
                        // row set pendingRow, which requires a non-null fill source.
                        int fillColor = this.fillSource.getBackgroundColor();

                        // We have not yet decoded the corrupt strip but need to return something.
                        // We add the number of rows until the next strip offset multiplied by the count of pixels per row
                        // unless we are at the end of the region.
                        int regionIndex = (this.rowReader.findNext(currentRow) - region.getTop()) * region.getWidth();
                        int count = MathUtil.min(regionIndex - value, pixelCount - value);

                        for (int i = 0; i < count; i++)
                        {
                            // Fill the scanline
                            scanline[value++] = fillColor;
                        }

                        // Forces a seek and a new converter on the next decoded row, because the
                        // decoder state no longer matches the stream position.
                        this.needsReset = true;
                        continue;
                    }

                    // Used to track the correct component so we can reset the decompressor.
                    int currentSample = 0;
                    boolean faulted = false;

                    if (this.decoderState != null)
                    {
                        currentSample = this.decoderState.getDepth();
                        faulted = this.decoderState.isInverted();
                    }

                    // A new converter is built when a reset was requested, or when the current one
                    // has consumed its full byteLimit without fault.
                    if (this.needsReset || (currentSample == this.byteLimit && !faulted))
                    {
                        // Seek to the next starting position from our current index.
                        int index = this.rowReader.seek(currentRow);

                        // Reset the converter
                        this.owner.initDecoder(this.rowReader);
                        this.decoderState = this.owner.createConverter(this.owner.getOptions(), this.palettes, this.region.copy());
                        // The byte budget covers at most samplesPerPixel rows, and fewer near the
                        // bottom of the image, e.g. 3 samples, 2 rows left and 5 bytes per row
                        // give 10.
                        this.byteLimit = MathUtil.min(this.owner.getHeight() - index, this.samplesPerPixel) * this.bytesPerRow;
                        this.decoderState.setThreshold(index);
                        this.needsReset = false;
                    }

                    int[] valueRef2 = {value};
                    this.decoderState.applyOffsets(scanline, valueRef2);
                    value = valueRef2[0];

                    if (value < pixelCount)
                    {
                        // Decodes no more than the working buffer holds and never past byteLimit
                        // for the current converter.
                        int count = (MathUtil.min(this.decoderState.getDepth() + working.length, this.byteLimit)) - this.decoderState.getDepth();

                        // Attempt to decompress the data.
                        ImageOptions options = this.owner.decodeStrip(working, count).copy();

                        // Convert
                        int decodedCount = options.level;
                        int[] valueRef3 = {value};
                        this.decoderState.decodeRow(working, decodedCount, scanline, valueRef3);
                        value = valueRef3[0];

                        // Without a fill source and a non-zero foreground colour, corruption
                        // cannot be masked and decoding stops with an error.
                        if (!options.enabled)
                        {
                            if (this.fillSource != null && this.fillSource.getForegroundColor() != 0)
                            {
                                // We have a corrupt row.
                                // Continue onwards but we ensure we always search forward if there is a corrupted strip.
                                this.pendingRow = this.rowReader.findNext(currentRow);
                                this.needsReset = true;
                                continue;
                            }

                            throw new InvalidOperationException(StringUtil.concatAll(new String[] {"TiffImageException: The strip ", Int32Utils.formatInt(this.rowReader.getIndex()), " has corrupt data and cannot be decoded. Error: ", options.label}));
                        }
                    }
                }

                // Process the region

                this.output.process(region.copy(), scanline, region.getLocation().copy(), new Point2(region.getRight(), region.getBottom()));
            }
            catch (OutOfMemoryError ex)
            {
                throw new InsufficientMemoryException("FrameworkException: Fatal error", ex);
            }
        }
    }
}
