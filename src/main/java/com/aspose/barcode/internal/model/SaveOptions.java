/*
 * Image save settings: quality and its derived factor, tile size, channels and bit depth, a memory
 * cap, header and trailer bytes, flags, and references to color, density, encoder and drawing
 * settings objects. setQuality checks the range 1 to 100 and recomputes qualityFactor in the same
 * step, so the two stay consistent. The copy constructor assigns reference fields directly, so a
 * copy shares those objects with its source.
 */
package com.aspose.barcode.internal.model;

import com.aspose.barcode.internal.streamsource.ImageBuffer;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exif2.JpegDensityInfo;
import com.aspose.barcode.internal.imaging.ImageOptionsBase;
import com.aspose.barcode.internal.jpeg11.JpegLsPresetParameters;
import com.aspose.barcode.internal.jpeg11.JfifHeader;
import com.aspose.barcode.internal.xmp6.XmpDocument;

public class SaveOptions extends ImageOptionsBase {
    private int quality;
    /**
     * Derived from quality by qualityFactorOf; it has no setter, so it changes only with quality
     * or through the copy constructor.
     */
    private int qualityFactor;
    private int offset = 0;
    private ImageBuffer backgroundColor;
    private ImageBuffer foregroundColor;
    private int channels = 1;
    private String fileName;
    private JpegDensityInfo colorProfile;
    private JfifHeader encoderOptions;
    private byte bitDepth = 8;
    /**
     * Defaults to 100 * 1024 * 1024 = 104857600.
     */
    private int maxMemory = 100 * 1024 * 1024;
    private int tileWidth;
    private int tileHeight;
    private JpegLsPresetParameters compressionFilter;
    private byte[] header;
    private byte[] trailer;
    private int flags = 0;

    private boolean enabled2 = true;
    private DrawingSettings metadata;

    public SaveOptions() {
        // Quality defaults to 75, which qualityFactorOf turns into a factor of 200 - 150 = 50.
        this.setQuality(75);
    }

    public SaveOptions(SaveOptions options) {
        super(options);
        // Quality and its factor are copied directly rather than through setQuality, so no range
        // check runs here.
        this.quality = options.quality;
        this.qualityFactor = options.qualityFactor;
        this.offset = options.offset;
        this.backgroundColor = options.backgroundColor;
        this.foregroundColor = options.foregroundColor;
        this.channels = options.channels;
        this.fileName = options.fileName;
        this.colorProfile = options.colorProfile;
        this.encoderOptions = options.encoderOptions;
        this.bitDepth = options.bitDepth;
        // The DrawingSettings object is shared with the source, not duplicated.
        this.setMetadata(options.getMetadata());
        this.setColorSpace(options.getColorSpace());
        // xmpPacket comes from the base class, and getGraphics and setGraphics below read and
        // write it.
        this.xmpPacket = options.xmpPacket;
    }

    public final int getMaxMemory() {
        return this.maxMemory;
    }

    public final void setMaxMemory(int value) {
        // Zero or negative values are ignored, and the previous limit is kept.
        this.maxMemory = value > 0 ? value : this.maxMemory;
    }

    @Override
    public XmpDocument getGraphics() {
        return this.xmpPacket;
    }

    @Override
    public void setGraphics(XmpDocument value) {
        this.xmpPacket = value;
    }

    public final JfifHeader getEncoderOptions() {
        return this.encoderOptions;
    }

    public final void setEncoderOptions(JfifHeader value) {
        this.encoderOptions = value;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final void setFileName(String value) {
        this.fileName = value;
    }

    public final JpegDensityInfo getColorProfile() {
        return this.colorProfile;
    }

    public final void setColorProfile(JpegDensityInfo value) {
        this.colorProfile = value;
    }

    public final int getOffset() {
        return this.offset;
    }

    public final void setOffset(int value) {
        this.offset = value;
    }

    public final int getChannels() {
        return this.channels;
    }

    public final void setChannels(int value) {
        this.channels = value;
    }

    public final byte getBitDepth() {
        return this.bitDepth;
    }

    public final void setBitDepth(byte value) {
        this.bitDepth = value;
    }

    public final int getQuality() {
        return this.quality;
    }

    public final void setQuality(int value) {
        // Out-of-range values throw before either field changes, so quality and qualityFactor
        // never fall out of step.
        if (value > 100 || value < 1) {
            throw new ArgumentOutOfRangeException("Quality must be between 1 and 100.");
        }

        this.quality = value;
        this.qualityFactor = qualityFactorOf(value);
    }

    public final int getQualityFactor() {
        return this.qualityFactor;
    }

    public final DrawingSettings getMetadata() {
        return this.metadata;
    }

    public final void setMetadata(DrawingSettings value) {
        this.metadata = value;
    }

    public final ImageBuffer getBackgroundColor() {
        return this.backgroundColor;
    }

    public final void setBackgroundColor(ImageBuffer value) {
        this.backgroundColor = value;
    }

    public final ImageBuffer getForegroundColor() {
        return this.foregroundColor;
    }

    public final void setForegroundColor(ImageBuffer value) {
        this.foregroundColor = value;
    }

    public final int getTileWidth() {
        return tileWidth;
    }

    public final void setTileWidth(int value) {
        tileWidth = value;
    }

    public final int getTileHeight() {
        return tileHeight;
    }

    public final void setTileHeight(int value) {
        tileHeight = value;
    }

    public final JpegLsPresetParameters getCompressionFilter() {
        return compressionFilter;
    }

    public final void setCompressionFilter(JpegLsPresetParameters value) {
        compressionFilter = value;
    }

    public final byte[] getHeader() {
        return this.header;
    }

    public final void setHeader(byte[] value) {
        this.header = value;
    }

    public final byte[] getTrailer() {
        return this.trailer;
    }

    public final void setTrailer(byte[] value) {
        this.trailer = value;
    }

    public final int getFlags() {
        return this.flags;
    }

    public final void setFlags(int value) {
        this.flags = value;
    }

    public final boolean isEnabled() {
        return this.enabled2;
    }

    public final void setEnabled(boolean value) {
        this.enabled2 = value;
    }

    /**
     * Maps quality to a factor: below 50 it is 5000 / q with integer division, and from 50 up it
     * is 200 - 2q. For example, 10 gives 500, 49 gives 102, 50 gives 100, 75 gives 50 and 100
     * gives 0.
     */
    private static int qualityFactorOf(int quality) {
        int q = quality;
        // Clamping to 1..100 also guarantees that the division below never divides by zero.
        if (q <= 0) {
            q = 1;
        }
        if (q > 100) {
            q = 100;
        }
        return (q < 50) ? (5000 / q) : (200 - (q * 2));
    }
}
