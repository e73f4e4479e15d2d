package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.EnumUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.streamsource.ImageBuffer;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.exceptions3.ObjectDisposedException;
import com.aspose.barcode.internal.model.PageSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PhysicalDimensions;
import com.aspose.barcode.internal.rendering3.ItemCollection;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.xmp6.XmpDocument;

/**
 <p>Base class for image options.</p>
 */
public abstract class ImageOptionsBase extends DisposableBase implements Cloneable {

    private boolean enabled;
    /**
     * Specifies the palette of the image.
     */
    private ItemCollection palette;
    /**
     * Specifies colorspace used for the image.
     */
    private ValueProvider colorSpace;
    /**
     * Specifies settings for image.
     */
    private PointD settings;
    /**
     * Specifies resolution for creation of image.
     */
    private PhysicalDimensions resolution;
    /**
     * Specifies image bounds.
     */
    private PageSettings bounds;
    /**
     * The XMP packet.
     */
    protected XmpDocument xmpPacket;

    /**
     * Gets an XMP packet; not implemented in this base class.
     *
     * @return XmpDocument
     */
    public XmpDocument getGraphics() {
        throw new NotImplementedException();
    }

    /**
     * Sets an XMP packet; not implemented in this base class.
     *
     * @param value XmpDocument new value
     */
    public void setGraphics(XmpDocument value) {
        throw new NotImplementedException();
    }

    /**
     * <p>Gets the ColorSpace that is used for the image.</p>
     * <p>The default value is <b>null</b>.</p>
     */
    public final ValueProvider getColorSpace() {
        return colorSpace;
    }

    public final void setColorSpace(ValueProvider value) {
        // The previous color space stream is released before the field is replaced, so every
        // stream taken on in this setter is given back once here or in onDispose.
        releaseColorSpace(colorSpace);

        this.colorSpace = value;

        ImageBuffer ib = BitUtil.castTo(this.colorSpace, ImageBuffer.class);
        if (ib != null) {
            RecoveringStream cs;
            boolean hasBaseStream;

            RecoveringStream[] outRecoverStream = new RecoveringStream[1];
            Object tempObject = ib.getStream();
            // If the stream is already a recoverable stream, it is retained again so that the
            // matching release leaves it open; otherwise the cache supplies a wrapped stream.
            // Either way the image buffer is pointed at the result.
            hasBaseStream = RecoveringStream.findRecoverableStream(tempObject, outRecoverStream);
            cs = outRecoverStream[0];

            if (hasBaseStream) {
                cs.retain();
            } else {
                cs = StreamSyncCache.getInstance().acquire(ib.getStream());
            }

            ib.setStream(cs);
        }
    }

    /**
     * <p>Gets the Palette that is used for the image.</p>
     * <p>The default value is <b>null</b>.</p>
     */
    public ItemCollection getPalette() {
        return this.palette;
    }

    public void setPalette(ItemCollection value) {
        this.palette = value;
    }

    /**
     * <p>Gets the Settings that are used for the image.</p>
     * <p>The default value is <b>null</b>.</p>
     */
    public PointD getSettings() {
        return this.settings;
    }

    public void setSettings(PointD value) {
        this.settings = value;
    }

    /**
     * <p>Gets the resolution settings that are used for the image.</p>
     * <p>The default value is <b>null</b>.</p>
     */
    public final PhysicalDimensions getResolution() {
        return this.resolution;
    }

    public final void setResolution(PhysicalDimensions value) {
        this.resolution = value;
    }

    /**
     * <p>Gets the bounds that are set of the image.</p>
     * <p>The default value is <b>null</b>.</p>
     */
    public final PageSettings getBounds() {
        return this.bounds;
    }

    public final void setBounds(PageSettings value) {
        this.bounds = value;
    }

    /**
     * Initializes a new instance.
     * <p>The default constructor.</p>
     */
    protected ImageOptionsBase() {
    }

    /**
     * Only the enabled flag, palette and settings are copied; the color space, resolution and
     * bounds start as null in the new instance.
     */
    protected ImageOptionsBase(ImageOptionsBase imageOptions) {
        if (imageOptions == null) {
            throw new ArgumentNullException("imageOptions");
        }

        this.enabled = imageOptions.enabled;
        this.palette = imageOptions.palette;
        this.settings = imageOptions.getSettings();
    }

    /**
     * Initializes a new instance by data from an existing image.
     *
     * @param image   An existing image. See the {@link RasterImage Image} class for
     *                more information.
     */
    protected ImageOptionsBase(RasterImage image) {
        if (image == null) {
            throw new ArgumentNullException("image");
        }
        this.palette = image.getItemCollection();
    }

    final boolean isKind(long value) {
        // Matches this instance's runtime type name against the name of the given ImageFormat
        // value.
        return StringUtil.equalsComparison(TypeUtils.getTypeOf(this).toString(), EnumUtil.format(ImageFormat.class, value), (short) 4);
    }

    /**
     * Releases the color space stream and disposes the instance.
     */
    @Override
    protected void onDispose() {
        // The color space stream is released before the base disposal runs.
        releaseColorSpace(this.getColorSpace());
        super.onDispose();
    }

    private void releaseColorSpace(ValueProvider value) {
        ImageBuffer ib = BitUtil.castTo(value, ImageBuffer.class);

        // A stream already disposed elsewhere is ignored, so releasing twice or after disposal
        // does not throw.
        try {
            if (ib != null) {
                RecoveringStream cs = BitUtil.castTo(ib.getStream(), RecoveringStream.class);
                if (cs != null) {
                    // A stream whose base stream is null is not handed back to the cache.
                    if (cs.getBaseStream() != null) {
                        StreamSyncCache.getInstance().release(cs);
                    }
                }
            }
        } catch (ObjectDisposedException e) {
        }
    }

    /**
     * Creates a new ImageOptionsBase that is a copy of the current instance.
     *
     * @return A new {@link ImageOptionsBase ImageOptionsBase} that is a copy of this instance.
     */
    public ImageOptionsBase copy() {
        // The copy is shallow: fields such as the palette and settings refer to the same objects
        // as the original.
        return BitUtil.castTo(cloneSelf(), ImageOptionsBase.class);
    }

    protected Object cloneSelf() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            // Subclasses are expected to keep Cloneable, which this class declares, so this path
            // signals a broken subclass rather than a normal failure.
            throw new IllegalStateException(e);
        }
    }
}
