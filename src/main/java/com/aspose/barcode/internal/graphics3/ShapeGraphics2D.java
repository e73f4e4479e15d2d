/*
 * Records Java2D drawing as calls on a RecorderBase sink, keeping the Graphics2D state locally and
 * pushing to the sink only what each call needs. draw and fill first resolve the paint into a sink
 * brush plus optional pattern transforms. They then classify the geometry as a rectangle, an
 * axis-aligned region, a polygon, a polyline or a general path, bring the sink's transform, clip
 * and raster operation up to date, and emit the matching record. Integer state fields cache what
 * the sink last received, so every transform or clip change must mark them dirty. Paint, stroke
 * and composite are mapped through a provider chain that ends in AwtConverter.INSTANCE.
 */
package com.aspose.barcode.internal.graphics3;

import com.aspose.barcode.internal.flags.Kind;
import com.aspose.barcode.internal.drawing3.FontFamily;
import com.aspose.barcode.internal.drawing3.FontInfo;
import com.aspose.barcode.internal.drawing8.Brush;
import com.aspose.barcode.internal.drawing8.ImageHeader;
import com.aspose.barcode.internal.drawing8.BrushDescriptor;
import com.aspose.barcode.internal.drawing8.LogFont;
import com.aspose.barcode.internal.drawing8.PenStyle;
import com.aspose.barcode.internal.drawing8.StrokeStyle;
import com.aspose.barcode.internal.fonts.FontResolver;
import com.aspose.barcode.internal.binaryio.GeometryUtils;
import com.aspose.barcode.internal.awt.ResultSink;
import com.aspose.barcode.internal.awt.AwtConverter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.awt.image.renderable.RenderContext;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

public abstract class ShapeGraphics2D extends Graphics2D {
    /**
     * Candidate divisors for toFraction, tried from the largest to the smallest whenever a
     * fraction's terms must shrink below the limit.
     */
    private static final int[] PRIMES = {2, 3, 5, 7, 11, 13, 17, 19, 23, 29, 31, 37, 41, 43, 47, 53, 59, 61, 67, 71,
            73, 79, 83, 89, 97};
    /**
     * Segment codes matching PathIterator.SEG_MOVETO through SEG_CLOSE, used in the switch
     * statements over currentSegment results.
     */
    private static final int SEG_MOVE = 0;
    private static final int SEG_LINE = 1;
    private static final int SEG_QUAD = 2;
    private static final int SEG_CUBIC = 3;
    private static final int SEG_CLOSE = 4;
    private static final int KIND_CLOSED_LOOP = 5;
    private static final int KIND_OPEN_LOOP = 6;
    private static final int KIND_COMPLEX = 7;
    /**
     * Receives every drawing record; subclasses reach it directly through this protected field.
     */
    protected com.aspose.barcode.internal.recording.RecorderBase sink;
    /**
     * Current user transform; null stands for identity, and the transform methods create it on
     * first use.
     */
    private AffineTransform transform = null;
    /**
     * Asked in order by the find*Provider methods; the first non-null answer wins.
     */
    private ResultSink[] providers;
    private Paint paint = null;
    /**
     * The default is a one-unit BasicStroke, which draw outlines itself when no pen can be used.
     */
    private Stroke stroke = new BasicStroke();
    /**
     * Clip as given to the clip methods, or null for no clip; updateClip applies the transform in
     * force at the time the clip is sent.
     */
    private Area clipArea;
    private Composite composite;
    /**
     * Raster-operation code taken from the composite provider; it stays -1 until setComposite is
     * called, and negative codes are never sent.
     */
    private int compositeRule = -1;
    private Font font;
    /**
     * Starts empty; getFontRenderContext reads the text antialiasing and fractional-metrics keys,
     * and rasterizePaint hands the whole set to the paint context.
     */
    private RenderingHints renderingHints = new RenderingHints(null);
    private Color background;
    private Color xorColor;
    private Color color;
    /**
     * Caches of the sink's selections: fillState holds the pen id chosen by selectFill (or -1
     * after StrokeStyle.DEFAULT), penState the brush id chosen by setPen, and fontState the font
     * id; -2 means nothing has been selected yet, so the first selection is always sent.
     */
    private int fillState = -2;
    private int penState = -2;
    private int fontState = -2;
    /**
     * setRop2 is sent whenever compositeRule is non-negative and differs from this value.
     */
    private int compositeState = -2;
    /**
     * 0 means the sink holds no transform or identity; 1 means it holds this.transform; -1 means
     * it holds some other transform and needs an update before the next draw under this.transform.
     */
    private int transformState = 0;
    /**
     * 0 means no clip has been sent; 1 means the sent clip is current; -1 means the clip or the
     * transform under it changed and the clip must be re-sent.
     */
    private int clipState = 0;
    /**
     * Fill mode last passed to setPolyFillMode (2 for non-zero winding, 1 otherwise); -1 forces
     * the first appendPath to send it.
     */
    private int windingState = -1;


    /**
     * The given provider is asked first and AwtConverter.INSTANCE second, so mappings of paint,
     * stroke and composite fall back to the default.
     */
    protected ShapeGraphics2D(com.aspose.barcode.internal.recording.RecorderBase sink,
                              ResultSink provider) {
        this.sink = sink;
        // A null provider leaves only the default converter in the chain.
        if (provider == null) {
            this.providers = new ResultSink[]{AwtConverter.INSTANCE};
        } else {
            this.providers = new ResultSink[]{provider, AwtConverter.INSTANCE};
        }
    }

    /**
     * Merges the given hints into the current set, whereas setRenderingHints replaces the whole
     * set.
     */
    public void addRenderingHints(Map hints) {
        this.renderingHints.add(new RenderingHints(hints));
    }

    /**
     * The shape is stored untransformed and intersected with any earlier clip; updateClip applies
     * the transform later, when the clip is sent.
     */
    public void clip(Shape shape) {
        if (this.clipArea == null) {
            this.clipArea = new Area(shape);
        } else {
            this.clipArea.intersect(new Area(shape));
        }
        // This only turns an already sent clip dirty; a first clip is picked up by updateClip
        // through clipState 0 together with a non-null area.
        markClipDirty();
    }

