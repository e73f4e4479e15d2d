package com.aspose.barcode.internal.drawing3;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.drawing4.GraphicsPath;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.drawing4.WrapMode;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.InsufficientMemoryException;
import com.aspose.barcode.internal.exceptions3.InvalidEnumArgumentException;
import com.aspose.barcode.internal.graphics.ImageTransformRenderer;
import com.aspose.barcode.internal.graphics.UnitConversion;
import com.aspose.barcode.internal.imaging3.ColorMatrix;
import com.aspose.barcode.internal.imaging3.FrameSet;
import com.aspose.barcode.internal.imaging3.FrameDimension;
import com.aspose.barcode.internal.imaging3.ImageFrame;
import com.aspose.barcode.internal.imaging3.ImageFormat;
import com.aspose.barcode.internal.imaging3.VectorImageSource;
import com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.JavaImageHelper;

import java.awt.Image;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;

/**
 * TextureBrush is a brush that uses an image to fill shapes
 * on a graphics canvas.
 */
public final class TextureBrush extends Brush
{
    private final RectF bounds = new RectF();
    private BitmapImage image = null;
    private BitmapImage renderedImage = null;
    private boolean useRenderingHints = true;

    /**
     * Initializes a new instance of the TextureBrush class with a specified
     * image.
     *
     * @param image The image with which this texture brush fills interiors
     * of shapes.
     *
     * @throws ArgumentNullException image is null reference (Nothing in Basic).
     */
    public TextureBrush(ImageCodec image)
    {
        this(image, 0);
    }

    /**
     * Initializes a new instance of the TextureBrush class with a specified
     * image and wrap mode.
     *
     * @param image The image with which this texture brush fills interiors
     * of shapes.
     *
     * @param wrapMode Specifies how repeated copies of the image are used
     * to tile the area being filled.
     *
     * @throws ArgumentNullException image is null reference (Nothing in Basic).
     */
    public TextureBrush(ImageCodec image, int wrapMode)
    {
        this(image, wrapMode, boundsOf(image));
    }

    /**
     * Initializes a new instance of the TextureBrush class with the image
     * associated with a specified Image object.
     *
     * @param image Image object with which this texture brush fills interiors
     * of shapes.
     *
     * @param dstRect A Bounds structure that represents the bounding rectangle
     * for this texture brush.
     *
     * @throws ArgumentNullException image is null reference (Nothing in Basic).
     */
    public TextureBrush(ImageCodec image, Bounds dstRect)
    {
        this(image, 0, dstRect.copy());
    }

    /**
     * Initializes a new instance of the TextureBrush class with the image
     * associated with a specified Image object.
     *
     * @param image Image object with which this texture brush fills interiors
     * of shapes.
     *
     * @param dstRect A RectF structure that represents the bounding rectangle
     * for this texture brush.
     *
     * @throws ArgumentNullException image is null reference (Nothing in Basic).
     */
    public TextureBrush(ImageCodec image, RectF dstRect)
    {
        this(image, 0, dstRect.copy());
    }

    /**
     * Initializes a new instance of the TextureBrush class with the image
     * associated with a specified Image object.
     *
     * @param image Image object with which this texture brush fills interiors
     * of shapes.
     *
     * @param dstRect A Bounds structure that represents the bounding rectangle
     * for this texture brush.
     *
     * @param imageAttr Image attributes object
     * that contains additional information about the brush.
     *
     * @throws ArgumentNullException image is null reference (Nothing in Basic).
     */
    public TextureBrush(ImageCodec image, Bounds dstRect, FrameSet imageAttr)
    {
        // When image attributes are supplied, the wrap mode is forced to 4, and this constructor
        // never uses 0. The value 4 selects the single-draw path in createContext.
        this(image, (imageAttr != null) ? 4 : 0, dstRect.copy(), imageAttr);
    }