    /**
     * Strokes the shape with the current paint and stroke. When the sink supports feature 0 and a
     * provider maps the stroke, the geometry is sent under a pen as polylines or a path. Otherwise
     * the stroke's outline is built here and filled with the brush, as fill does but without a
     * brush origin.
     */
    public void draw(Shape shape) {
        // Both entries stay null when resolvePaint returns a plain BrushDescriptor or falls back
        // to gray; in that case each branch uses the current transform instead.
        AffineTransform[] transforms = new AffineTransform[2];
        Object paintObject
                = resolvePaint(paint, shape, transforms);
        if (transforms[0] != null) {
            shape = transforms[0].createTransformedShape(shape);
        }
        // Both branches below use this descriptor, so a paint that resolves to a bitmap pattern is
        // stroked in black.
        BrushDescriptor brush;
        if (paintObject instanceof BrushDescriptor) {
            brush = (BrushDescriptor) paintObject;
        } else {
            brush = new BrushDescriptor(Color.black);
        }
        // This is null when the sink lacks feature 0 or no provider maps the stroke, and that null
        // selects the outline branch.
        StrokeStyle strokeStyle
                = (this.sink.isSupported(0))
                ? createStrokeStyle(this.stroke, brush)
                : null;
        if (strokeStyle != null) {
            // The pen is selected through selectFill, so fillState tracks it and repeated draws
            // with the same pen select it only once.
            int penId = this.sink.getOrCreateId(strokeStyle);
            selectFill(penId);
            // Kinds 3 and 5 are sent as one polyline, with a closed figure repeating its first
            // point. Kind 7 contains curves and goes out as a path followed by addFillShape. Every
            // other kind goes out as one polyline per subpath.
            switch (classifyShape(shape)) {
                case 0:
                    break;
                case 3:
                case 5:
                    // A pattern's world transform replaces the current one for this draw;
                    // applyTransformState leaves transformState at -1 for a non-identity target,
                    // so the next plain draw restores this.transform.
                    if (transforms[1] != null) {
                        applyTransformState(transforms[1]);
                    } else {
                        applyCurrentTransform();
                    }
                    this.sink.addPolyline(toPolylinePoints(shape));
                    break;
                case 7:
                    if (transforms[1] != null) {
                        applyTransformState(transforms[1]);
                    } else {
                        applyCurrentTransform();
                    }
                    appendPath(shape);
                    this.sink.addFillShape();
                    break;
                default:
                    if (transforms[1] != null) {
                        applyTransformState(transforms[1]);
                    } else {
                        applyCurrentTransform();
                    }
                    this.sink.addPolylines(toPolylines(shape));
            }
            // touchEntry receives the pen id once the geometry has been sent, matching releasePen
            // in the outline branch.
            releaseBrush(penId);
        } else {
            // createStrokedShape turns the line into the area it covers, and that area is then
            // classified and filled like any other shape.
            shape = this.stroke.createStrokedShape(shape);
            int kind = classifyShape(shape);
            int brushId = this.sink.getOrCreateId(brush);
            switch (kind) {
                // Empty outlines and open polylines enclose no area, so nothing is sent for them.
                case 0:
                case 3:
                case 4:
                    break;
                // A rectangle is sent by its integer bounds together with the brush id.
                case 1:
                    if (transforms[1] != null) {
                        applyTransformState(transforms[1]);
                    } else {
                        applyCurrentTransform();
                    }
                    this.sink.clipRectWithState(boundsOf(shape), brushId);
                    break;
                // An axis-aligned outline with more corners is split into rectangles by toRegion
                // and sent as one region.
                case 2:
                    if (transforms[1] != null) {
                        applyTransformState(transforms[1]);
                    } else {
                        applyCurrentTransform();
                    }
                    this.sink.drawObject(toRegion(shape), brushId);
                    break;
                // The brush is selected with setPen, and StrokeStyle.DEFAULT is selected in the
                // pen slot while the polygon is sent.
                case 5:
                    if (transforms[1] != null) {
                        applyTransformState(transforms[1]);
                    } else {
                        applyCurrentTransform();
                    }
                    setPen(brushId);
                    selectNullStroke();
                    this.sink.addPolygon(toPolygonPoints(shape));
                    deleteNullStroke();
                    break;
                case 6:
                    if (transforms[1] != null) {
                        applyTransformState(transforms[1]);
                    } else {
                        applyCurrentTransform();
                    }
                    setPen(brushId);
                    selectNullStroke();
                    this.sink.addPolygons(toPolygons(shape));
                    deleteNullStroke();
                    break;
                // Curved or mixed outlines are sent as a path carrying the current winding rule,
                // followed by beginClipShape.
                default:
                    if (transforms[1] != null) {
                        applyTransformState(transforms[1]);
                    } else {
                        applyCurrentTransform();
                    }
                    setPen(brushId);
                    appendPath(shape);
                    this.sink.beginClipShape();
            }
            releasePen(brushId);
        }
    }

    /**
     * Text outlines become an ordinary fill with the current paint, placed at x, y.
     */
    public void drawGlyphVector(GlyphVector glyphVector, float x,
                               float y) {
        fill(glyphVector.getOutline(x, y));
    }

    /**
     * Converts any Image to a BufferedImage and sends it at its own pixel size; placement and
     * scaling come entirely from the transform that concatTransform sends.
     */
    public boolean drawImage(Image image,
                             AffineTransform imageTransform, ImageObserver observer) {
        // A null image counts as drawn.
        if (image == null) {
            return true;
        }
        BufferedImage bufferedImage;
        if ((image instanceof BufferedImage)) {
            bufferedImage = (BufferedImage) image;
        } else {
            // A RenderedImage is copied out with copyData and keeps its own color model.
            if ((image instanceof RenderedImage)) {
                RenderedImage renderedImage = (RenderedImage) image;
                bufferedImage = new BufferedImage(renderedImage.getColorModel(),
                        renderedImage.copyData(null), false, null);
            } else {
                // Other images are painted into a new TYPE_4BYTE_ABGR buffer (type 6) at the size
                // the observer reports, and the temporary Graphics is disposed even if painting
                // throws.
                Graphics graphics = null;
                try {
                    bufferedImage = new BufferedImage(image.getWidth(observer),
                            image.getHeight(observer), 6);
                    graphics = bufferedImage.getGraphics();
                    graphics.drawImage(image, 0, 0, observer);
                } finally {
                    if (graphics != null) {
                        graphics.dispose();
                    }
                }
            }
        }
        if (bufferedImage == null) {
            return false;
        }
        // Sends the current transform combined with imageTransform, or whichever one is present,
        // and refreshes the clip and raster operation before the image record.
        concatTransform(imageTransform);
        Rectangle bounds = new Rectangle(0, 0, bufferedImage.getWidth(),
                bufferedImage.getHeight());
        // Source and destination are both the full image rectangle; for example, a 40×30 image is
        // sent as (0,0,40,30) onto (0,0,40,30).
        this.sink.drawImage(bufferedImage, bounds,
                bounds);
        return true;
    }

    /**
     * Applies the filter, if any, to produce a new image, then places the result at x, y by a
     * plain translation.
     */
    public void drawImage(BufferedImage image,
                          BufferedImageOp imageOp, int x, int y) {
        if (image == null) {
            return;
        }
        if (imageOp != null) {
            image = imageOp.filter(image, null);
        }
        drawImage(image, new AffineTransform(1.0F, 0.0F,
                0.0F, 1.0F, x, y), null);
    }

    /**
     * The image renders itself at device resolution, so the sink transform is reset to identity
     * before the pixels are sent.
     */
    public void drawRenderableImage(RenderableImage image,
                                    AffineTransform imageTransform) {
        if (image == null) {
            return;
        }
        AffineTransform renderTransform;
        // The render transform is the current transform followed by imageTransform, or whichever
        // of the two is present and not identity.
        if ((this.transform != null) && (!this.transform.isIdentity())) {
            if ((imageTransform == null) || (imageTransform.isIdentity())) {
                renderTransform = this.transform;
            } else {
                renderTransform = (AffineTransform) this.transform.clone();
                renderTransform.concatenate(imageTransform);
            }
        } else {
            renderTransform = imageTransform;
        }
        RenderedImage renderedImage = image.createRendering(new RenderContext(renderTransform));
        // Comes after createRendering has already consumed this.transform; the sink goes back to
        // identity so the transform is not applied twice, and the clip is re-sent untransformed.
        resetTransform();
        BufferedImage bufferedImage;
        if ((renderedImage instanceof BufferedImage)) {
            bufferedImage = (BufferedImage) renderedImage;
        } else {
            bufferedImage = new BufferedImage(renderedImage.getColorModel(),
                    renderedImage.copyData(null), false, null);
        }
        if (bufferedImage == null) {
            return;
        }
        Rectangle bounds = new Rectangle(0, 0, bufferedImage.getWidth(),
                bufferedImage.getHeight());
        this.sink.drawImage(bufferedImage, bounds,
                bounds);
    }

    /**
     * Same route as the Image variant: a BufferedImage is used directly, and any other
     * RenderedImage is copied into one first.
     */
    public void drawRenderedImage(RenderedImage image,
                                  AffineTransform imageTransform) {
        if (image == null) {
            return;
        }
        BufferedImage bufferedImage;
        if ((image instanceof BufferedImage)) {
            bufferedImage = (BufferedImage) image;
        } else {
            bufferedImage = new BufferedImage(image.getColorModel(),
                    image.copyData(null), false, null);
        }
        if (bufferedImage == null) {
            return;
        }
        concatTransform(imageTransform);
        Rectangle bounds = new Rectangle(0, 0, bufferedImage.getWidth(),
                bufferedImage.getHeight());
        this.sink.drawImage(bufferedImage, bounds,
                bounds);
    }

    /**
     * Text becomes a string record only for a mode-0 brush of type 0 or 1, and type 1 draws
     * nothing at all. Any other paint is rendered by filling the glyph outlines, which keeps
     * gradients and patterns on text.
     */
    public void drawString(String text, int x, int y) {
        Brush brush = findPaintProvider(this.paint);
        if ((brush != null) && (brush.getMode() == 0) && (brush.getType() < 2)) {
            if (brush.getType() == 1) {
                return;
            }
            // The string record uses the brush's color as the text color and a LogFont built from
            // the current font.
            this.sink.setTextColor(brush.getColor());
            int fontId = this.sink.getOrCreateId(new LogFont(this.font));
            // Transform, clip and raster operation are brought up to date before the font is
            // selected and the string is sent.
            applyCurrentTransform();
            selectFont(fontId);
            this.sink.drawString(text, new Point(x, y),
                    getFontRenderContext());
            releaseFont(fontId);
        } else {
            // Fallback path: the glyph outlines at x, y in the current font are filled through
            // fill, so paint resolution and shape classification apply to them.
            GlyphVector glyphVector = this.font.createGlyphVector(getFontRenderContext(), text);
            Shape outline = glyphVector.getOutline(x, y);
            fill(outline);
        }
    }

    /**
     * Float coordinates are rounded to the nearest pixel; for example, 10.5 becomes 11.
     */
    public void drawString(String text, float x, float y) {
        drawString(text, Math.round(x), Math.round(y));
    }

    public void drawString(AttributedCharacterIterator iterator, int x, int y) {
        float currentX = x;
        StringBuffer buffer = new StringBuffer();
        Font previousFont = getFont();
        iterator.getIndex();
        while (iterator.current() != '\uffff') {
            // All characters up to the run limit share one attribute map.
            int runLimit = iterator.getRunLimit();
            Map attributes = new HashMap(iterator.getAttributes());
            buffer.setLength(0);
            buffer.ensureCapacity(runLimit - iterator.getIndex());
            while (iterator.getIndex() < runLimit) {
                buffer.append(iterator.current());
                iterator.next();
            }
            String run = buffer.toString();
            FontFamily family = FontResolver.findFamily((String) attributes.get(TextAttribute.FAMILY));
            // The base font is the resolved family at 16 points; deriveFont then applies the run's
            // attributes, so a SIZE attribute overrides the 16.
            FontInfo fontInfo = new FontInfo(family, 16.0F);
            // The family is replaced by the resolved name in a copy of the run's attribute map.
            attributes.put(TextAttribute.FAMILY, family.getName());
            setFont(fontInfo.getFont().deriveFont(attributes));
            drawString(buffer.toString(), Math.round(currentX), y);
            // The advance is measured in the run's font. For example, runs 20.4 and 30.6 pixels
            // wide place the next runs at x+20 and x+51.
            currentX += (float) Math.round(getFontMetrics().getStringBounds(run, 0, run.length(), this).getWidth());
        }
        // Restores the font that was current before the call.
        setFont(previousFont);
    }

    public void drawString(AttributedCharacterIterator iterator, float x, float y)
    {
        drawString(iterator, Math.round(x), Math.round(y));
    }

    /**
     * Fills the shape with the current paint. The geometry is moved into pattern space when
     * resolvePaint asks for it, then classified and sent as a rectangle, a rectangle region, one
     * or more polygons, or a path. Empty shapes and open polylines send nothing.
     */
    public void fill(Shape shape) {
        AffineTransform[] transforms = new AffineTransform[2];
        Object paintObject = resolvePaint(this.paint, shape, transforms);
        if (transforms[0] != null) {
            shape = transforms[0].createTransformedShape(shape);
        }
        int kind = classifyShape(shape);
        // The paint object is registered with the sink to obtain the id that every branch selects.
        int brushId = this.sink.getOrCreateId(paintObject);
        switch (kind) {
            case 0:
            case 3:
            case 4:
                break;
            case 1:
                if (transforms[1] != null) {
                    applyTransformState(transforms[1]);
                    // The brush-origin record carries the rounded pattern offset so a pattern brush lines
                    // up with the shape.
                    this.sink.setBrushOrigin((int) Math.round(transforms[1].getTranslateX()),
                            (int) Math.round(transforms[1].getTranslateY()));
                } else {
                    applyCurrentTransform();
                }
                this.sink.clipRectWithState(boundsOf(shape), brushId);
                break;
            case 2:
                if (transforms[1] != null) {
                    applyTransformState(transforms[1]);
                    this.sink.setBrushOrigin((int) Math.round(transforms[1].getTranslateX()),
                            (int) Math.round(transforms[1].getTranslateY()));
                } else {
                    applyCurrentTransform();
                }
                this.sink.drawObject(toRegion(shape), brushId);
                break;
            case 5:
                if (transforms[1] != null) {
                    applyTransformState(transforms[1]);
                    this.sink.setBrushOrigin((int) Math.round(transforms[1].getTranslateX()),
                            (int) Math.round(transforms[1].getTranslateY()));
                } else {
                    applyCurrentTransform();
                }
                setPen(brushId);
                selectNullStroke();
                this.sink.addPolygon(toPolygonPoints(shape));
                deleteNullStroke();
                break;
            case 6:
                if (transforms[1] != null) {
                    applyTransformState(transforms[1]);
                    this.sink.setBrushOrigin((int) Math.round(transforms[1].getTranslateX()),
                            (int) Math.round(transforms[1].getTranslateY()));
                } else {
                    applyCurrentTransform();
                }
                setPen(brushId);
                selectNullStroke();
                this.sink.addPolygons(toPolygons(shape));
                deleteNullStroke();
                break;
            default:
                if (transforms[1] != null) {
                    applyTransformState(transforms[1]);
                    this.sink.setBrushOrigin((int) Math.round(transforms[1].getTranslateX()),
                            (int) Math.round(transforms[1].getTranslateY()));
                } else {
                    applyCurrentTransform();
                }
                // For a path fill, the brush is selected, the path is sent with its winding rule,
                // and beginClipShape is recorded.
                setPen(brushId);
                appendPath(shape);
                this.sink.beginClipShape();
        }
        releasePen(brushId);
    }

    public Color getBackground() {
        return this.background;
    }

    public Composite getComposite() {
        return this.composite;
    }

    /**
     * Reports the local default screen configuration; in a headless environment
     * getDefaultScreenDevice throws HeadlessException.
     */
    public GraphicsConfiguration getDeviceConfiguration() {
        return GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
                .getDefaultConfiguration();
    }

    /**
     * Built fresh on each call with an identity transform; antialiasing and fractional metrics are
     * on only when the hints hold the ON values.
     */
    public FontRenderContext getFontRenderContext() {
        Object textAntialiasing = this.renderingHints.get(RenderingHints.KEY_TEXT_ANTIALIASING);
        Object fractionalMetrics = this.renderingHints.get(RenderingHints.KEY_FRACTIONALMETRICS);
        return new FontRenderContext(null,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON.equals(textAntialiasing),
                RenderingHints.VALUE_FRACTIONALMETRICS_ON.equals(fractionalMetrics));
    }

    public Paint getPaint() {
        return this.paint;
    }

    public Object getRenderingHint(RenderingHints.Key key) {
        return this.renderingHints.get(key);
    }

    public RenderingHints getRenderingHints() {
        return this.renderingHints;
    }

    public Stroke getStroke() {
        return this.stroke;
    }

    /**
     * Returns a copy, so callers cannot change the stored transform in place, and returns null
     * when no transform has been set.
     */
    public AffineTransform getTransform() {
        return (this.transform != null) ? (AffineTransform) this.transform.clone() : null;
    }

    /**
     * Always reports no hit.
     */
    public boolean hit(Rectangle rect, Shape shape,
                       boolean onStroke) {
        return false;
    }

    /**
     * Rotations, scales, shears and translations all compose onto the current transform, creating
     * it on first use, and then mark both the transform and the clip dirty.
     */
    public void rotate(double theta) {
        if (this.transform == null) {
            this.transform = AffineTransform.getRotateInstance(theta);
        } else {
            this.transform.rotate(theta);
        }
        markStateDirty();
    }

    public void rotate(double theta, double x,
                       double y) {
        if (this.transform == null) {
            this.transform = AffineTransform.getRotateInstance(theta,
                    x, y);
        } else {
            this.transform.rotate(theta, x, y);
        }
        markStateDirty();
    }

    public void scale(double sx, double sy) {
        if (this.transform == null) {
            this.transform = AffineTransform.getScaleInstance(sx, sy);
        } else {
            this.transform.scale(sx, sy);
        }
        markStateDirty();
    }

    public void setBackground(Color color) {
        this.background = color;
    }