    /**
     * Initializes a new instance of the TextureBrush class with the image
     * associated with a specified Image object.
     *
     * @param image Image object with which this texture brush fills interiors
     * of shapes.
     *
     * @param dstRect A RectF structure that represents the bounding rectangle
     * for this texture brush.
     *
     * @param imageAttr Image attributes object
     * that contains additional information about the brush.
     *
     * @throws ArgumentNullException image is null reference (Nothing in Basic).
     */
    public TextureBrush(ImageCodec image, RectF dstRect, FrameSet imageAttr)
    {
        this(image, (imageAttr != null) ? 4 : 0, dstRect.copy(), imageAttr);
    }

    /**
     * Initializes a new instance of the TextureBrush class with a specified
     * wrap mode and a specified image.
     *
     * @param image Image object with which this texture brush fills interiors
     * of shapes.
     *
     * @param wrapMode Enumeration that specifies how copies of the image
     * are tiled across a filled shape.
     *
     * @param dstRect A Bounds structure that represents the bounding rectangle
     * for the fill operation.
     *
     * @throws ArgumentNullException image is null reference (Nothing in Basic).
     * @throws InvalidEnumArgumentException The wrapMode is not the member
     * of WrapMode enumeration.
     */
    public TextureBrush(ImageCodec image, int wrapMode, Bounds dstRect)
    {
        this(image, wrapMode, new RectF(dstRect.getX(), dstRect.getY(), dstRect.getWidth(), dstRect.getHeight()));
    }

    /**
     * Initializes a new instance of the TextureBrush class with a specified
     * wrap mode and a specified image.
     *
     * @param image Image object with which this texture brush fills interiors
     * of shapes.
     *
     * @param wrapMode Enumeration that specifies how copies of the image
     * are tiled across a filled shape.
     *
     * @param dstRect A RectF structure that represents the bounding rectangle
     * for the fill operation.
     *
     * @throws ArgumentNullException image is null reference (Nothing in Basic).
     * @throws InvalidEnumArgumentException The wrapMode is not the member
     * of WrapMode enumeration.
     */
    public TextureBrush(ImageCodec image, int wrapMode, RectF dstRect)
    {
        this(image, wrapMode, dstRect, null);
    }

    private TextureBrush(ImageCodec image, int wrapMode, Bounds dstRect, FrameSet imageAttr)
    {
        this(image, wrapMode, new RectF(dstRect.getX(), dstRect.getY(), dstRect.getWidth(), dstRect.getHeight()), imageAttr);
    }

    private TextureBrush(ImageCodec image, int wrapMode, RectF dstRect, FrameSet imageAttr)
    {
        if (image == null)
        {
            throw new ArgumentNullException("image");
        }
        if (dstRect == null)
        {
            // A null dstRect is reported with the parameter name "image".
            throw new ArgumentNullException("image");
        }
        // An empty rectangle, or one that extends beyond the image bounds, is rejected with an
        // out-of-memory exception rather than an argument exception.
        if (dstRect.isEmpty())
        {
            throw new InsufficientMemoryException("Out of memory");
        }
        if (!boundsOf(image).contains(dstRect))
        {
            throw new InsufficientMemoryException("Out of memory");
        }
        if (!EnumBase.isDefined(WrapMode.class, wrapMode))
        {
            throw new InvalidEnumArgumentException("wrapMode");
        }

        // bounds keeps the crop size, and createWrappedImage later sizes its tile from it.
        dstRect.copyTo(bounds);

        // Applying the crop
        if (image instanceof BitmapImage)
        {
            // The stored image is cropped to dstRect here, so the source image can change later
            // without affecting the brush.
            this.image = ((BitmapImage) image).copyRegion(Bounds.fromRectF(dstRect));
        }
        else if (image instanceof VectorImageSource)
        {
            this.image = cloneCropped((VectorImageSource) image, Bounds.fromRectF(dstRect));
        }
        else
        {
            throw new IllegalArgumentException("Image neither Bitmap nor Metafile");
        }
        this.wrapMode = wrapMode;
        imageAttributes = imageAttr;
    }