    /**
     * The composite is mapped to a raster-operation code right away; a composite that no provider
     * maps gets Kind.DEFAULT's code, which reaches the sink with the next transform update.
     */
    public void setComposite(Composite composite) {
        this.composite = composite;
        Kind kind = findCompositeProvider(composite);
        this.compositeRule = ((kind != null) ? kind.getCode() : Kind.DEFAULT.getCode());
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public void setRenderingHint(RenderingHints.Key key,
                                 Object value) {
        this.renderingHints.put(key, value);
    }

    /**
     * Replaces all hints by copying the map into a new RenderingHints.
     */
    public void setRenderingHints(Map hints) {
        this.renderingHints = new RenderingHints(hints);
    }

    public void setStroke(Stroke stroke) {
        this.stroke = stroke;
    }

    /**
     * Stores a copy, so later changes to the caller's object have no effect; null removes the
     * transform.
     */
    public void setTransform(AffineTransform transform) {
        if (transform != null) {
            this.transform = ((AffineTransform) transform.clone());
        } else {
            this.transform = null;
        }
        markStateDirty();
    }

    public void shear(double shx, double shy) {
        if (this.transform != null) {
            this.transform.shear(shx, shy);
        } else {
            this.transform = AffineTransform.getShearInstance(shx, shy);
        }
        markStateDirty();
    }

    /**
     * A null argument leaves the state unchanged; otherwise the transform is concatenated, so it
     * acts on coordinates before the existing transform does.
     */
    public void transform(AffineTransform transform) {
        if (transform == null) {
            return;
        }
        if (this.transform != null) {
            this.transform.concatenate(transform);
        } else {
            this.transform = ((AffineTransform) transform.clone());
        }
        markStateDirty();
    }

    public void translate(int x, int y) {
        if (this.transform != null) {
            this.transform.translate(x, y);
        } else {
            this.transform = AffineTransform.getTranslateInstance(x, y);
        }
        markStateDirty();
    }

    public void translate(double x, double y) {
        if (this.transform != null) {
            this.transform.translate(x, y);
        } else {
            this.transform = AffineTransform.getTranslateInstance(x, y);
        }
        markStateDirty();
    }

    /**
     * Fills the rectangle with the background color as a one-rectangle region, without refreshing
     * the transform or clip first, so whatever the sink last received applies.
     */
    public void clearRect(int x, int y, int width,
                          int height) {
        int brushId = this.sink.getOrCreateId(new BrushDescriptor(this.background));
        this.sink.drawObject(new ImageHeader(new Rectangle(x, y, width, height)), brushId);
        releasePen(brushId);
    }

    public void clipRect(int x, int y, int width,
                         int height) {
        Area area = new Area(new Rectangle(x, y, width, height));
        // Like clip(Shape), this marks the clip dirty, so the narrowed clip reaches the sink on
        // the next draw.
        if (this.clipArea != null) {
            this.clipArea.intersect(area);
        } else {
            this.clipArea = area;
        }
        markClipDirty();
    }

    public void copyArea(int x, int y, int width, int height, int dx, int dy) {
    }

    public Graphics create() {
        return null;
    }

    public void dispose() {
    }

    /**
     * Draws an open arc (Arc2D type 0) through draw.
     */
    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        draw(new Arc2D.Float(x, y, width, height, startAngle, arcAngle, 0));
    }

    /**
     * Places the image by a translation; the bgColor variant passes the same call on without the
     * color.
     */
    public boolean drawImage(Image image, int x, int y, ImageObserver observer) {
        return drawImage(image, AffineTransform.getTranslateInstance(x, y), observer);
    }

    public boolean drawImage(Image image, int x,
                             int y, Color bgColor, ImageObserver observer) {
        return drawImage(image, AffineTransform.getTranslateInstance(x, y), observer);
    }

    /**
     * Scales the image to fit width × height after translating to x, y; for example, a 50×20 image
     * drawn into 100×40 gets scale 2 by 2.
     */
    public boolean drawImage(Image image, int x, int y, int width, int height, ImageObserver observer) {
        AffineTransform imageTransform = AffineTransform.getTranslateInstance(x, y);
        imageTransform.concatenate(AffineTransform.getScaleInstance((double) width / image.getWidth(observer), (double) height / image.getHeight(observer)));
        return drawImage(image, imageTransform, observer);
    }

    public boolean drawImage(Image image, int x, int y, int width, int height, Color bgColor, ImageObserver observer) {
        AffineTransform imageTransform = AffineTransform.getTranslateInstance(x, y);
        imageTransform.concatenate(AffineTransform.getScaleInstance((double) width / image.getWidth(observer), (double) height / image.getHeight(observer)));
        return drawImage(image, imageTransform, observer);
    }

    /**
     * Only a BufferedImage is handled, and any other image returns false. The corners are
     * normalized, so reversed corners give no mirroring. For example, source (10,10)-(30,20) and
     * destination (100,50)-(140,70) give a 20×10 subimage drawn at 100,50 with scale 2.
     */
    public boolean drawImage(Image image, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, ImageObserver observer) {
        BufferedImage subImage = null;
        if ((image instanceof BufferedImage)) {
            subImage = ((BufferedImage) image).getSubimage(Math.min(sx1, sx2), Math.min(sy1, sy2), Math.abs(sx2 - sx1), Math.abs(sy2 - sy1));
        }
        if (subImage != null) {
            return drawImage(subImage, Math.min(dx1, dx2), Math.min(dy1, dy2), Math.abs(dx2 - dx1), Math.abs(dy2 - dy1), observer);
        }
        return false;
    }

    /**
     * bgColor is not passed on.
     */
    public boolean drawImage(Image image, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, Color bgColor, ImageObserver observer) {
        return drawImage(image, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, observer);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        draw(new Line2D.Double(x1, y1, x2, y2));
    }

    public void drawOval(int x, int y, int width, int height) {
        draw(new Ellipse2D.Double(x, y, width, height));
    }

    /**
     * A count of 0 draws nothing; otherwise the first count points form a closed path that is
     * stroked.
     */
    public void drawPolygon(int[] xPoints, int[] yPoints, int count) {
        if (count == 0) {
            return;
        }
        GeneralPath path = new GeneralPath();
        path.moveTo(xPoints[0], yPoints[0]);
        for (int i = 1; i < count; i++) {
            path.lineTo(xPoints[i], yPoints[i]);
        }
        path.closePath();
        draw(path);
    }