    @Override
    public Paint getPaint()
    {
        checkNotDisposed();
        return this;
    }

    /**
     * Returns paint context for TextureBrush.
     * For wrap mode 4 the image is drawn once into a device-sized bitmap;
     * for other wrap modes the pre-rendered (possibly flipped) tile is used.
     */
    @Override
    public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform xform, RenderingHints hints)
    {
        // apply transform if present
        if (getTransformMatrix().isNonIdentity())
        {
            // The brush transform is combined into xform, which modifies the AffineTransform
            // passed in by the caller.
            Matrix.combine(xform, getTransformMatrix().getAffineTransform(), 1);
        }

        // By default the hints are taken from a fresh 1x1 canvas, and the caller's hints are
        // ignored unless setUseRenderingHints(false) has been called.
        RenderingHints rh = useRenderingHints ? createDefaultHints() : hints;

        ensureRendered();
        // In wrap mode 4 the image is drawn once under the transform; every other mode paints the
        // rendered tile.
        if (getWrapMode() == 4)
        {
            return createTiledContext(cm, deviceBounds, userBounds, xform, rh);
        }
        return createImageContext(renderedImage, cm, deviceBounds, userBounds, xform, rh);
    }

    private RenderingHints createDefaultHints()
    {
        BitmapImage img = new BitmapImage(1, 1);
        return GraphicsCanvas.fromImage(img).getGraphics3().getRenderingHints();
    }

    /**
     * Returns the transparency mode for this TextureBrush.
     * @return a constant value representing the transparency mode for this TextureBrush
     */
    @Override
    public int getTransparency()
    {
        // A disposed brush reports OPAQUE. A live brush reports TRANSLUCENT, because the image may
        // contain alpha.
        return isDisposed() ? Transparency.OPAQUE : Transparency.TRANSLUCENT;
    }

    /**
     * Gets a copy of the image that is associated with this
     * TextureBrush.
     */
    public ImageCodec getImage()
    {
        checkNotDisposed();
        return (ImageCodec) image.deepClone();
    }

    /**
     * Gets or sets a Matrix that defines a local geometric transform for
     * this TextureBrush.
     */
    public Matrix getTransform()
    {
        checkNotDisposed();
        return getTransformMatrix();
    }

    public void setTransform(Matrix value)
    {
        checkNotDisposed();
        setTransformMatrix(value);
    }

    /**
     * Gets or sets a WrapMode enumeration that indicates the wrap mode for
     * this TextureBrush.
     */
    public int getWrapMode()
    {
        checkNotDisposed();
        return wrapMode;
    }

    public void setWrapMode(int value)
    {
        checkNotDisposed();
        if (!EnumBase.isDefined(WrapMode.class, value))
        {
            throw new InvalidEnumArgumentException("wrapMode");
        }
        wrapMode = value;
        renderedImage = null;
    }

    /**
     * Creates an exact copy of this TextureBrush.
     *
     * @return The TextureBrush this method creates, cast as an object.
     */
    @Override
    public Object deepClone()
    {
        checkNotDisposed();
        // memberwiseClone copies the renderedImage reference, so the clone shares the cached tile.
        // Only the source image is deep-copied.
        TextureBrush cloneBrush = (TextureBrush) memberwiseClone();
        if (image != null)
        {
            cloneBrush.image = (BitmapImage) image.deepClone();
        }
        return cloneBrush;
    }

    public void fillShape(Matrix bounds)
    {
        checkNotDisposed();
        // The matrix is passed to multiplyTransform despite this method's name; fillShapeAlpha
        // below does the same with an order argument.
        super.multiplyTransform(bounds);
    }

    public void fillShapeAlpha(Matrix bounds, int opacity)
    {
        checkNotDisposed();
        super.multiplyTransform(bounds, opacity);
    }

    public void resetState()
    {
        checkNotDisposed();
        super.resetTransform();
    }

    public void setStrokeWidth(float value)
    {
        checkNotDisposed();
        // The value is passed to rotateTransform as an angle, not a width; setStrokeWidthAlpha
        // below does the same with an order argument.
        super.rotateTransform(value);
    }

    public void setStrokeWidthAlpha(float value, int opacity)
    {
        checkNotDisposed();
        super.rotateTransform(value, opacity);
    }

    public void translateBy(float translate_x, float translate_y)
    {
        checkNotDisposed();
        super.translateTransform(translate_x, translate_y);
    }

    public void translateByAlpha(float translate_x, float translate_y, int opacity)
    {
        checkNotDisposed();
        super.translateTransform(translate_x, translate_y, opacity);
    }

    public void scaleBy(float scale_x, float scale_y)
    {
        checkNotDisposed();
        super.scaleTransform(scale_x, scale_y);
    }

    public void scaleByAlpha(float scale_x, float scale_y, int opacity)
    {
        checkNotDisposed();
        super.scaleTransform(scale_x, scale_y, opacity);
    }

    @Override
    public void disposeResources()
    {
        image = null;
        disposeBase();
    }

    public Dimension2 getPixelFormat()
    {
        return image.getPageSize();
    }

    public void setHint(int mode)
    {
        hintMode = mode;
    }

    private int getHint()
    {
        return hintMode;
    }

    public void setUseRenderingHints(boolean value)
    {
        useRenderingHints = value;
    }

    private int wrapMode;
    private FrameSet imageAttributes = null;

    private void ensureRendered()
    {
        // The tile is built once and cached. Setting the wrap mode discards it; changes made
        // afterwards to the image attributes do not rebuild it.
        if (renderedImage != null)
        {
            return;
        }

        if (wrapMode != 0)
        {
            renderedImage = createWrappedImage(image, wrapMode, bounds);
        }
        else
        {
            renderedImage = (BitmapImage) image.deepClone();
        }

        // The color matrix is applied to the rendered copy only; image itself stays unchanged.
        applyColorMatrix();
    }

    // Builds the tile for the flipping wrap modes; other modes use the source as is.
    private BitmapImage createWrappedImage(BitmapImage src, int wrapMode, RectF bounds)
    {
        BitmapImage dst = null;
        GraphicsCanvas canvas = null;
        int w = (int) bounds.getWidth();
        int h = (int) bounds.getHeight();
        switch (wrapMode)
        {
            case 1:
                // In mode 1 the tile is doubled in width and the second copy is flipped
                // horizontally, so a 10-pixel-wide image gives a 20-pixel tile. A width of 1 is
                // left alone because mirroring a single column adds nothing.
                if (w != 1) w *= 2;
                dst = new BitmapImage(w, h, true);
                canvas = GraphicsCanvas.fromImage(dst);
                drawImage(canvas, src, new Matrix());
                if (w != 1)
                {
                    // Scaling x by -1 and translating by w places the mirrored copy in the right
                    // half of the tile, covering x from w/2 to w.
                    drawImage(canvas, src, new Matrix(-1.0F, 0.0F, 0.0F, 1.0F, w, 0.0F));
                }
                break;
            case 2:
                // Mode 2 is the vertical counterpart: the height is doubled and the second copy is
                // flipped over the bottom half.
                if (h != 1) h *= 2;
                dst = new BitmapImage(w, h, true);
                canvas = GraphicsCanvas.fromImage(dst);
                drawImage(canvas, src, new Matrix());
                if (h != 1)
                {
                    drawImage(canvas, src, new Matrix(1.0F, 0.0F, 0.0F, -1.0F, 0.0F, h));
                }
                break;
            // Mode 3 does both: a 10x4 image gives a 20x8 tile holding four copies, flipped in x,
            // in y, and in both.
            case 3:
                if (w != 1) w *= 2;
                if (h != 1) h *= 2;
                dst = new BitmapImage(w, h, true);
                canvas = GraphicsCanvas.fromImage(dst);
                drawImage(canvas, src, new Matrix());

                if (w != 1)
                {
                    drawImage(canvas, src, new Matrix(-1.0F, 0.0F, 0.0F, 1.0F, w, 0.0F));
                }
                if (h != 1)
                {
                    drawImage(canvas, src, new Matrix(1.0F, 0.0F, 0.0F, -1.0F, 0.0F, h));
                }
                if (w != 1 && h != 1)
                {
                    drawImage(canvas, src, new Matrix(-1.0F, 0.0F, 0.0F, -1.0F, w, h));
                }
                break;
            default:
                // Other modes use a copy of the source image as the tile.
                dst = (BitmapImage) src.deepClone();
                break;
        }
        return dst;
    }

    private void drawImage(GraphicsCanvas canvas, ImageCodec img, Matrix transform)
    {
        new ImageTransformRenderer(canvas).drawImageWithTransform(img, transform, false);
    }

    private void applyColorMatrix()
    {
        if (imageAttributes == null) return;
        FrameSet.Slot slot = imageAttributes.getSlotCopy(1);
        if (slot == null) return;
        ColorMatrix cm = slot.value;
        if (cm == null) return;

        BufferedImage dst = (BufferedImage) renderedImage.getFrame().getImage();
        for (int x = 0; x < dst.getWidth(); ++x)
        {
            for (int y = 0; y < dst.getHeight(); ++y)
            {
                int c = dst.getRGB(x, y);
                int a = (c >> 24) & 0xFF;
                int r = (c >> 16) & 0xFF;
                int g = (c >> 8) & 0xFF;
                int b = (c >> 0) & 0xFF;

                float sourceValue = 1.0f;
                // Only the diagonal scale factors (M00 to M33) and the translation row (M40 to
                // M43) are used. Scale factors are taken as absolute values, translations are
                // scaled by 255, and results are clamped to 0..255. For example, a red value of
                // 200 with M00 = 1.5 gives 300, which
                // is clamped to 255.
                r = (int) (Math.abs(cm.getM00() * sourceValue) * r > 255 ? 255 : r * Math.abs(cm.getM00() * sourceValue));
                g = (int) (Math.abs(cm.getM11() * sourceValue) * g > 255 ? 255 : g * Math.abs(cm.getM11() * sourceValue));
                b = (int) (Math.abs(cm.getM22() * sourceValue) * b > 255 ? 255 : b * Math.abs(cm.getM22() * sourceValue));
                a = (int) (Math.abs(cm.getM33() * sourceValue) * a > 255 ? 255 : a * Math.abs(cm.getM33() * sourceValue));

                r = (int) Math.max(0, Math.min(255, r + cm.getM40() * sourceValue * 255));
                g = (int) Math.max(0, Math.min(255, g + cm.getM41() * sourceValue * 255));
                b = (int) Math.max(0, Math.min(255, b + cm.getM42() * sourceValue * 255));
                a = (int) Math.max(0, Math.min(255, a + cm.getM43() * sourceValue * 255));
                dst.setRGB(x, y, ((a & 0xFF) << 24) | ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | ((b & 0xFF) << 0));
            }
        }
    }

    private PaintContext createImageContext(BitmapImage image, ColorModel cm, Rectangle deviceBounds,
                                            Rectangle2D userBounds, AffineTransform xform, RenderingHints hints)
    {
        BufferedImage img = (BufferedImage) image.getFrame().getImage();
        // The tile paint's user bounds are the image's own size, so the image repeats every image
        // width and height.
        Rectangle2D tmpUserBounds = new Rectangle2D.Double(0, 0, image.getWidth(), image.getHeight());
        java.awt.TexturePaint paint = new java.awt.TexturePaint(img, tmpUserBounds);

        return paint.createContext(cm, deviceBounds, userBounds, xform, hints);
    }

    private PaintContext createTiledContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform xform, RenderingHints hints)
    {
        int width, height;
        // The bitmap spans from the device origin to the far edge of the device bounds, so that
        // drawing under the full transform lands in the right place.
        width = (int) Math.ceil(deviceBounds.getMaxX());
        height = (int) Math.ceil(deviceBounds.getMaxY());
        if (width < 1 || height < 1) return new EmptyPaintContext(); // Empty tile
        // The width times height product is computed as a long so that it cannot overflow. Areas
        // that reach Integer.MAX_VALUE take the clipped path below instead of allocating a bitmap.
        if ((long) width * height < Integer.MAX_VALUE)
        {
            // Draw the image once into a bitmap covering the device area
            BitmapImage bitmap = new BitmapImage(width, height, true);
            GraphicsCanvas canvas = GraphicsCanvas.fromImage(bitmap);
            if (getHint() == 4)
            {
                canvas.setPixelOffsetMode(getHint());
            }
            ImageTransformRenderer renderer = new ImageTransformRenderer(canvas);
            renderer.drawImageWithTransform(renderedImage, Matrix.wrap(xform), true);
            // The transform is already baked into the bitmap, so an identity transform is passed
            // here.
            return createImageContext(bitmap, cm, deviceBounds, userBounds, new AffineTransform(), hints);
        }
        // Area too large for a bitmap: clip the transformed image paint to the transformed image bounds.

        Matrix matrix = Matrix.wrap(xform);
        PaintContext paint = createImageContext(renderedImage, cm, deviceBounds, userBounds, xform, hints);

        // Without shear, the transformed image bounds remain an axis-aligned rectangle, so two
        // opposite corners are enough to describe them.
        if (xform.getShearX() == 0.0 && xform.getShearY() == 0.0)
        {
            IntPoint topLeft = new IntPoint(0, 0);
            // Despite its name, this point is the bottom-right corner of the image, at (width,
            // height).
            IntPoint topRight = new IntPoint(image.getWidth(), image.getHeight());
            matrix.transformPoints(new IntPoint[]{topLeft, topRight});
            Bounds bb = Bounds.fromCorners(topLeft.getX(), topLeft.getY(), topRight.getX(), topRight.getY());
            return new ClippedRectPaintContext(bb, paint);
        }
        // With shear the image bounds form a parallelogram, so clip by a shape.
        GraphicsPath shape = new GraphicsPath();
        shape.addRectangleShape(0.0F, 0.0F, image.getWidth(), image.getHeight());
        shape.transform(matrix);
        return new ClippedShapePaintContext(shape, paint);
    }

    private void checkNotDisposed()
    {
        if (isDisposed())
        {
            throw new ArgumentException("TextureBrush object already disposed.");
        }
    }

    private int hintMode = 0;

    private static RectF boundsOf(ImageCodec image)
    {
        if (image == null)
        {
            throw new ArgumentNullException("image");
        }
        // A vector source is measured through its AWT image, whose reported width and height may
        // differ from the codec's own size.
        if (image instanceof VectorImageSource)
        {
            Image im = ((VectorImageSource) image).getFrame().getImage();
            return new RectF(0.0F, 0.0F, im.getWidth(null), im.getHeight(null));
        }
        return new RectF(0.0F, 0.0F, image.getWidth(), image.getHeight());
    }

    private BitmapImage cloneCropped(VectorImageSource image, Bounds bounds)
    {
        BufferedImage src = (BufferedImage) image.getFrame().getImage();
        // Only the crop rectangle is copied out of the AWT image, which is assumed to be a
        // BufferedImage.
        BufferedImage dst = JavaImageHelper.cloneImage(src, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());

        ImageFrame data = new ImageFrame(dst, null, ImageFormat.memoryBmp(),
                UnitConversion.getDefaultDpi(),
                UnitConversion.getDefaultDpi(),
                FrameDimension.getPage());
        return new BitmapImage(data);
    }

}