    /**
     * Works like drawPolygon but leaves the path open.
     */
    public void drawPolyline(int[] xPoints, int[] yPoints, int count) {
        if (count == 0) {
            return;
        }
        GeneralPath path = new GeneralPath();
        path.moveTo(xPoints[0], yPoints[0]);
        for (int i = 1; i < count; i++) {
            path.lineTo(xPoints[i], yPoints[i]);
        }
        draw(path);
    }

    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        draw(new RoundRectangle2D.Float(x, y, width, height, arcWidth, arcHeight));
    }

    /**
     * Filled arcs use Arc2D.PIE, so the filled area reaches the center.
     */
    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        fill(new Arc2D.Float(x, y, width, height, startAngle, arcAngle, Arc2D.PIE));
    }

    public void fillOval(int x, int y, int width, int height) {
        fill(new Ellipse2D.Float(x, y, width, height));
    }

    public void fillPolygon(int[] xPoints, int[] yPoints, int count) {
    }

    public void fillRect(int x, int y, int width, int height) {
        fill(new Rectangle(x, y, width, height));
    }

    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        fill(new RoundRectangle2D.Float(x, y, width, height, arcWidth, arcHeight));
    }

    /**
     * Returns a copy, so callers cannot alter the stored clip; null means no clip.
     */
    public Shape getClip() {
        return (this.clipArea != null) ? (Shape) this.clipArea.clone() : null;
    }

    public Rectangle getClipBounds() {
        return (this.clipArea != null) ? this.clipArea.getBounds() : null;
    }

    public Color getColor() {
        return this.color;
    }

    public Font getFont() {
        return this.font;
    }

    /**
     * Metrics come from the default Toolkit for the given font.
     */
    public FontMetrics getFontMetrics(Font font) {
        return Toolkit.getDefaultToolkit().getFontMetrics(
                font);
    }

    /**
     * Replaces the clip, copying the shape into a new Area; null removes it.
     */
    public void setClip(Shape clip) {
        this.clipArea = ((clip != null) ? new Area(clip) : null);
        markClipDirty();
    }

    public void setClip(int x, int y, int width, int height) {
        this.clipArea = new Area(new Rectangle(x, y, width, height));
        markClipDirty();
    }

    /**
     * Sets both color and paint, so a later setPaint changes what is drawn while getColor still
     * returns this color.
     */
    public void setColor(Color color) {
        this.color = color;
        this.paint = color;
    }

    /**
     * Nothing is sent here; the font reaches the sink as a LogFont when text is drawn.
     */
    public void setFont(Font font) {
        this.font = font;
    }

    public void setPaintMode() {
    }

    public void setXORMode(Color xorColor) {
        this.xorColor = xorColor;
    }

    /**
     * Renders the paint over the shape's device bounds into a bitmap pattern. The bounds come from
     * the shape under paintTransform, and outBounds[0] receives them, possibly enlarged, so the
     * caller can map the pattern image back onto the shape.
     */
    private com.aspose.barcode.internal.bitmap.CellKey rasterizePaint(Paint paint, AffineTransform paintTransform, Shape shape, Rectangle[] outBounds)
            throws com.aspose.barcode.internal.exceptions.FormatException {
        Shape transformedShape = (paintTransform != null) ? paintTransform.createTransformedShape(shape) : shape;
        PaintContext context = null;
        try {
            Rectangle bounds = transformedShape.getBounds();
            // Without feature 1, the box is extended up and left by its origin's offset within a
            // width-sized grid, divided by the number of whole widths before it plus one. For
            // example, x = 25 and width = 10 give 25 % 10 = 5 and 25 / 10 + 1 = 3, so round(5 / 3)
            // = 2, making x 23 and width 12.
            if (!this.sink.isSupported(1)) {
                int dx = Math.round((float) (bounds.x % bounds.width) / (bounds.x / bounds.width + 1));
                int dy = Math.round((float) (bounds.y % bounds.height) / (bounds.y / bounds.height + 1));
                bounds.x -= dx;
                bounds.y -= dy;
                bounds.width += dx;
                bounds.height += dy;
            }
            outBounds[0] = bounds;
            // The paint is asked for colors over the device box using the RGB default color model,
            // the shape's user-space bounds, the paint transform (identity when none) and the
            // current hints.
            context = paint.createContext(DirectColorModel.getRGBdefault(), bounds, shape.getBounds2D(),
                    (paintTransform != null) ?
                            paintTransform : new AffineTransform(), this.renderingHints);
            ColorModel colorModel = context.getColorModel();
            // The pixels are copied into a compatible writable raster of their own before the
            // context is disposed in the finally block.
            Raster raster = context.getRaster(bounds.x, bounds.y, bounds.width, bounds.height);
            WritableRaster writableRaster = raster.createCompatibleWritableRaster();
            writableRaster.setDataElements(0, 0, raster);
            BufferedImage image = new BufferedImage(colorModel, writableRaster, false, null);
            int[] flags = new int[1];
            // The image is wrapped as a CellKey around a BmpImage, the same kind of object
            // resolvePaint returns for image brushes.
            return new com.aspose.barcode.internal.bitmap.CellKey((short) 6, (short) 0, new com.aspose.barcode.internal.bitmap.BmpImage(image, false, flags));
        } finally {
            if (context != null) {
                context.dispose();
            }
        }
    }

    private static boolean decomposeTransform(AffineTransform transform, Rectangle[] rectangles) {
        if ((transform == null) || (transform.isIdentity())) {
            rectangles[0] = new Rectangle(0, 0, 1, 1);
            rectangles[1] = new Rectangle(0, 0, 1, 1);
            return true;
        }
        double scaleX = transform.getScaleX();
        double scaleY = transform.getScaleY();
        double scaleX2 = transform.getScaleX();
        double shearY = transform.getShearY();
        double total = Math.abs(scaleX) + Math.abs(scaleY) + Math.abs(scaleX2) + Math.abs(shearY);
        if ((Math.abs(scaleX2) + Math.abs(shearY)) / total < 1.0E-004D) {
            long fractionX = toFraction(scaleX, 32767);
            long fractionY = toFraction(scaleY, 32767);
            rectangles[0] = new Rectangle(0, 0, (int) fractionX, (int) fractionY);
            rectangles[1] = new Rectangle((int) Math.round(transform.getTranslateX()), (int) Math.round(transform.getTranslateY()), (int) (fractionX >> 32), (int) (fractionY >> 32));
            return true;
        }
        return false;
    }

    // Approximates value by a fraction whose terms do not exceed limit;
    // the signed numerator is returned in the high 32 bits, the denominator in the low 32 bits.
    public static long toFraction(double value, int limit) {
        long numerator;
        long denominator;
        // The sign is set aside so the search works on a non-negative value, and it is put back on
        // the numerator at the end.
        int sign = 1;
        if (value < 0.0D) {
            sign = -1;
            value = -value;
        }
        // Doubles the denominator until value × denominator passes 2^62 or the denominator itself
        // reaches 2^62. For example, 0.75 stops at denominator 2^62 with numerator 3 × 2^60.
        for (denominator = 1; (denominator <= 4611686018427387903L) && (value * denominator <= 4611686018427387904.0D); denominator <<= 1) {
        }
        numerator = Math.round(value * denominator);
        // Common factors of two are removed, sixteen at a time and then one at a time; for
        // example, 3 × 2^60 over 2^62 reduces to 3/4.
        while (((numerator & 0xF) == 0L) && ((denominator & 0xF) == 0L)) {
            numerator >>= 4;
            denominator >>= 4;
        }
        while (((numerator & 1L) == 0L) && ((denominator & 1L) == 0L)) {
            numerator >>= 1;
            denominator >>= 1;
        }
        // While either term exceeds the limit, each prime is tried by nudging both terms down or
        // up to a multiple of it. Of the four nudges, the one whose ratio lies closest to value
        // wins, and larger primes win ties. For example, with prime 3, 40000/30001 can become
        // 39999/30000 and then 13333/10000.
        while ((numerator > limit) || (denominator > limit)) {
            double bestError = Double.MAX_VALUE;
            int numeratorShift = 0;
            int denominatorShift = 0;
            int divisor = 0;
            for (int index = PRIMES.length - 1; index >= 0; index--) {
                int prime = PRIMES[index];
                int numeratorRest = (int) (numerator % prime);
                int denominatorRest = (int) (denominator % prime);
                double error = Math.abs(((double) numerator - numeratorRest) / (denominator - denominatorRest) - value);
                if (error < bestError) {
                    bestError = error;
                    divisor = prime;
                    numeratorShift = -numeratorRest;
                    denominatorShift = -denominatorRest;
                }
                error = Math.abs(((double) numerator + prime - numeratorRest) / (denominator - denominatorRest) - value);
                if (error < bestError) {
                    bestError = error;
                    divisor = prime;
                    numeratorShift = prime - numeratorRest;
                    denominatorShift = -denominatorRest;
                }
                error = Math.abs(((double) numerator - numeratorRest) / (denominator + prime - denominatorRest) - value);
                if (error < bestError) {
                    bestError = error;
                    divisor = prime;
                    numeratorShift = -numeratorRest;
                    denominatorShift = prime - denominatorRest;
                }
                error = Math.abs(((double) numerator + prime - numeratorRest) / (denominator + prime - denominatorRest) - value);
                if (error < bestError) {
                    bestError = error;
                    divisor = prime;
                    numeratorShift = prime - numeratorRest;
                    denominatorShift = prime - denominatorRest;
                }
            }
            // Both shifted terms are exact multiples of the divisor, so the division adds no
            // further rounding.
            numerator = (numerator + numeratorShift) / divisor;
            denominator = (denominator + denominatorShift) / divisor;
        }
        // For example, 3/4 packs as (3 << 32) | 4, and -0.75 puts -3 in the high word.
        return numerator * sign << 32 & ~0xFFFFFFFFL | (int) denominator;
    }

    // Classifies one subpath: 1 small axis-aligned closed figure, 2 larger axis-aligned closed figure,
    // 3 open polyline, 5 closed polygon with diagonal edges, 7 contains curves.
    private static int classifyPath(PathIterator iterator) {
        float[] coords = new float[6];
        int count = 0;
        int segmentType = 0;
        float startX = 0.0F;
        float startY = 0.0F;
        float lastX = 0.0F;
        float lastY = 0.0F;
        boolean hasCurves = false;
        boolean hasDiagonals = false;
        // Reads one subpath; the scan stops at the next move without consuming it, so the next
        // call starts on that move, and every call consumes at least its first segment.
        scan:
        while (!iterator.isDone()) {
            segmentType = iterator.currentSegment(coords);
            count++;
            switch (segmentType) {
                case SEG_MOVE:
                    if (count > 1) {
                        break scan;
                    }
                    startX = lastX = coords[0];
                    startY = lastY = coords[1];
                    break;
                case SEG_CLOSE:
                    coords[0] = startX;
                    coords[1] = startY;
                    // a close is handled as a line back to the start
                case SEG_LINE:
                    // A line is axis-aligned when x or y stays the same. A line that moves neither
                    // is zero-length and is not counted, so a close back to an already reached
                    // start is not counted twice.
                    if ((lastX == coords[0]) || (lastY == coords[1])) {
                        if ((lastX == coords[0]) && (lastY == coords[1])) {
                            count--;
                        }
                    } else {
                        hasDiagonals = true;
                    }
                    lastX = coords[0];
                    lastY = coords[1];
                    break;
                case SEG_QUAD:
                    hasCurves = true;
                    lastX = coords[2];
                    lastY = coords[3];
                    break;
                case SEG_CUBIC:
                    hasCurves = true;
                    lastX = coords[4];
                    lastY = coords[5];
            }
            iterator.next();
        }
        // Closedness comes from the last segment type read; when the scan stopped at a following
        // move, that type is SEG_MOVE.
        boolean closed = segmentType == 4;
        if (hasCurves) {
            return 7;
        }
        if (hasDiagonals) {
            return closed ? 5 : 3;
        }
        if (!closed) {
            return 3;
        }
        // Closed axis-aligned figures with fewer than six counted segments are rectangles.
        // Rectangle's iterator gives a move, four lines and a close, and the zero-length close
        // leaves a count of 5; an L-shaped outline counts 7 and becomes 2.
        return (count < 6) ? 1 : 2;
    }

    // Classifies a whole shape: 0 empty, 1 rectangle, 2 axis-aligned region, 3 polyline,
    // 4 several polylines, 5 polygon, 6 several polygons, 7 general path.
    private static int classifyShape(Shape shape) {
        // Kinds are combined subpath by subpath, and order matters: a polygon followed by a
        // rectangle gives 6, while a rectangle followed by a polygon gives 7. An open polyline
        // mixed with any closed figure, or any curve, returns 7 at once.
        int kind = 0;
        PathIterator iterator = shape.getPathIterator(null);
        while (!iterator.isDone()) {
            int pathKind = classifyPath(iterator);
            switch (pathKind) {
                case 1:
                case 2:
                    if (kind == 0) {
                        kind = pathKind;
                    } else if ((kind == 1) || (kind == 2)) {
                        kind = 2;
                    } else if (kind == 3) {
                        return 7;
                    } else {
                        kind = 6;
                    }
                    break;
                case 3:
                    if (kind == 0) {
                        kind = pathKind;
                    } else if ((kind == 3) || (kind == 4)) {
                        kind = 4;
                    } else {
                        return 7;
                    }
                    break;
                case 5:
                    if (kind == 0) {
                        kind = 5;
                    } else if ((kind == 5) || (kind == 6)) {
                        kind = 6;
                    } else {
                        return 7;
                    }
                    break;
                case 7:
                    return 7;
            }
        }
        return kind;
    }

    private static Rectangle boundsOf(Shape shape) {
        return shape.getBounds();
    }

    /**
     * Splits an axis-aligned shape into rectangles using a grid of every distinct endpoint x and
     * y. Each band is tested cell by cell with shape.contains, and adjacent inside cells merge
     * into one rectangle per run. Curves raise an AssertionError, and a shape without points
     * yields one empty rectangle.
     */
    private static ImageHeader toRegion(Shape shape) {
        ArrayList rectangles = new ArrayList();
        TreeSet xs = new TreeSet();
        TreeSet ys = new TreeSet();
        PathIterator pathIterator = shape.getPathIterator(null);
        while (!pathIterator.isDone()) {
            float[] coords = new float[6];
            switch (pathIterator.currentSegment(coords)) {
                case SEG_MOVE:
                case SEG_LINE:
                    // Closes add nothing, since they return to a point already recorded.
                    xs.add(new Float(coords[0]));
                    ys.add(new Float(coords[1]));
                    break;
                case SEG_QUAD:
                case SEG_CUBIC:
                    throw new AssertionError("Can't convert curves to GDI region.");
            }
            pathIterator.next();
        }
        Iterator xIterator = xs.iterator();
        Iterator yIterator = ys.iterator();
        if ((xIterator.hasNext()) && (yIterator.hasNext())) {
            float top = ((Float) yIterator.next()).floatValue();
            while (yIterator.hasNext()) {
                float bottom = ((Float) yIterator.next()).floatValue();
                // Bands that round to zero height are skipped without moving top, so they merge
                // into the next band; for example, y values 0, 10.2, 10.4 and 20 give bands 0–10
                // and 10–20.
                if (Math.round(bottom) - Math.round(top) == 0) {
                    continue;
                }
                Iterator columns = xs.iterator();
                float left = ((Float) columns.next()).floatValue();
                float runStart = Float.NaN;
                float middleY = (top + bottom) / 2.0F;
                while (columns.hasNext()) {
                    float right = ((Float) columns.next()).floatValue();
                    // The test point lies midway between grid lines in both directions, so points
                    // on edges are never tested.
                    if (shape.contains((left + right) / 2.0F, middleY)) {
                        if (Float.isNaN(runStart)) {
                            runStart = left;
                        }
                    } else if (!Float.isNaN(runStart)) {
                        int runX = Math.round(runStart);
                        int runWidth = Math.round(left) - runX;
                        rectangles.add(new Rectangle(runX, Math.round(top), runWidth, Math.round(bottom) - Math.round(top)));
                        runStart = Float.NaN;
                    }
                    left = right;
                }
                // A run still open at the last x closes there. For example, the rectangle
                // (10,20,30,40) gives xs {10,40} and ys {20,60}, and comes back as that single
                // rectangle.
                if (!Float.isNaN(runStart)) {
                    int runX = Math.round(runStart);
                    int runWidth = Math.round(left) - runX;
                    rectangles.add(new Rectangle(runX, Math.round(top), runWidth, Math.round(bottom) - Math.round(top)));
                }
                top = bottom;
            }
            Rectangle[] result = (Rectangle[]) rectangles.toArray(new Rectangle[rectangles.size()]);
            return new ImageHeader(result);
        }
        return new ImageHeader(new Rectangle(0, 0, 0, 0));
    }

    private void setClipRegion(ImageHeader region) {
        this.sink.selectClipRegion(region);
    }

    private void fillPath(Shape shape) {
        appendPath(shape);
        this.sink.selectClipPath();
    }

    /**
     * Sends the winding rule only when it differs from the last one sent, then passes the shape to
     * sink.setClip; callers follow with the record that uses it, such as beginClipShape,
     * addFillShape or selectClipPath.
     */
    private void appendPath(Shape shape) {
        // Non-zero winding maps to mode 2, and even-odd maps to 1.
        int fillMode = shape.getPathIterator(null).getWindingRule() == PathIterator.WIND_NON_ZERO ? 2 : 1;
        if (fillMode != this.windingState) {
            this.sink.setPolyFillMode(fillMode);
            this.windingState = fillMode;
        }
        this.sink.setClip(shape);
    }

    /**
     * Flattens a polygon-only shape into rounded points; closes add no point, curves raise
     * AssertionError, and the points of every subpath land in one array.
     */
    private Point[] toPolygonPoints(Shape shape) {
        ArrayList points = new ArrayList();
        float[] coords = new float[6];
        PathIterator pathIterator = shape.getPathIterator(null);
        while (!pathIterator.isDone()) {
            switch (pathIterator.currentSegment(coords)) {
                case SEG_MOVE:
                case SEG_LINE:
                    points.add(new Point(Math.round(coords[0]), Math.round(coords[1])));
                    break;
                case SEG_CLOSE:
                    break;
                default:
                    throw new AssertionError("Trying to convert inapropriate shape to a polygon");
            }
            pathIterator.next();
        }
        Point[] result = new Point[points.size()];
        return (Point[]) points.toArray(result);
    }

    /**
     * Each close ends one polygon. A move does not start a new one, so an unclosed subpath runs on
     * into the next, and points after the last close are not added.
     */
    private Point[][] toPolygons(Shape shape) {
        ArrayList polygons = new ArrayList();
        ArrayList points = new ArrayList();
        float[] coords = new float[6];
        PathIterator pathIterator = shape.getPathIterator(null);
        while (!pathIterator.isDone()) {
            switch (pathIterator.currentSegment(coords)) {
                case SEG_MOVE:
                case SEG_LINE:
                    points.add(new Point(Math.round(coords[0]), Math.round(coords[1])));
                    break;
                case SEG_CLOSE:
                    Point[] polygon = new Point[points.size()];
                    polygon = (Point[]) points.toArray(polygon);
                    polygons.add(polygon);
                    points.clear();
                    break;
                default:
                    throw new AssertionError("Trying to convert inapropriate shape to a polygon");
            }
            pathIterator.next();
        }
        Point[][] result = new Point[polygons.size()][];
        return (Point[][]) polygons.toArray(result);
    }

    /**
     * A close appends a copy of the very first point, so a closed square comes out as five points
     * with the first one repeated.
     */
    private Point[] toPolylinePoints(Shape shape) {
        ArrayList points = new ArrayList();
        float[] coords = new float[6];
        PathIterator pathIterator = shape.getPathIterator(null);
        while (!pathIterator.isDone()) {
            switch (pathIterator.currentSegment(coords)) {
                case SEG_MOVE:
                case SEG_LINE:
                    points.add(new Point(Math.round(coords[0]), Math.round(coords[1])));
                    break;
                case SEG_CLOSE:
                    points.add(((Point) points.get(0)).clone());
                    break;
                default:
                    throw new AssertionError("Trying to convert inapropriate shape to a polyline");
            }
            pathIterator.next();
        }
        Point[] result = new Point[points.size()];
        return (Point[]) points.toArray(result);
    }

    /**
     * Each move flushes the previous polyline and starts a new one, and a close repeats the
     * current polyline's first point; the last polyline is flushed after the loop.
     */
    private Point[][] toPolylines(Shape shape) {
        ArrayList polylines = new ArrayList();
        ArrayList points = new ArrayList();
        float[] coords = new float[6];
        PathIterator pathIterator = shape.getPathIterator(null);
        while (!pathIterator.isDone()) {
            switch (pathIterator.currentSegment(coords)) {
                case SEG_MOVE:
                    // Falls through so that the move point starts the new list.
                    if (points.size() != 0) {
                        polylines.add(points.toArray(new Point[points.size()]));
                        points.clear();
                    }
                case SEG_LINE:
                    points.add(new Point(Math.round(coords[0]), Math.round(coords[1])));
                    break;
                case SEG_CLOSE:
                    points.add(((Point) points.get(0)).clone());
                    break;
                default:
                    throw new AssertionError("Trying to convert inapropriate shape to a polypolyline");
            }
            pathIterator.next();
        }
        if (points.size() != 0) {
            polylines.add(points.toArray(new Point[points.size()]));
        }
        Point[][] result = new Point[polylines.size()][];
        return (Point[][]) polylines.toArray(result);
    }

    /**
     * Turns the current paint into a sink brush object. A plain mapped brush becomes a BrushDescriptor;
     * an image brush whose tile matches its image size is used directly; anything else is
     * rasterized. When transforms is given, transforms[0] maps the shape into pattern space and
     * transforms[1] is the world transform used while drawing it.
     */
    private Object resolvePaint(Paint paint, Shape shape, AffineTransform[] transforms) {
        Brush brush = findPaintProvider(paint);
        // Only mode-0 brushes take the direct routes; other modes are rasterized below.
        if ((brush != null) && (brush.getMode() != 1) && (brush.getMode() == 0)) {
            // Non-image types become a BrushDescriptor carrying the brush color, the type as
            // style, and the hatch code (or 0 without hatch) as scale kind.
            if (brush.getType() != 5) {
                BrushDescriptor logBrush = new BrushDescriptor();
                logBrush.setColor(brush.getColor());
                logBrush.setStyle(brush.getType());
                logBrush
                        .setScaleKind((brush.getHatchStyle() != null) ? brush.getHatchStyle().getCode() : 0);
                return logBrush;
            }
            try {
                int[] flags = new int[1];
                Rectangle imageBounds = new Rectangle(0, 0, brush.getImage().getWidth(), brush.getImage().getHeight());
                // An image brush is used as it is only when its tile matches the image size and
                // the sink supports feature 1. Otherwise, or when building the bitmap throws
                // FormatException, it is rasterized below.
                if ((brush.getTile().width == imageBounds.width) && (brush.getTile().height == imageBounds.height) && (this.sink.isSupported(1))) {
                    if (transforms != null) {
                        // transforms[1] is built by computeScaleTransform from the image rectangle
                        // and the tile, then followed by the current transform through
                        // preConcatenate. transforms[0] is built from the same rectangles in
                        // swapped order.
                        transforms[1] = GeometryUtils.computeScaleTransform(imageBounds, brush.getTile());
                        if (this.transform != null) {
                            transforms[1].preConcatenate(this.transform);
                        }
                        transforms[0] = GeometryUtils.computeScaleTransform(brush.getTile(), imageBounds);
                    }
                    return new com.aspose.barcode.internal.bitmap.CellKey((short) 6, (short) 0, new com.aspose.barcode.internal.bitmap.BmpImage(brush.getImage(), false, flags));
                }
            } catch (com.aspose.barcode.internal.exceptions.FormatException ignored) {
            }
        }
        try {
            Rectangle[] bounds = new Rectangle[1];
            // Rasterizes the paint over the shape under the current transform; bounds[0] receives
            // the device box that the bitmap covers.
            com.aspose.barcode.internal.bitmap.CellKey pattern = rasterizePaint(paint, this.transform, shape, bounds);
            if (transforms != null) {
                Rectangle patternBounds = new Rectangle(0, 0, pattern.getStyle().getImage().getWidth(), pattern.getStyle().getImage().getHeight());
                // transforms[0] pairs the device box with the pattern rectangle and is
                // concatenated with the current transform, which therefore acts on the shape
                // first. transforms[1] pairs the two rectangles the other way and contains no
                // current transform.
                transforms[1] = GeometryUtils.computeScaleTransform(patternBounds, bounds[0]);
                transforms[0] = GeometryUtils.computeScaleTransform(bounds[0], patternBounds);
                if (this.transform != null) {
                    transforms[0].concatenate(this.transform);
                }
            }
            return pattern;
        } catch (com.aspose.barcode.internal.exceptions.FormatException e) {
            // If rasterizing fails with FormatException, the shape is painted gray and the
            // transforms stay unset.
            return new BrushDescriptor(Color.gray);
        }
    }

    /**
     * Builds a pen record from the provider's stroke mapping and the given brush; it returns null
     * when no provider maps the stroke, which makes draw outline the shape itself.
     */
    private StrokeStyle createStrokeStyle(Stroke stroke, BrushDescriptor brush) {
        PenStyle strokeInfo = findStrokeProvider(stroke);
        if (strokeInfo != null) {
            StrokeStyle strokeStyle = new StrokeStyle();
            strokeStyle.setExtra(brush);
            strokeStyle.setWeight(0x10000 | strokeInfo.getFlags());
            strokeStyle.setLength(strokeInfo.getWidth());
            strokeStyle.setDashes(strokeInfo.getDashArray());
            return strokeStyle;
        }
        return null;
    }

    /**
     * Selects the brush id only when it differs from penState.
     */
    private void setPen(int id) {
        if (this.penState != id) {
            this.penState = id;
            this.sink.setCurrentObject(id);
        }
    }

    /**
     * Passes the id to touchEntry after each fill; releaseBrush and releaseFont do the same for
     * pens and fonts.
     */
    private void releasePen(int id) {
        this.sink.touchEntry(id);
    }

    private void selectFillObject(Shape shape) {
        Object paintObject = resolvePaint(this.paint, shape, null);
        if (paintObject != null) {
            int id = this.sink.getOrCreateId(paintObject);
            if (this.penState != id) {
                this.fillState = id;
                this.sink.setCurrentObject(id);
            }
        }
    }

    private void releaseFillObject(Shape shape) {
        Object paintObject = resolvePaint(this.paint, shape, null);
        if (paintObject != null) {
            int id = this.sink.getOrCreateId(paintObject);
            if (this.penState != id) {
                this.sink.touchEntry(id);
            }
        }
    }

    private void resetPen() {
        if (this.penState == -1) {
            return;
        }
        this.penState = -1;
        this.sink.setCurrentObject(this.sink.getOrCreateId(BrushDescriptor.DEFAULT));
    }

    /**
     * Selects the pen id only when it differs from fillState. selectNullStroke shares this field,
     * so after a polygon fill the next draw selects its pen again.
     */
    private void selectFill(int id) {
        if (this.fillState == id) {
            return;
        }
        this.fillState = id;
        this.sink.setCurrentObject(id);
    }

    private void releaseBrush(int id) {
        this.sink.touchEntry(id);
    }

    /**
     * Caches the font id in fontState, so consecutive strings in one font select it only once.
     */
    private void selectFont(int id) {
        if (this.fontState != id) {
            this.sink.setCurrentObject(id);
            this.fontState = id;
        }
    }

    private void releaseFont(int id) {
        this.sink.touchEntry(id);
    }

    private int selectFontHandle() {
        int id = this.sink.getOrCreateId(new LogFont(this.font));
        selectFont(id);
        return id;
    }

    /**
     * Brings the sink in line with this.transform before a draw. A sent transform marks a sent
     * clip dirty, because updateClip bakes the transform into the clip. The clip is then refreshed
     * and the raster-operation code sent.
     */
    private void applyCurrentTransform() {
        boolean transformed = (this.transform != null) && (!this.transform.isIdentity());
        // State 1 means the sink already holds this transform, and state 0 with an identity
        // transform needs nothing. For example, translate(5, 0) after a draw turns 1 into -1 and
        // forces a resend.
        if ((this.transformState < 0)
                || ((this.transformState == 0) && (transformed))) {
            this.sink.setTransform(this.transform);
            this.transformState = (transformed ? 1 : 0);
            if (this.clipState > 0) {
                this.clipState = -1;
            }
        }
        updateClip(this.transform);
        if ((this.compositeRule != this.compositeState) && (this.compositeRule >= 0)) {
            this.sink.setRop2(this.compositeRule);
        }
    }

    /**
     * Sends the clip only when it is dirty, or when none has been sent yet but one exists. An
     * absent clip clears the sink's clip region; a clip that is axis-aligned after clipTransform
     * goes as a region of rectangles, and any other clip goes as a path.
     */
    private void updateClip(AffineTransform clipTransform) {
        boolean transformed = (clipTransform != null) && (!clipTransform.isIdentity());
        if ((this.clipState < 0) || (this.clipState == 0) && (this.clipArea != null)) {
            if (this.clipArea == null) {
                this.sink.clearClipRegion();
                this.clipState = 0;
            } else {
                Shape clipShape = (transformed)
                        ? clipTransform.createTransformedShape(this.clipArea)
                        : this.clipArea;
                int kind = classifyShape(clipShape);
                if (kind == 1 || kind == 2) {
                    this.sink.selectClipRegion(toRegion(clipShape));
                } else {
                    appendPath(this.clipArea);
                    this.sink.selectClipPath();
                }
                this.clipState = 1;
            }
        }
    }

    /**
     * Sends a transform other than this.transform, such as a pattern's world transform.
     * transformState becomes -1 (or 0 for identity) so the next applyCurrentTransform resends the
     * regular one, and the clip is re-sent under the new transform.
     */
    private void applyTransformState(AffineTransform target) {
        this.sink.setTransform(target);
        this.transformState = ((target != null) && (!target.isIdentity()) ? -1 : 0);
        markClipDirty();
        updateClip(target);
        if ((this.compositeRule != this.compositeState) && (this.compositeRule >= 0)) {
            this.sink.setRop2(this.compositeRule);
        }
    }

    /**
     * Used for images to send the current transform combined with imageTransform. Only the plain
     * current transform sets transformState to 1; a combined or image-only transform sets -1, so
     * the next ordinary draw resends. The clip is re-sent under whatever was sent.
     */
    private void concatTransform(AffineTransform imageTransform) {
        if ((this.transform != null) && (!this.transform.isIdentity())) {
            if ((imageTransform == null) || (imageTransform.isIdentity())) {
                this.sink.setTransform(this.transform);
                this.transformState = ((this.transform != null) && (!this.transform.isIdentity()) ? 1 : 0);
                markClipDirty();
                updateClip(this.transform);
            } else {
                AffineTransform combined = (AffineTransform) this.transform.clone();
                combined.concatenate(imageTransform);
                this.sink.setTransform(combined);
                this.transformState = ((combined != null) && (!combined.isIdentity()) ? -1 : 0);
                markClipDirty();
                updateClip(combined);
            }
        } else {
            this.sink.setTransform(imageTransform);
            this.transformState = ((imageTransform != null) && (!imageTransform.isIdentity()) ? -1 : 0);
            markClipDirty();
            updateClip(imageTransform);
        }
        if ((this.compositeRule != this.compositeState) && (this.compositeRule >= 0)) {
            this.sink.setRop2(this.compositeRule);
        }
    }

    /**
     * Puts the sink back to identity when it holds any transform and re-sends the clip
     * untransformed; the raster-operation code is sent either way.
     */
    private void resetTransform() {
        if (this.transformState != 0) {
            this.sink.setTransform((AffineTransform) null);
            this.transformState = 0;
            markClipDirty();
            updateClip(null);
        }
        if ((this.compositeRule != this.compositeState) && (this.compositeRule >= 0)) {
            this.sink.setRop2(this.compositeRule);
        }
    }

    /**
     * Only a sent clip (state 1) turns dirty; state 0 stays, since updateClip already sends a
     * first clip whenever one exists.
     */
    private void markClipDirty() {
        if (this.clipState > 0) {
            this.clipState = -1;
        }
    }

    /**
     * Called after every change of the transform, because both a sent transform and a sent clip
     * become stale.
     */
    private void markStateDirty() {
        if (this.transformState > 0) {
            this.transformState = -1;
        }
        if (this.clipState > 0) {
            this.clipState = -1;
        }
    }

    private void selectStrokePen(Shape shape) {
        Object paintObject = resolvePaint(this.paint, shape, null);
        BrushDescriptor brush = (paintObject != null && paintObject instanceof BrushDescriptor) ? (BrushDescriptor)
        paintObject : new BrushDescriptor(Color.BLACK);
        StrokeStyle strokeStyle = createStrokeStyle(this.stroke, brush);
        if (strokeStyle != null) {
            int id = this.sink.getOrCreateId(strokeStyle);
            if (this.fillState != id) {
                this.fillState = id;
                this.sink.setCurrentObject(id);
            }
        }
    }

    private void deleteStrokePen(Shape shape) {
        Object paintObject = resolvePaint(this.paint, shape, null);
        BrushDescriptor brush = (paintObject != null && paintObject instanceof BrushDescriptor) ? (BrushDescriptor)
        paintObject : new BrushDescriptor(Color.BLACK);
        StrokeStyle strokeStyle = createStrokeStyle(this.stroke, brush);
        if (strokeStyle != null) {
            int id = this.sink.getOrCreateId(strokeStyle);
            this.sink.touchEntry(id);
        }
    }

    /**
     * Selects StrokeStyle.DEFAULT around polygon fills and records -1 in fillState, so a run of
     * fills selects it only once.
     */
    private void selectNullStroke() {
        if (this.fillState == -1) {
            return;
        }
        this.fillState = -1;
        this.sink.setCurrentObject(this.sink.getOrCreateId(StrokeStyle.DEFAULT));
    }

    /**
     * Passes the default stroke style's id to touchEntry after the polygon has been sent.
     */
    private void deleteNullStroke() {
        this.sink.touchEntry(this.sink.getOrCreateId(StrokeStyle.DEFAULT));
    }

    /**
     * Asks each provider in order and returns the first non-null brush, or null when none maps the
     * paint; findStrokeProvider and findCompositeProvider do the same for strokes and composites.
     */
    private Brush findPaintProvider(Paint paint) {
        Brush brush = null;
        for (int i = 0; i < this.providers.length; i++) {
            brush = this.providers[i].convertPaint(paint);
            if (brush != null) {
                return brush;
            }
        }
        return brush;
    }

    private PenStyle findStrokeProvider(Stroke stroke) {
        PenStyle strokeInfo = null;
        for (int i = 0; i < this.providers.length; i++) {
            strokeInfo = this.providers[i].convertStroke(stroke);
            if (strokeInfo != null) {
                return strokeInfo;
            }
        }
        return strokeInfo;
    }

    private Kind findCompositeProvider(Composite composite) {
        Kind kind = null;
        for (int i = 0; i < this.providers.length; i++) {
            kind = this.providers[i].convertComposite(composite);
            if (kind != null) {
                return kind;
            }
        }
        return kind;
    }
}
