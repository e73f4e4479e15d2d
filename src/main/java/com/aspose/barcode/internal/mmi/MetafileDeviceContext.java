/*
 * Replays metafile drawing commands onto a Graphics2D by keeping a device-context state and
 * turning each command into Java2D calls. Coordinates go from logical units through the world and
 * page transforms and then through deviceTransform; the combined matrix sits on the Graphics,
 * while clips are held in page space and mapped back through the inverse of page × world before
 * being set. Pens, brushes, fonts and regions live in an index table and become active through
 * selectObject, and cachedPaint and cachedFontMode skip repeated Graphics setup until a state
 * change resets them. Paths are recorded already transformed into page space between beginPath and
 * endPath, and saveState and restoreState keep a stack of states. Resolution and device sizes must
 * be set before mapping modes or clip operations that read them run.
 */
package com.aspose.barcode.internal.mmi;

import com.aspose.barcode.internal.bitmap.MetafilePen;
import com.aspose.barcode.internal.bitmap.MetafileSolidBrush;
import com.aspose.barcode.internal.drawing3.FontFamily;
import com.aspose.barcode.internal.drawing3.FontInfo;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing3.PathPainter;
import com.aspose.barcode.internal.drawing4.GraphicsPath;
import com.aspose.barcode.internal.drawing4.GraphicsState;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.drawing6.Cell;
import com.aspose.barcode.internal.drawing6.Group;
import com.aspose.barcode.internal.drawing6.Packet;
import com.aspose.barcode.internal.drawing6.Payload2;
import com.aspose.barcode.internal.drawing6.Request;
import com.aspose.barcode.internal.bitmap.CodeElement;
import com.aspose.barcode.internal.bitmap.TextRun;
import com.aspose.barcode.internal.drawing8.LogFont;
import com.aspose.barcode.internal.drawing8.RenderFont;
import com.aspose.barcode.internal.nnt.FileStream;
import com.aspose.barcode.internal.zzu.MergePenContext;
import com.aspose.barcode.internal.zzu.XorPenContext;
import com.aspose.barcode.internal.zzu.NotXorPenContext;
import com.aspose.barcode.internal.zzu.NotCopyPenContext;
import com.aspose.barcode.internal.zzu.MaskNotPenContext;
import com.aspose.barcode.internal.zzu.NotMaskPenContext;
import com.aspose.barcode.internal.zzu.SolidColorComposite;
import com.aspose.barcode.internal.zzu.NopContext;
import com.aspose.barcode.internal.zzu.NotMergePenContext;
import com.aspose.barcode.internal.zzu.NotDestinationContext;
import com.aspose.barcode.internal.zzu.MaskPenContext;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.CompositeContext;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.RasterFormatException;
import java.awt.image.RenderedImage;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public abstract class MetafileDeviceContext {
    public static final int a = 1;
    public static final int b = 2;
    public static final int c = 3;
    public static final int d = 4;
    public static final int e = 5;
    static final int f = 1;
    static final int g = 2;
    static final int h = 3;
    public static final int SRCCOPY = 13369376;
    public static final int PATCOPY = 15728673;
    /**
     * Indexed by the low 31 bits of a stock handle in selectObject: entries 0..5 are solid
     * brushes, 6..8 pens, the RenderFont entries fonts, and the null entries make a stock
     * selection do nothing.
     */
    static final Object[] STOCK_OBJECTS = {new MetafileSolidBrush(Color.WHITE), new MetafileSolidBrush(Color.LIGHT_GRAY), new MetafileSolidBrush(Color.GRAY),
            new MetafileSolidBrush(Color.DARK_GRAY), new MetafileSolidBrush(Color.BLACK), new MetafileSolidBrush(null), new MetafilePen(MetafilePen.createStroke(0, 0), Color.WHITE),
            new MetafilePen(MetafilePen.createStroke(0, 0), Color.BLACK), new MetafilePen(MetafilePen.createStroke(5, 0), null), null,
            new RenderFont("Tahoma", 0, 12),
            new RenderFont("Tahoma", 0, 12),
            new RenderFont("Tahoma", 0, 12),
            new RenderFont("Tahoma", 1, 12),
            new RenderFont("Tahoma", 0, 12), null,
            new RenderFont("Tahoma", 0, 12),
            new RenderFont("Tahoma", 0, 12), null, null};
    /**
     * Compared case-insensitively with the selected font's name in drawText to switch on the
     * 0xF000 character remapping.
     */
    static final String[] SYMBOL_FONT_NAMES = {"Wingdings", "Wingdings 1", "Wingdings 2", "Symbol", "Webdings", "MT Extra"};
    private static final int Z = 0;
    private static final int aa = 1;
    private static final int ab = 2;
    private static final int ac = 3;
    private static final int ad = 4;
    private static final int ae = 1;
    private static final int af = 2;
    /**
     * Each of these constants gives DelegatingComposite a factory whose create builds a new
     * context of the named kind from the source and destination colour models and the hints.
     */
    public static final Composite MERGE_NOT_PEN = new com.aspose.barcode.internal.zzu.DelegatingComposite(new com.aspose.barcode.internal.zzu.DelegatingComposite.ContextFactory() {
        @Override
        public CompositeContext create(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints) {
            return new com.aspose.barcode.internal.zzu.MergeNotPenContext(srcColorModel, dstColorModel, hints);
        }
    });
    public static final Composite NOT_COPY_PEN = new com.aspose.barcode.internal.zzu.DelegatingComposite(new com.aspose.barcode.internal.zzu.DelegatingComposite.ContextFactory() {
        @Override
        public CompositeContext create(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints) {
            return new NotCopyPenContext(srcColorModel, dstColorModel, hints);
        }
    });
    public static final Composite NOT_MERGE_PEN = new com.aspose.barcode.internal.zzu.DelegatingComposite(new com.aspose.barcode.internal.zzu.DelegatingComposite.ContextFactory() {
        @Override
        public CompositeContext create(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints) {
            return new NotMergePenContext(srcColorModel, dstColorModel, hints);
        }
    });
    public static final Composite MASK_PEN = new com.aspose.barcode.internal.zzu.DelegatingComposite(new com.aspose.barcode.internal.zzu.DelegatingComposite.ContextFactory() {
        @Override
        public CompositeContext create(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints) {
            return new MaskPenContext(srcColorModel, dstColorModel, hints);
        }
    });
    public static final Composite MASK_PEN_NOT = new com.aspose.barcode.internal.zzu.DelegatingComposite(new com.aspose.barcode.internal.zzu.DelegatingComposite.ContextFactory() {
        @Override
        public CompositeContext create(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints) {
            return new com.aspose.barcode.internal.zzu.MaskPenNotContext(srcColorModel, dstColorModel, hints);
        }
    });
    public static final Composite XOR_PEN = new com.aspose.barcode.internal.zzu.DelegatingComposite(new com.aspose.barcode.internal.zzu.DelegatingComposite.ContextFactory() {
        @Override
        public CompositeContext create(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints) {
            return new XorPenContext(srcColorModel, dstColorModel, hints);
        }
    });
    public static final Composite MERGE_PEN = new com.aspose.barcode.internal.zzu.DelegatingComposite(new com.aspose.barcode.internal.zzu.DelegatingComposite.ContextFactory() {
        @Override
        public CompositeContext create(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints) {
            return new MergePenContext(srcColorModel, dstColorModel, hints);
        }
    });
    public static final Composite MASK_NOT_PEN = new com.aspose.barcode.internal.zzu.DelegatingComposite(new com.aspose.barcode.internal.zzu.DelegatingComposite.ContextFactory() {
        @Override
        public CompositeContext create(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints) {
            return new MaskNotPenContext(srcColorModel, dstColorModel, hints);
        }
    });
    public static final Composite NOT_MASK_PEN = new com.aspose.barcode.internal.zzu.DelegatingComposite(new com.aspose.barcode.internal.zzu.DelegatingComposite.ContextFactory() {
        @Override
        public CompositeContext create(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints) {
            return new NotMaskPenContext(srcColorModel, dstColorModel, hints);
        }
    });
    public static final Composite NOT_DESTINATION = new com.aspose.barcode.internal.zzu.DelegatingComposite(new com.aspose.barcode.internal.zzu.DelegatingComposite.ContextFactory() {
        @Override
        public CompositeContext create(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints) {
            return new NotDestinationContext(srcColorModel, dstColorModel, hints);
        }
    });
    public static final Composite NOT_XOR_PEN = new com.aspose.barcode.internal.zzu.DelegatingComposite(new com.aspose.barcode.internal.zzu.DelegatingComposite.ContextFactory() {
        @Override
        public CompositeContext create(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints) {
            return new NotXorPenContext(srcColorModel, dstColorModel, hints);
        }
    });
    public static final Composite MERGE_PEN_NOT = new com.aspose.barcode.internal.zzu.DelegatingComposite(new com.aspose.barcode.internal.zzu.DelegatingComposite.ContextFactory() {
        @Override
        public CompositeContext create(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints) {
            return new com.aspose.barcode.internal.zzu.MergePenNotContext(srcColorModel, dstColorModel, hints);
        }
    });
    public static final Composite NOP = new com.aspose.barcode.internal.zzu.DelegatingComposite(new com.aspose.barcode.internal.zzu.DelegatingComposite.ContextFactory() {
        @Override
        public CompositeContext create(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints) {
            return new NopContext(srcColorModel, dstColorModel, hints);
        }
    });
    /**
     * Plain source-over drawing; it is also the fallback composite whenever the raster operation
     * index is out of range.
     */
    public static final Composite COPY_PEN = AlphaComposite.SrcOver;
    public static final Composite A = null;
    /**
     * Indexed by the binary raster operation 1..16; entries 1 and 16 stay null in this shared
     * table because each instance fills them in its own copy, and index 0 is never reached because
     * every lookup requires a value above 0.
     */
    private static final Composite[] RASTER_OPERATION_COMPOSITES = {null, null, MetafileDeviceContext.NOT_MERGE_PEN, MetafileDeviceContext.MASK_NOT_PEN, MetafileDeviceContext.NOT_COPY_PEN, MetafileDeviceContext.MASK_PEN_NOT, MetafileDeviceContext.NOT_DESTINATION, MetafileDeviceContext.XOR_PEN, MetafileDeviceContext.NOT_MASK_PEN, MetafileDeviceContext.MASK_PEN, MetafileDeviceContext.NOT_XOR_PEN, MetafileDeviceContext.NOP, MetafileDeviceContext.MERGE_NOT_PEN,
            MetafileDeviceContext.COPY_PEN, MetafileDeviceContext.MERGE_PEN_NOT, MetafileDeviceContext.MERGE_PEN, null};
    /**
     * Parallel to the composite table: true marks operations drawn with antialiasing off, for
     * example 7 (XOR_PEN), while 13 (COPY_PEN), 4 and 11 keep the saved hints.
     */
    private static final boolean[] RASTER_OPERATION_DISABLES_ANTIALIASING = {false, false, true, true, false, true, true, true, true, true, true, false,
            true, false, true, true, true};
    static byte[][] B = {{114, 51, -77, 86, -46, -66, 13, -33, -100, 34, 90, -50, 90, -83, -60, -68, 33, -117, 118, 56,
            30, -11, 51, 109, -7, -110, 78, 117, -36, -30, -106, 117},
            {116, 51, -79, 86, -46, -66, 4, -33, -112, 34, 95, -50, 78, -83, -99, -68, 112, -117, 105, 56, 77, -11, 96,
            109, -80, -110}, {23, 51}, {25, 51},
            {116, 51, -84, 86, -38, -66, 9, -33, -114, 34, 85, -50, 65, -83, -42, -68, 59, -117, 35, 56, 66, -11, 126,
            109, -8, -110, 74, 117, -33, -30, -52, 117, 0, -21},
            {23, 51, -31, 86, -9, -66, 3, -33, -102, 34, 82, -50, 89, -83, -100, -68, 87, -117, 83, 56, 93, -11, 37,
            109, -108, -110, 116, 117, -39, -30, -117, 117}};
    /**
     * Static and synchronized, so every instance and thread shares one name-to-result cache for
     * isSymbolFont.
     */
    private static Map<String, Boolean> symbolFontCache = Collections.synchronizedMap(new HashMap<String, Boolean>());
    /**
     * Created only when the Graphics is a BoundsTracker; drawText then records each drawn text run
     * here, and stays null otherwise.
     */
    public List<TextRun> textRuns = null;
    /**
     * The live state; saveState pushes it and carries on with a clone, and restoreState pops an
     * older one back.
     */
    DeviceContextState state = new DeviceContextState();
    Stack<DeviceContextState> savedStates = new Stack<>();
    /**
     * Tracked in logical units, untransformed; lineTo, curveTo and the polyline and Bezier "To"
     * methods start from it when no path is open.
     */
    Point currentPosition = new Point(0, 0);
    /**
     * True between beginPath and endPath or abortPath; while set, drawing calls add to state.path
     * instead of painting.
     */
    boolean inPath;
    /**
     * Object handle table: slots set to null by deleteObject are reused by addObject, and
     * selectObject reads from it for non-negative handles.
     */
    ArrayList<Object> objects;
    RenderingHints I;
    /**
     * antialiasingHint, textAntialiasingHint and lcdContrastHint keep the Graphics hints found at
     * construction, so the hint setup can return to them after a raster operation has switched
     * antialiasing off.
     */
    Object antialiasingHint;
    Object textAntialiasingHint;
    Object lcdContrastHint;
    Object platformTextAntialiasingHint;
    /**
     * Device resolution used by mapping modes 2..6; the page scale is proportional to it, so it
     * must be set before those modes are selected.
     */
    double resolutionX;
    double resolutionY;
    float P = 1.0F;
    /**
     * Read by mapping mode 7 in setMapMode and by xor and difference clip combining when one side
     * is null; must be set before those run.
     */
    Dimension deviceSizeInPixels;
    Dimension deviceSizeInMillimeters;
    boolean S = false;
    /**
     * Decodes raw text bytes by charset; CharsetTable.DEFAULT unless a rendering hint supplies
     * another table.
     */
    com.aspose.barcode.internal.bbi.CharsetTable charsetTable;
    private Collection<com.aspose.barcode.internal.ccu.DeviceContextExtension> extensions;
    /**
     * Reset to 0 by any change that leaves the Graphics paint stale: background colour or mode,
     * restoreState, and selecting a pen or brush while that role is active.
     */
    private int cachedPaint = 0;
    /**
     * 0 forces the next applyFont to set the font; selectObject and restoreState put it back to 0.
     */
    private int cachedFontMode = 0;
    /**
     * Applied to every colour the state stores; built in the constructor from a rendering hint or,
     * failing that, the default map.
     */
    private com.aspose.barcode.internal.binaryio.ColorMap colorMap = null;
    /**
     * This instance's copy of RASTER_OPERATION_COMPOSITES, with the black and white entries 1 and
     * 16 filled in from the colour map.
     */
    private Composite[] rasterOperationComposites = null;
    /**
     * Built once in the constructor from the canvas transform and the caller's matrix.
     */
    protected AffineTransform playerTransform = new AffineTransform();
    /**
     * Copy of playerTransform placed outermost on the Graphics, so device output applies it after
     * page and world.
     */
    protected AffineTransform deviceTransform;
    protected AffineTransform W;
    /**
     * The canvas's Graphics2D; all drawing, transform, clip and hint changes go through it.
     */
    protected Graphics2D graphics;
    protected GraphicsCanvas canvas;
    /**
     * The clip present when playback began, in player space; intersected into every clip and
     * restored by restoreCanvasState.
     */
    private InitialClip initialClip;
    /**
     * Canvas state taken at construction with an identity matrix; restoreCanvasState hands it back
     * to the canvas.
     */
    private GraphicsState savedGraphicsState;

    /**
     * The canvas transform is applied first, and the caller's transform is applied before it.
     * Stock objects 0, 7 and 13 and the default colors are selected last, when the Graphics and
     * the hints are ready.
     */
    protected MetafileDeviceContext(GraphicsCanvas canvas, Matrix transform) {
        // A canvas without a transform leaves playerTransform as identity before the caller's
        // matrix is added.
        if (canvas.getTransform() != null) {
            this.playerTransform.concatenate(canvas.getTransform().getTransform());
        }
        if (transform != null) {
            // preConcatenate puts the caller's matrix outermost, so a point goes through the
            // canvas transform first and then through the caller's.
            this.playerTransform.preConcatenate(transform.getTransform());
        }
        this.canvas = canvas;
        this.graphics = canvas.getGraphics3();
        // Taken before the canvas transforms are replaced a few lines below, so restoreCanvasState
        // works from the canvas as the caller handed it over.
        this.savedGraphicsState = new GraphicsState(this.canvas, Matrix.identity, false);
        // Built from the Graphics clip and transform before the canvas transforms are set below.
        this.initialClip = new InitialClip(this.canvas.getGraphics3(), this.playerTransform);
        // From here the canvas holds playerTransform, and its second transform is reset to a fresh
        // identity matrix.
        this.canvas.setTransform(Matrix.fromAffineTransform(this.playerTransform));
        this.canvas.setTransform2(Matrix.identity.copy());
        this.deviceTransform = new AffineTransform(this.playerTransform);
        this.W = new AffineTransform();
        // Text antialiasing is put to its default only when the player transform has no shear in
        // either direction.
        if (this.playerTransform.getShearX() == 0.0 && this.playerTransform.getShearY() == 0.0) {
            this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT);
        }
        this.objects = new ArrayList<>();
        if (this.graphics instanceof com.aspose.barcode.internal.graphics3.BoundsTracker) {
            this.textRuns = new ArrayList<>();
        }
        // A color-map hint can be either a ready map or a plain Map. A map that cannot be built
        // falls back to the default map.
        Object colorMapHint = this.graphics.getRenderingHint(com.aspose.barcode.internal.binaryio.ColorMap.renderingHintKey);
        if (colorMapHint != null) {
            if (colorMapHint instanceof com.aspose.barcode.internal.binaryio.ColorMap) {
                this.colorMap = (com.aspose.barcode.internal.binaryio.ColorMap) colorMapHint;
            } else if (colorMapHint instanceof Map) {
                try {
                    this.colorMap = new com.aspose.barcode.internal.binaryio.ColorMap((Map) colorMapHint);
                } catch (com.aspose.barcode.internal.exceptions.FormatException e) {
                    this.colorMap = null;
                }
            }
        }
        if (this.colorMap == null) {
            this.colorMap = new com.aspose.barcode.internal.binaryio.ColorMap(1);
        }
        // The shared table is copied so that entries 1 and 16 can hold black and white fills
        // passed through this instance's color map.
        this.rasterOperationComposites = RASTER_OPERATION_COMPOSITES.clone();
        this.rasterOperationComposites[1] = new SolidColorComposite(mapColor(Color.black));
        this.rasterOperationComposites[16] = new SolidColorComposite(mapColor(Color.white));
        this.charsetTable = com.aspose.barcode.internal.bbi.CharsetTable.DEFAULT;
        // A CharsetTable placed in the rendering hints replaces the default decoder; hints of any
        // other type are ignored.
        Object encodingHint = this.graphics.getRenderingHint(com.aspose.barcode.internal.bbi.CharsetTable.HINT_KEY);
        if (encodingHint != null && encodingHint instanceof com.aspose.barcode.internal.bbi.CharsetTable) {
            this.charsetTable = (com.aspose.barcode.internal.bbi.CharsetTable) encodingHint;
        }
        // The platform text hint is picked from the os.name system property: GASP when the name
        // contains "win", LCD HRGB otherwise.
        if (System.getProperty("os.name").indexOf("win") >= 0) {
            this.platformTextAntialiasingHint = RenderingHints.VALUE_TEXT_ANTIALIAS_GASP;
        } else {
            this.platformTextAntialiasingHint = RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB;
        }
        RenderingHints renderingHints = this.graphics.getRenderingHints();
        this.antialiasingHint = renderingHints.get(RenderingHints.KEY_ANTIALIASING);
        // Missing hints fall back to antialiasing on and default text antialiasing, so the hint
        // setup always has non-null values to restore.
        if (this.antialiasingHint == null) {
            this.antialiasingHint = RenderingHints.VALUE_ANTIALIAS_ON;
        }
        this.textAntialiasingHint = renderingHints.get(RenderingHints.KEY_TEXT_ANTIALIASING);
        if (this.textAntialiasingHint == null) {
            this.textAntialiasingHint = RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT;
        }
        // A missing LCD contrast stays null. The text setup then uses 140, or leaves the contrast
        // alone.
        this.lcdContrastHint = renderingHints.get(RenderingHints.KEY_TEXT_LCD_CONTRAST);
        // the high bit marks an index into the stock objects
        int stockObjectFlag = Integer.MIN_VALUE;
        // Selects the white solid brush (0), the black pen (7) and the Tahoma font entry with
        // style argument 1 (13), so strokes, fills and text have a pen, brush and font from the
        // start.
        selectObject(stockObjectFlag | 0);
        selectObject(stockObjectFlag | 7);
        selectObject(stockObjectFlag | 0xd);
        // Both colours pass through mapColor, which needs colorMap to be set above, and the
        // background change also resets cachedPaint.
        setBackgroundColor(Color.WHITE);
        setTextColor(Color.BLACK);
        // Source-over starts as the active composite, matching raster operation 13 in the fresh
        // state.
        this.graphics.setComposite(COPY_PEN);
    }

    /**
     * Converts a rectangle from device units to units of the given mapping mode. Modes outside
     * 2..6 return null, and each value is rounded by adding 0.5 before the float cast.
     */
    static Rectangle2D.Float toMapModeUnits(Rectangle rectangle, int mapMode, double resolutionX, double resolutionY) {
        double originX = 0.0;
        double originY = 0.0;
        double mmPerInch = 25.4;
        double scaleX;
        double scaleY;
        // The scale is device units per logical unit, and Y scales are negative so the Y axis
        // points upward; for example, mode 3 at 96 dpi gives 0.96 and -0.96.
        switch (mapMode) {
            case 2:
                scaleX = resolutionX / 10.0;
                scaleY = -resolutionY / 10.0;
                break;
            case 3:
                scaleX = resolutionX / 100.0;
                scaleY = -resolutionY / 100.0;
                break;
            case 4:
                scaleX = resolutionX * mmPerInch / 100.0;
                scaleY = -resolutionY * mmPerInch / 100.0;
                break;
            case 5:
                scaleX = resolutionX * mmPerInch / 1000.0;
                scaleY = -resolutionY * mmPerInch / 1000.0;
                break;
            case 6:
                scaleX = resolutionX * mmPerInch / 1440.0;
                scaleY = -resolutionY * mmPerInch / 1440.0;
                break;
            default:
                return null;
        }
        // Each value is divided by its scale; for example, at mode 3 and 96 dpi, y = 96 gives 96 /
        // -0.96 + 0.5 = -99.5.
        return new Rectangle2D.Float((float) (rectangle.getX() / scaleX + 0.5), (float) (rectangle.getY() / scaleY + 0.5),
                (float) (rectangle.getWidth() / scaleX + 0.5), (float) (rectangle.getHeight() / scaleY + 0.5));
    }

    /**
     * Returns the sign as -1, 0 or 1. It is used to keep the direction of an axis after taking
     * magnitudes.
     */
    private static double sign(double value) {
        if (value < 0.0) {
            return -1.0;
        }
        if (value > 0.0) {
            return 1.0;
        }
        return 0.0;
    }

    static String a(byte[] data) {
        char[] chars = new char[data.length / 2];
        int seedA = 12365603;
        int seedB = 1193107;
        int seedC = 5669970;
        int previous = 0;
        for (int index = 0; index < chars.length; index++) {
            int next = (seedA + seedC) % 27340737;
            seedA = seedB;
            seedB = seedC;
            seedC = next;
            previous = com.aspose.barcode.internal.binaryio.BinaryConverter.readShort(data, index + index) ^ (short) (next >> 4 & 0xffff) ^ previous;
            chars[index] = (char) previous;
        }
        return new String(chars);
    }

    public void restoreCanvasState() {
        // The canvas state is restored first and the initial clip after it, so the clip on the
        // Graphics ends as it was when playback began.
        this.savedGraphicsState.restoreTo(this.canvas);
        this.initialClip.restore(this.canvas.getGraphics3());
    }

    public void setState(DeviceContextState state) {
        // A deep clone is stored, so the caller's object is not changed by later drawing.
        this.state = (DeviceContextState) state.deepClone();
    }

    /**
     * The current state goes on the stack, and work continues on a clone of it. The pushed object
     * itself is left as it was.
     */
    public void saveState() {
        this.savedStates.push(this.state);
        this.state = (DeviceContextState) this.state.clone();
    }

    /**
     * A negative count pops that many saved states, stopping early if the stack empties. For
     * example, -2 restores the state from two saves back. A count of 0 or more pops nothing. Both
     * paint caches are reset either way, and the transform is reapplied.
     */
    public void restoreState(int count) {
        // The caches are cleared because the state popped below may hold a different pen, brush or
        // font than the one now set on the Graphics.
        this.cachedPaint = 0;
        this.cachedFontMode = 0;
        // Each pass adds one to count; for example -1 pops once, which after two saveState calls
        // returns the state as it was at the second save.
        while (count++ < 0 && !this.savedStates.isEmpty()) {
            // The popped object itself becomes the live state, without copying.
            this.state = this.savedStates.pop();
        }
        // Reapplying rebuilds the Graphics transform and clip from the restored state, since those
        // live on the Graphics and not in the state object.
        reapplyWorldTransform();
    }

    /**
     * Mode 1 resets to identity. Mode 2 applies the given transform after the current one, and
     * mode 3 applies it before. Any other mode replaces the current transform.
     */
    public void modifyWorldTransform(AffineTransform transform, int mode) {
        AffineTransform result;
        switch (mode) {
            case 1:
                // Mode 1 ignores the given transform.
                result = new AffineTransform();
                break;
            case 2:
                if (this.state.worldTransform != null) {
                    result = (AffineTransform) this.state.worldTransform.clone();
                    // Mode 2 computes current × given, so a point goes through the given transform
                    // first and then through the current one.
                    result.concatenate(transform);
                    break;
                }
                result = (AffineTransform) transform.clone();
                break;
            case 3:
                result = (AffineTransform) transform.clone();
                if (this.state.worldTransform != null) {
                    // Mode 3 computes given × current, so a point goes through the current
                    // transform first and then through the given one.
                    result.concatenate(this.state.worldTransform);
                }
                break;
            default:
                result = (AffineTransform) transform.clone();
                break;
        }
        // The result replaces state.worldTransform and updates the Graphics transform and clip at
        // once.
        applyWorldTransform(result);
    }

    void setWindowOrigin(int x, int y) {
        this.state.window.setLocation(x, y);
        // Each origin or extent change rebuilds the page transform at once, which also reapplies
        // the world transform and the clip.
        updatePageTransform();
    }

    void setWindowExtent(int width, int height) {
        this.state.window.setSize(width, height);
        // The isotropic adjustment runs before the page transform is rebuilt, so mode 7 always
        // uses the corrected viewport.
        adjustIsotropicViewport();
        updatePageTransform();
    }

    public void offsetWindowOrigin(int dx, int dy) {
        // Example: a window origin of (10, 20) offset by (5, -5) becomes (15, 15).
        setWindowOrigin(this.state.window.x + dx, this.state.window.y + dy);
    }

    void setViewportOrigin(int x, int y) {
        this.state.viewport.setLocation(x, y);
        updatePageTransform();
    }

    public void offsetViewportOrigin(int dx, int dy) {
        setViewportOrigin(this.state.viewport.x + dx, this.state.viewport.y + dy);
    }

    void setViewportExtent(int width, int height) {
        this.state.viewport.setSize(width, height);
        adjustIsotropicViewport();
        updatePageTransform();
    }

    public void setWindowOrigin(Point origin) {
        this.state.window.setLocation(origin);
        updatePageTransform();
    }

    /**
     * The Point and Dimension overloads skip the isotropic adjustment that the int extent setters
     * and the scale methods run.
     */
    public void setWindowExtent(Dimension extent) {
        this.state.window.setSize(extent);
        updatePageTransform();
    }

    public void setViewportOrigin(Point origin) {
        this.state.viewport.setLocation(origin);
        updatePageTransform();
    }

    public void setViewportExtent(Dimension extent) {
        this.state.viewport.setSize(extent);
        updatePageTransform();
    }

    public void scaleWindowExtent(int xNumerator, int xDenominator, int yNumerator, int yDenominator) {
        // Example: a window of 100x200 scaled by 3/2 and 1/2 becomes 150x100, since 150.5 and
        // 100.5 are truncated.
        scaleExtent(this.state.window, xNumerator, xDenominator, yNumerator, yDenominator);
        adjustIsotropicViewport();
        updatePageTransform();
    }

    public void scaleViewportExtent(int xNumerator, int xDenominator, int yNumerator, int yDenominator) {
        scaleExtent(this.state.viewport, xNumerator, xDenominator, yNumerator, yDenominator);
        adjustIsotropicViewport();
        updatePageTransform();
    }

    /**
     * The defaults for modes 7 and 8 are set only when the mode actually changes and S is false.
     * Mode 7 sets a negative viewport height, so Y runs upward.
     */
    public void setMapMode(int mapMode) {
        if (mapMode != this.state.mapMode && !this.S) {
            switch (mapMode) {
                case 7:
                    // Uses the device size fields, which must be set first; for example 800x600
                    // pixels and 200x150 mm give a viewport of 800x-600 and a window of 2000x1500
                    // before the isotropic adjustment below.
                    this.state.viewport.setSize(this.deviceSizeInPixels.width, -this.deviceSizeInPixels.height);
                    this.state.window.setSize(this.deviceSizeInMillimeters.width * 10, this.deviceSizeInMillimeters.height * 10);
                    break;
                case 8:
                    // Mode 8 starts from 1:1 extents, so the page scale is 1 until an extent
                    // setter changes them.
                    this.state.viewport.setSize(1, 1);
                    this.state.window.setSize(1, 1);
                    break;
                default:
                    break;
            }
        }
        // The mode is stored even when it did not change or when S is set, and the page transform
        // is always rebuilt afterwards.
        this.state.mapMode = mapMode;
        adjustIsotropicViewport();
        updatePageTransform();
    }

    AffineTransform getWorldTransform() {
        // Returns a copy, so callers cannot change the live transform through it.
        return (AffineTransform) this.state.worldTransform.clone();
    }

    public void setWorldTransform(AffineTransform transform) {
        // Null resets to identity; a given transform is cloned, so the caller keeps sole use of
        // its own object.
        if (transform != null) {
            applyWorldTransform((AffineTransform) transform.clone());
        } else {
            applyWorldTransform(new AffineTransform());
        }
    }

    public void selectClipRegion(Shape clip) {
        // The shape replaces the clip as it is, taken as page space, without the world mapping
        // that combineLogicalClip applies.
        setClipRegion(clip);
    }

    public void combineLogicalClip(Shape clip, int mode) throws com.aspose.barcode.internal.exceptions.FormatException {
        if (this.state.mappedWorldTransform != null) {
            // clipRegion is held in page space, so a logical clip is first mapped through page ×
            // world before it is combined.
            combineClip(this.state.mappedWorldTransform.createTransformedShape(clip), mode);
        } else {
            combineClip(clip, mode);
        }
    }

    /**
     * The region combine modes are: 1 intersect, 2 union, 3 xor, 4 difference and 5 replace. With
     * no current clip, the intersect mode just sets the shape, and the union mode does nothing.
     * For xor and difference, a null region stands for the whole canvas of size deviceSizeInPixels.
     */
    public void combineClip(Shape shape, int mode) throws com.aspose.barcode.internal.exceptions.FormatException {
        // current is the page-space user clip; null means that no clip is set.
        Shape current = this.state.clipRegion;
        switch (mode) {
            case 1:
                if (current != null) {
                    if (shape == null) {
                        // Intersecting with a null shape leaves the existing clip unchanged.
                        return;
                    }
                    Area area = new Area(current);
                    area.intersect(new Area(shape));
                    setClipRegion(area);
                    break;
                }
                // With no current clip, the shape itself becomes the clip, even when it is null.
                setClipRegion(shape);
                break;
            case 2:
                if (current != null) {
                    // Union with a null shape clears the clip entirely.
                    if (shape == null) {
                        setClipRegion(null);
                        return;
                    }
                    Area area = new Area(current);
                    area.add(new Area(shape));
                    setClipRegion(area);
                }
                break;
            case 3:
                {
                    if (current == null) {
                        // Example: xor with no current clip on an 800x600 device and a shape
                        // inside it gives the canvas rectangle with the shape cut out.
                        current = new Rectangle(new Point(0, 0), this.deviceSizeInPixels);
                    }
                    if (shape == null) {
                        shape = new Rectangle(new Point(0, 0), this.deviceSizeInPixels);
                    }
                    Area area = new Area(current);
                    area.exclusiveOr(new Area(shape));
                    setClipRegion(area);
                    break;
                }
            case 4:
                {
                    if (current == null) {
                        // Example: difference with no current clip yields the whole canvas minus
                        // the shape; difference with a null shape removes the whole canvas from
                        // the current clip.
                        current = new Rectangle(new Point(0, 0), this.deviceSizeInPixels);
                    }
                    if (shape == null) {
                        shape = new Rectangle(new Point(0, 0), this.deviceSizeInPixels);
                    }
                    Area area = new Area(current);
                    area.subtract(new Area(shape));
                    setClipRegion(area);
                    break;
                }
            case 5:
                setClipRegion(shape);
                break;
            default:
                // Any mode outside 1..5 throws before the clip is touched.
                throw new com.aspose.barcode.internal.exceptions.FormatException("Unknown region operation");
        }
    }

    /**
     * Uses the current path as a clip, then discards the path. Without an open path, nothing
     * happens.
     */
    public void selectClipPath(int mode) throws com.aspose.barcode.internal.exceptions.FormatException {
        if (this.state.path != null) {
            // The path is already stored in page space, so combineClip is used rather than
            // combineLogicalClip.
            combineClip(this.state.path, mode);
            // Discarding the path means a later strokePath, fillPath or flattenPath does nothing
            // until beginPath records a new one.
            this.state.path = null;
        }
    }

    /**
     * Offsets the existing clip. When there is no clip, nothing changes.
     */
    public void offsetClip(int dx, int dy) {
        if (this.state.clipRegion == null) {
            return;
        }
        // The offset is applied in page space, where clipRegion is stored, so it is not scaled by
        // the world transform.
        setClipRegion(AffineTransform.getTranslateInstance(dx, dy).createTransformedShape(this.state.clipRegion));
    }

    /**
     * Only mode 2 turns on opaque background filling behind text.
     */
    public void setBackgroundMode(int backgroundMode) {
        this.state.opaqueBackground = backgroundMode == 2;
        // cachedPaint is reset here as for a background colour change, so the next draw sets its
        // paint again.
        this.cachedPaint = 0;
    }

    public void setArcDirection(int value) {
        this.state.arcDirection = value;
    }

    /**
     * Changing the background color clears every cached paint role. A text color change clears the
     * cache only when text was the active role.
     */
    public void setBackgroundColor(Color color) {
        this.state.backgroundColor = mapColor(color);
        this.cachedPaint = 0;
    }

    public void setTextColor(Color color) {
        this.state.textColor = mapColor(color);
        // Only when role 4 is active is the Graphics paint stale; pen, brush and background paints
        // do not use the text colour.
        if (this.cachedPaint == 4) {
            this.cachedPaint = 0;
        }
    }

    public void setTextAlign(int align) {
        this.state.textAlign = align;
    }

    public void setCharExtra(int spacing) {
        this.state.charExtra = spacing;
    }

    /**
     * The miter limit is clamped to the range 1..100.
     */
    public void setMiterLimit(float limit) {
        // Example: 0.5 is stored as 1.0 and 250 as 100.0.
        if (limit < 1.0F) {
            limit = 1.0F;
        }
        if (limit > 100.0F) {
            limit = 100.0F;
        }
        this.state.miterLimit = limit;
    }

    /**
     * The stored path is already in transformed coordinates. It is mapped back to logical units
     * before drawing, because the draw and fill helpers apply state.mappedWorldTransform again. If the transform cannot
     * be inverted, the path is used as it is.
     */
    Shape getPathInLogicalUnits() {
        if (this.state.mappedWorldTransform != null) {
            try {
                // Example: with a page scale of 2 and identity world, a stored point (20, 40) is
                // returned as (10, 20), and drawing maps it back to (20, 40).
                return this.state.mappedWorldTransform.createInverse().createTransformedShape(this.state.path);
            } catch (NoninvertibleTransformException e) {
            }
        }
        return this.state.path;
    }

    public void strokePath() {
        if (this.state.path == null) {
            return;
        }
        // The path stays in the state after stroking, so a following fillPath or selectClipPath
        // can still use it.
        strokeShape(getPathInLogicalUnits());
    }

    public void fillPath() {
        if (this.state.path == null) {
            return;
        }
        // applyBrush sets the brush and the raster composite; its cache skips the work when the
        // brush role is already active.
        applyBrush();
        fillWithTransform(getPathInLogicalUnits());
    }

    /**
     * Replaces curves with line segments. The flatness scales with the path size; for example,
     * bounds of 600x400 give 1.0. Failures leave the path unchanged.
     */
    public void flattenPath() {
        if (this.state.path == null) {
            return;
        }
        try {
            GeneralPath generalPath = new GeneralPath(this.state.path.getWindingRule());
            Rectangle bounds = this.state.path.getBounds();
            double flatness = (bounds.getWidth() + bounds.getHeight()) / 1000.0;
            // An iterator with a flatness argument yields only move, line and close segments, so
            // the rebuilt path keeps the winding rule but holds no curves.
            generalPath.append(this.state.path.getPathIterator(null, flatness), false);
            this.state.path = generalPath;
        } catch (Exception e) {
        }
    }

    void pathMoveTo(int x, int y) {
        // Path coordinates are stored in page space: each point goes through page × world before
        // entering state.path, which beginPath must have created.
        if (this.state.mappedWorldTransform != null) {
            Point2D.Float point = new Point2D.Float(x, y);
            this.state.mappedWorldTransform.transform(point, point);
            this.state.path.moveTo(point.x, point.y);
        } else {
            this.state.path.moveTo(x, y);
        }
    }

    void pathLineTo(int x, int y) {
        if (this.state.mappedWorldTransform != null) {
            Point2D.Float point = new Point2D.Float(x, y);
            this.state.mappedWorldTransform.transform(point, point);
            this.state.path.lineTo(point.x, point.y);
        } else {
            this.state.path.lineTo(x, y);
        }
    }

    void pathCurveTo(int x1, int y1, int x2, int y2, int x3, int y3) {
        if (this.state.mappedWorldTransform != null) {
            float[] coords = {x1, y1, x2, y2, x3, y3};
            // All three control and end points are transformed in one call, in place in the coords
            // array.
            this.state.mappedWorldTransform.transform(coords, 0, coords, 0, 3);
            this.state.path.curveTo(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5]);
        } else {
            this.state.path.curveTo(x1, y1, x2, y2, x3, y3);
        }
    }

    /**
     * Appends a closed-off polyline figure, then moves back to the prior current point. A figure
     * added this way therefore does not shift where the next segment starts. The array must have
     * at least one point.
     */
    void pathAddPolyline(Point[] points) {
        // The path's current point is saved first so it can be put back after the new figure.
        Point2D currentPoint = this.state.path.getCurrentPoint();
        if (this.state.mappedWorldTransform != null) {
            Point2D[] transformed = new Point2D[points.length];
            // Null destination slots are filled by AffineTransform.transform with new points.
            this.state.mappedWorldTransform.transform(points, 0, transformed, 0, points.length);
            this.state.path.moveTo((float) transformed[0].getX(), (float) transformed[0].getY());
            for (int index = 1; index < transformed.length; index++) {
                this.state.path.lineTo((float) transformed[index].getX(), (float) transformed[index].getY());
            }
        } else {
            this.state.path.moveTo(points[0].x, points[0].y);
            for (int index = 1; index < points.length; index++) {
                this.state.path.lineTo(points[index].x, points[index].y);
            }
        }
        if (currentPoint != null) {
            // The trailing move makes the next lineTo continue from the old point rather than from
            // the polyline's last point.
            this.state.path.moveTo((float) currentPoint.getX(), (float) currentPoint.getY());
        }
    }

    /**
     * Adds only segments from start up to end, exclusive, continuing from the current point. The
     * tracked position follows the last point used, in logical units.
     */
    void pathPolylineTo(Point[] points, int start, int end) {
        if (this.state.mappedWorldTransform != null) {
            Point2D[] transformed = new Point2D[points.length];
            // The whole array is transformed, although only indexes start..end-1 are appended.
            this.state.mappedWorldTransform.transform(points, 0, transformed, 0, points.length);
            for (int index = start; index < end; index++) {
                this.state.path.lineTo((float) transformed[index].getX(), (float) transformed[index].getY());
            }
        } else {
            for (int index = start; index < end; index++) {
                this.state.path.lineTo(points[index].x, points[index].y);
            }
        }
        if (start < end) {
            // Example: 5 points with start 1 and end 4 append points 1..3 and leave the tracked
            // position at points[3].
            setCurrentPosition(points[end - 1].x, points[end - 1].y);
        }
    }

    /**
     * The points form a start point followed by groups of three: control, control and end. The
     * length must be 1 + 3n, or the indexing runs past the array.
     */
    void pathAddPolyBezier(Point[] points) {
        Point2D currentPoint = this.state.path.getCurrentPoint();
        if (this.state.mappedWorldTransform != null) {
            Point2D[] transformed = new Point2D[points.length];
            this.state.mappedWorldTransform.transform(points, 0, transformed, 0, points.length);
            this.state.path.moveTo((float) transformed[0].getX(), (float) transformed[0].getY());
            // Example: 7 points make two curves, from points 1..3 and 4..6, both starting from
            // point 0's figure.
            for (int index = 1; index < points.length; index += 3) {
                this.state.path.curveTo((float) transformed[index].getX(), (float) transformed[index].getY(),
                        (float) transformed[index + 1].getX(), (float) transformed[index + 1].getY(),
                        (float) transformed[index + 2].getX(), (float) transformed[index + 2].getY());
            }
        } else {
            this.state.path.moveTo(points[0].x, points[0].y);
            for (int index = 1; index < points.length; index += 3) {
                this.state.path.curveTo(points[index].x, points[index].y, points[index + 1].x, points[index + 1].y,
                        points[index + 2].x, points[index + 2].y);
            }
        }
        if (currentPoint != null) {
            this.state.path.moveTo((float) currentPoint.getX(), (float) currentPoint.getY());
        }
    }

    void pathPolyBezierTo(Point[] points, int start, int end) {
        if (this.state.mappedWorldTransform != null) {
            Point2D[] transformed = new Point2D[points.length];
            this.state.mappedWorldTransform.transform(points, 0, transformed, 0, points.length);
            // Each pass reads three points from index, so end - start should be a multiple of
            // three; the first curve starts from the path's current point.
            for (int index = start; index < end; index += 3) {
                this.state.path.curveTo((float) transformed[index].getX(), (float) transformed[index].getY(),
                        (float) transformed[index + 1].getX(), (float) transformed[index + 1].getY(),
                        (float) transformed[index + 2].getX(), (float) transformed[index + 2].getY());
            }
        } else {
            for (int index = start; index < end; index += 3) {
                this.state.path.curveTo(points[index].x, points[index].y, points[index + 1].x, points[index + 1].y,
                        points[index + 2].x, points[index + 2].y);
            }
        }
        if (start < end) {
            setCurrentPosition(points[end - 1].x, points[end - 1].y);
        }
    }

    void pathAddShape(Shape shape) {
        Point2D currentPoint = this.state.path.getCurrentPoint();
        if (this.state.mappedWorldTransform != null) {
            shape = this.state.mappedWorldTransform.createTransformedShape(shape);
        }
        // append with false starts the shape as a separate figure rather than joining it to the
        // current point.
        this.state.path.append(shape, false);
        if (currentPoint != null) {
            this.state.path.moveTo((float) currentPoint.getX(), (float) currentPoint.getY());
        }
    }

    /**
     * Connects the shape into the open path. The new current point is mapped back to logical units
     * and becomes the tracked position.
     */
    void pathConnectShape(Shape shape) {
        if (this.state.mappedWorldTransform != null) {
            shape = this.state.mappedWorldTransform.createTransformedShape(shape);
        }
        // append with true turns the shape's first move into a line from the current point,
        // joining it to the open figure.
        this.state.path.append(shape, true);
        Point2D currentPoint = this.state.path.getCurrentPoint();
        if (this.state.mappedWorldTransform != null) {
            try {
                this.state.mappedWorldTransform.inverseTransform(currentPoint, currentPoint);
            } catch (NoninvertibleTransformException e) {
            }
        }
        // Because inPath is set when this runs, moveTo also records a move to the truncated point
        // in the path.
        moveTo((int) currentPoint.getX(), (int) currentPoint.getY());
    }

    void pathAddPolygons(Point[][] polygons) {
        for (int index = 0; index < polygons.length; index++) {
            Point[] polygon = polygons[index];
            // Null or empty polygons are skipped; every other polygon becomes its own closed
            // figure.
            if (polygon != null && polygon.length >= 1) {
                if (this.state.mappedWorldTransform != null) {
                    Point2D.Float[] transformed = new Point2D.Float[polygon.length];
                    this.state.mappedWorldTransform.transform(polygon, 0, transformed, 0, polygon.length);
                    this.state.path.moveTo((float) transformed[0].getX(), (float) transformed[0].getY());
                    for (int pointIndex = 1; pointIndex < polygon.length; pointIndex++) {
                        this.state.path.lineTo((float) transformed[pointIndex].getX(), (float) transformed[pointIndex].getY());
                    }
                    this.state.path.closePath();
                } else {
                    this.state.path.moveTo(polygon[0].x, polygon[0].y);
                    for (int pointIndex = 1; pointIndex < polygon.length; pointIndex++) {
                        this.state.path.lineTo(polygon[pointIndex].x, polygon[pointIndex].y);
                    }
                    this.state.path.closePath();
                }
            }
        }
        // After closePath, the current point is the last figure's starting point, so the position
        // becomes that polygon's first point in logical units.
        Point2D currentPoint = this.state.path.getCurrentPoint();
        if (currentPoint != null) {
            if (this.state.mappedWorldTransform != null) {
                try {
                    this.state.mappedWorldTransform.inverseTransform(currentPoint, currentPoint);
                } catch (NoninvertibleTransformException e) {
                }
            }
            setCurrentPosition((int) currentPoint.getX(), (int) currentPoint.getY());
        }
    }

    /**
     * With a path open, the move is also recorded in the path. The tracked current position is
     * updated in both cases.
     */
    public void moveTo(int x, int y) {
        if (this.inPath) {
            pathMoveTo(x, y);
        }
        setCurrentPosition(x, y);
    }

    /**
     * Outside a path, the line is drawn at once from the tracked current position.
     */
    public void lineTo(int x, int y) {
        if (this.inPath) {
            pathLineTo(x, y);
        } else {
            // The line is built in logical units from the tracked position; strokeShape maps it
            // through the transforms.
            strokeShape(new Line2D.Float(getCurrentX(), getCurrentY(), x, y));
        }
        setCurrentPosition(x, y);
    }

    public void curveTo(int x1, int y1, int x2, int y2, int x3, int y3) {
        if (this.inPath) {
            pathCurveTo(x1, y1, x2, y2, x3, y3);
        } else {
            // The tracked position is the curve's start; (x1, y1) and (x2, y2) are the controls
            // and (x3, y3) the end, which becomes the new position.
            strokeShape(new CubicCurve2D.Float(getCurrentX(), getCurrentY(), x1, y1, x2, y2, x3, y3));
        }
        setCurrentPosition(x3, y3);
    }

    public void closeFigure() {
        if (this.inPath) {
            try {
                // Any exception from closing is caught and ignored, and the path is left as it
                // was.
                this.state.path.closePath();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Opens a new path using the current fill rule. It starts at the origin, so a first lineTo has
     * a defined start point.
     */
    public void beginPath() {
        this.inPath = true;
        // Any previous path is dropped; the fill rule is fixed at creation, so later
        // setPolyFillMode calls do not change this path.
        this.state.path = new GeneralPath(this.state.windingRule());
        this.state.path.moveTo(0.0F, 0.0F);
    }

    public void abortPath() {
        // Unlike endPath, the recorded path is discarded as well.
        this.inPath = false;
        this.state.path = null;
    }

    /**
     * Ends path recording but keeps the path for a later stroke, fill or clip.
     */
    public void endPath() {
        this.inPath = false;
    }

    /**
     * Fewer than two points draws nothing. The current position moves to the last point before the
     * stroke.
     */
    public void polyline(Point[] points) {
        if (points.length < 2) {
            return;
        }
        if (this.inPath) {
            // In a path the points are added as a separate figure, and the tracked position is not
            // changed.
            pathAddPolyline(points);
        } else {
            GeneralPath generalPath = new GeneralPath(this.state.windingRule());
            generalPath.moveTo(points[0].x, points[0].y);
            for (int index = 1; index < points.length; index++) {
                Point point = points[index];
                generalPath.lineTo(point.x, point.y);
            }
            // The position moves to the last point before stroking, which does not affect the
            // stroke since the path was already built.
            moveTo(points[points.length - 1].x, points[points.length - 1].y);
            strokeShape(generalPath);
        }
    }

    /**
     * The count is clamped to the array end. Drawing starts from the current position, not from
     * points[start]. A count that leaves no points would index points[start - 1].
     */
    public void polylineTo(Point[] points, int start, int count) {
        int end = start + count;
        // Example: 5 points with start 2 and count 10 give end 5, so points 2..4 are drawn and the
        // position ends at points[4].
        if (end > points.length) {
            end = points.length;
        }
        if (this.inPath) {
            pathPolylineTo(points, start, end);
        } else {
            GeneralPath generalPath = new GeneralPath(this.state.windingRule());
            // The line starts at the tracked current position rather than at points[start].
            generalPath.moveTo(getCurrentX(), getCurrentY());
            for (int index = start; index < end; index++) {
                Point point = points[index];
                generalPath.lineTo(point.x, point.y);
            }
            moveTo(points[end - 1].x, points[end - 1].y);
            strokeShape(generalPath);
        }
    }

    public void polyPolyline(Point[][] polylines) {
        for (int index = 0; index < polylines.length; index++) {
            // Each polyline is drawn on its own, so any with fewer than two points is skipped
            // without affecting the others.
            polyline(polylines[index]);
        }
    }

    public void polylineTo(Point[] points) {
        polylineTo(points, 0, points.length);
    }

    /**
     * Needs a start point plus at least one cubic segment of three points.
     */
    public void polyBezier(Point[] points) {
        if (points.length < 4) {
            return;
        }
        if (this.inPath) {
            pathAddPolyBezier(points);
        } else {
            GeneralPath generalPath = new GeneralPath(this.state.windingRule());
            generalPath.moveTo(points[0].x, points[0].y);
            for (int index = 1; index < points.length; index += 3) {
                Point control1 = points[index];
                Point control2 = points[index + 1];
                Point endPoint = points[index + 2];
                generalPath.curveTo(control1.x, control1.y, control2.x, control2.y, endPoint.x, endPoint.y);
            }
            // The end of the last curve becomes the current position.
            moveTo(points[points.length - 1].x, points[points.length - 1].y);
            strokeShape(generalPath);
        }
    }

    /**
     * The count is in segments of three points. If it overruns the array, it is cut to whole
     * segments. For example, with 10 points, start 0 and count 5, end becomes 9.
     */
    public void polyBezierTo(Point[] points, int start, int count) {
        int end = start + count * 3;
        if (end > points.length) {
            int available = points.length - start;
            end = available - available % 3;
        }
        if (this.inPath) {
            pathPolyBezierTo(points, start, end);
        } else {
            GeneralPath generalPath = new GeneralPath(this.state.windingRule());
            generalPath.moveTo(getCurrentX(), getCurrentY());
            for (int index = start; index < end; index += 3) {
                Point control1 = points[index];
                Point control2 = points[index + 1];
                Point endPoint = points[index + 2];
                generalPath.curveTo(control1.x, control1.y, control2.x, control2.y, endPoint.x, endPoint.y);
                // The position is updated per segment, so it ends at the last drawn end point.
                setCurrentPosition(endPoint.x, endPoint.y);
            }
            strokeShape(generalPath);
        }
    }

    public void polyBezierTo(Point[] points) {
        // Example: 9 points give count 3, which draws three curves from the current position.
        polyBezierTo(points, 0, points.length / 3);
    }

    public void drawShape(Shape shape) {
        if (this.inPath) {
            // The current position is not changed in either branch.
            pathAddShape(shape);
        } else {
            strokeShape(shape);
        }
    }

    /**
     * After drawing, the position moves to the final point of the shape. The segment types are
     * moveTo and lineTo (0, 1), quadTo (2) and cubicTo (3), and each stores its end point at a
     * different offset.
     */
    public void drawShapeTo(Shape shape) {
        if (this.inPath) {
            pathConnectShape(shape);
        } else {
            strokeShape(shape);
            PathIterator pathIterator = shape.getPathIterator(null);
            if (pathIterator.isDone()) {
                return;
            }
            float lastX = getCurrentX();
            float lastY = getCurrentY();
            float[] coords = new float[6];
            while (!pathIterator.isDone()) {
                // Example: a shape ending with a cubic segment to (40, 50) leaves the position at
                // (40, 50); close segments, type 4, keep the previous value.
                switch (pathIterator.currentSegment(coords)) {
                    case 0:
                    case 1:
                        lastX = coords[0];
                        lastY = coords[1];
                        break;
                    case 2:
                        lastX = coords[2];
                        lastY = coords[3];
                        break;
                    case 3:
                        lastX = coords[4];
                        lastY = coords[5];
                        break;
                    default:
                        break;
                }
                pathIterator.next();
            }
            // The final coordinates are truncated to int.
            setCurrentPosition((int) lastX, (int) lastY);
        }
    }

    /**
     * Inside an open path, a fill is ignored, because the shape is only recorded.
     */
    public void fillShape(Shape shape) {
        if (this.inPath) {
            return;
        }
        applyBrush();
        fillWithTransform(shape);
    }

    /**
     * Fills with a temporary composite and restores the previous composite afterwards.
     */
    public void fillShapeWithComposite(Composite composite, Shape shape) {
        applyBrush();
        // The composite is saved after applyBrush, so the one put back is the composite that the
        // brush setup left on the Graphics.
        Composite savedComposite = this.graphics.getComposite();
        this.graphics.setComposite(composite);
        fillWithTransform(shape);
        this.graphics.setComposite(savedComposite);
    }

    private GraphicsPath createPolygonsPath(Point[][] polygons) {
        // Builds a GraphicsPath of line segments per polygon with the current fill rule; a
        // one-point polygon adds no lines, but closeFigures still runs for it.
        GraphicsPath path = new GraphicsPath(this.state.windingRule());
        for (int index = 0; index < polygons.length; index++) {
            Point[] polygon = polygons[index];
            if (polygon != null && polygon.length >= 1) {
                for (int pointIndex = 1; pointIndex < polygon.length; pointIndex++) {
                    path.addLine((float) polygon[pointIndex - 1].getX(), (float) polygon[pointIndex - 1].getY(),
                            (float) polygon[pointIndex].getX(), (float) polygon[pointIndex].getY());
                }
                path.closeFigures();
            }
        }
        return path;
    }

    /**
     * The polygon is filled with the brush first and then outlined with the pen. The position
     * moves to the last point of the path.
     */
    public void polyPolygon(Point[][] polygons) {
        if (this.inPath) {
            // In a path the polygons are only recorded, and nothing is filled or stroked.
            pathAddPolygons(polygons);
        } else {
            GeneralPath generalPath = new GeneralPath(this.state.windingRule());
            for (int index = 0; index < polygons.length; index++) {
                Point[] polygon = polygons[index];
                if (polygon != null && polygon.length >= 1) {
                    generalPath.moveTo(polygon[0].x, polygon[0].y);
                    for (int pointIndex = 1; pointIndex < polygon.length; pointIndex++) {
                        generalPath.lineTo(polygon[pointIndex].x, polygon[pointIndex].y);
                    }
                    generalPath.closePath();
                }
            }
            Point2D currentPoint = generalPath.getCurrentPoint();
            if (currentPoint != null) {
                setCurrentPosition((int) currentPoint.getX(), (int) currentPoint.getY());
            }
            applyBrush();
            // Filling before stroking keeps the outline drawn over the fill.
            fillWithTransform(generalPath);
            strokeShape(generalPath);
        }
    }

    public void polygon(Point[] points) {
        polyPolygon(new Point[][]{points});
    }

    /**
     * The same outline step as strokeShape(Shape), but the pen is set up without the composite of the raster
     * operation.
     */
    private void strokeShapeWithoutRasterOperation(Shape shape) {
        // The current stroke is saved before the pen is applied, for the restore at the end.
        Stroke stroke = this.graphics.getStroke();
        applyPenWithoutRasterOperation();
        // A geometric pen is drawn under the full Graphics transform, so its width scales with
        // page and world.
        if (this.state.pen.isGeometric()) {
            this.graphics.draw(shape);
        } else {
            AffineTransform transform = this.state.mappedWorldTransform != null ? this.state.mappedWorldTransform : new AffineTransform();
            // 0x40: the transform flips an axis
            boolean flipped = (transform.getType() & 0x40) != 0;
            // Under a flipping transform, a rectangle is rebuilt with negated width or height so
            // its corners map the same way once transformed. This changes the rectangle only in
            // that case.
            if (flipped && shape instanceof Rectangle) {
                Rectangle rectangle = (Rectangle) ((Rectangle) shape).clone();
                if (transform.getScaleX() < 0.0) {
                    rectangle.x += rectangle.width;
                    rectangle.width = -rectangle.width;
                }
                if (transform.getScaleY() < 0.0) {
                    rectangle.y += rectangle.height;
                    rectangle.height = -rectangle.height;
                }
                shape = rectangle;
            }
            Shape transformedShape = transform.createTransformedShape(shape);
            AffineTransform savedTransform = this.graphics.getTransform();
            // Drawing under deviceTransform alone keeps the cosmetic pen width out of the page and
            // world scaling; the shape was already transformed above.
            this.graphics.setTransform(this.deviceTransform);
            this.graphics.draw(transformedShape);
            this.graphics.setTransform(savedTransform);
            // The stroke is put back only when the pen state is cached and the pen replaced it
            // with a non-basic stroke.
            if (this.cachedPaint == 1 && !(this.graphics.getStroke() instanceof BasicStroke)) {
                this.graphics.setStroke(stroke);
            }
        }
    }

    public void polyPolygonOutlinedWithoutRasterOperation(Point[][] polygons) {
        if (this.inPath) {
            pathAddPolygons(polygons);
        } else {
            GeneralPath generalPath = new GeneralPath(this.state.windingRule());
            for (int index = 0; index < polygons.length; index++) {
                Point[] polygon = polygons[index];
                if (polygon != null && polygon.length >= 1) {
                    generalPath.moveTo(polygon[0].x, polygon[0].y);
                    for (int pointIndex = 1; pointIndex < polygon.length; pointIndex++) {
                        generalPath.lineTo(polygon[pointIndex].x, polygon[pointIndex].y);
                    }
                    generalPath.closePath();
                }
            }
            Point2D currentPoint = generalPath.getCurrentPoint();
            if (currentPoint != null) {
                setCurrentPosition((int) currentPoint.getX(), (int) currentPoint.getY());
            }
            applyBrush();
            fillWithTransform(generalPath);
            // The fill uses the raster composite through applyBrush, but the outline is drawn with
            // source-over, since the pen setup here skips the raster composite.
            strokeShapeWithoutRasterOperation(generalPath);
        }
    }

    public void polygonOutlinedWithoutRasterOperation(Point[] points) {
        polyPolygonOutlinedWithoutRasterOperation(new Point[][]{points});
    }

    public void drawImage(RenderedImage image, AffineTransform transform) {
        // The image is drawn under the Graphics transform as it stands, so page and world
        // transforms also apply; no composite or clip is set here.
        this.graphics.drawRenderedImage(image, transform);
    }

    public void setComposite(Composite composite) {
        // Changes the Graphics composite directly, outside the paint cache, so the next pen or
        // brush setup may replace it.
        this.graphics.setComposite(composite);
    }

    /**
     * Solves two 3x3 systems, one for the x row and one for the y row of the transform, from three
     * point pairs. If the system is singular, the image is not drawn.
     */
    public void drawImage(RenderedImage image, Point2D[] destinationPoints, Point2D[] sourcePoints) {
        // solve the affine transform that maps the source points onto the destination points
        com.aspose.barcode.internal.bitmap.LinearSystemSolver xSolver = new com.aspose.barcode.internal.bitmap.LinearSystemSolver(3);
        com.aspose.barcode.internal.bitmap.LinearSystemSolver ySolver = new com.aspose.barcode.internal.bitmap.LinearSystemSolver(3);
        // Row i of both systems is (x_i, y_i, 1) from source point i; the x system is solved for
        // destination x and the y system for destination y.
        double x = sourcePoints[0].getX();
        double y = sourcePoints[0].getY();
        xSolver.coefficients[0][0] = x;
        xSolver.coefficients[0][1] = y;
        xSolver.coefficients[0][2] = 1.0;
        xSolver.constants[0] = destinationPoints[0].getX();
        ySolver.coefficients[0][0] = x;
        ySolver.coefficients[0][1] = y;
        ySolver.coefficients[0][2] = 1.0;
        ySolver.constants[0] = destinationPoints[0].getY();
        double x1 = sourcePoints[1].getX();
        double y1 = sourcePoints[1].getY();
        xSolver.coefficients[1][0] = x1;
        xSolver.coefficients[1][1] = y1;
        xSolver.coefficients[1][2] = 1.0;
        xSolver.constants[1] = destinationPoints[1].getX();
        ySolver.coefficients[1][0] = x1;
        ySolver.coefficients[1][1] = y1;
        ySolver.coefficients[1][2] = 1.0;
        ySolver.constants[1] = destinationPoints[1].getY();
        double x2 = sourcePoints[2].getX();
        double y2 = sourcePoints[2].getY();
        xSolver.coefficients[2][0] = x2;
        xSolver.coefficients[2][1] = y2;
        xSolver.coefficients[2][2] = 1.0;
        xSolver.constants[2] = destinationPoints[2].getX();
        ySolver.coefficients[2][0] = x2;
        ySolver.coefficients[2][1] = y2;
        ySolver.coefficients[2][2] = 1.0;
        ySolver.constants[2] = destinationPoints[2].getY();
        try {
            xSolver.solve();
            ySolver.solve();
            // After solve each solver's constants are read as coefficients, x' = c0·x + c1·y + c2;
            // for example source (0,0),(1,0),(0,1) and destination (10,20),(12,20),(10,23) give
            // scale 2 and 3 with translation (10, 20).
            AffineTransform transform = new AffineTransform(xSolver.constants[0], ySolver.constants[0], xSolver.constants[1], ySolver.constants[1],
                    xSolver.constants[2], ySolver.constants[2]);
            this.graphics.drawRenderedImage(image, transform);
        } catch (com.aspose.barcode.internal.errors.MatrixException e) {
        }
    }

    public void drawImageWithRasterOperation(int rasterOperation, BufferedImage image, Rectangle destination, Rectangle source) {
        // The raster operation code sits in the high 16 bits, so shifting right by 16 leaves the
        // ternary operation index that the switch picks a composite for. For example, 0x00CC0020
        // gives 0xCC, which falls to the default source-over copy.
        int operation = rasterOperation >> 16;
        BufferedImage sourceImage = null;
        Composite savedComposite = this.graphics.getComposite();
        switch (operation) {
            // Cases 0 and 255 fill the destination with mapped black or white under source-over
            // and draw no image; the paint is put back afterwards.
            case 0:
            case 255:
                {
                    Paint paint = this.graphics.getPaint();
                    this.graphics.setComposite(COPY_PEN);
                    this.graphics.setPaint(mapColor(operation == 0 ? Color.BLACK : Color.WHITE));
                    this.graphics.fill(destination);
                    this.graphics.setPaint(paint);
                    break;
                }
            case 17:
                this.graphics.setComposite(NOT_MERGE_PEN);
                sourceImage = image;
                break;
            case 51:
                this.graphics.setComposite(NOT_COPY_PEN);
                sourceImage = image;
                break;
            case 68:
                this.graphics.setComposite(MASK_PEN_NOT);
                sourceImage = image;
                break;
            // Case 85 fills the destination with white under XOR_PEN and draws no image.
            case 85:
                {
                    Paint paint = this.graphics.getPaint();
                    this.graphics.setComposite(XOR_PEN);
                    this.graphics.setPaint(Color.WHITE);
                    this.graphics.fill(destination);
                    this.graphics.setPaint(paint);
                    break;
                }
            case 90:
                // Case 90 fills with the current brush under XOR_PEN and draws no image.
                fillShapeWithComposite(XOR_PEN, destination);
                break;
            case 102:
                this.graphics.setComposite(XOR_PEN);
                sourceImage = image;
                break;
            case 136:
                this.graphics.setComposite(MASK_PEN);
                sourceImage = image;
                break;
            case 192:
                {
                    // Case 192 first fills the destination with the brush, then draws the image
                    // over it with MASK_PEN.
                    fillShapeWithComposite(COPY_PEN, destination);
                    this.graphics.setComposite(MASK_PEN);
                    sourceImage = image;
                    break;
                }
            case 187:
                this.graphics.setComposite(MERGE_NOT_PEN);
                sourceImage = image;
                break;
            case 238:
                this.graphics.setComposite(MERGE_PEN);
                sourceImage = image;
                break;
            case 240:
                // Case 240, reached by PATCOPY since 15728673 >> 16 = 240, fills with the brush
                // only.
                fillShapeWithComposite(COPY_PEN, destination);
                break;
            case 251:
                // Case 251 fills with the brush under MERGE_PEN, then draws the image with
                // MERGE_NOT_PEN.
                fillShapeWithComposite(MERGE_PEN, destination);
                this.graphics.setComposite(MERGE_NOT_PEN);
                sourceImage = image;
                break;
            default:
                // SRCCOPY lands here, since 13369376 >> 16 = 204.
                this.graphics.setComposite(COPY_PEN);
                sourceImage = image;
                break;
        }
        // Only operations that copy the source bitmap set sourceImage. The fill-only operations
        // have already drawn and skip this block.
        if (sourceImage != null) {
            // Other exceptions from cropping or drawing are caught below, so the composite is
            // still restored at the end.
            try {
                // cropToImage returns a null image when the source lies outside the image, and
                // then nothing is drawn.
                Object[] cropped = cropToImage(sourceImage, destination, source);
                BufferedImage croppedImage = (BufferedImage) cropped[0];
                Rectangle croppedDestination = (Rectangle) cropped[1];
                if (croppedImage != null) {
                    // Maps the cropped image onto the cropped destination. The image is scaled by
                    // the ratio of the destination size to the image size in each axis.
                    AffineTransform translateInstance = AffineTransform.getTranslateInstance(croppedDestination.x * 1.0,
                            croppedDestination.y * 1.0);
                    // Example: a 50x40 cropped image into a 100x80 destination at (10, 10) is
                    // scaled by 2 in both axes and placed at (10, 10).
                    translateInstance.scale(croppedDestination.getWidth() / croppedImage.getWidth(),
                            croppedDestination.getHeight() / croppedImage.getHeight());
                    try {
                        this.graphics.drawRenderedImage(croppedImage, translateInstance);
                    } catch (RasterFormatException e) {
                        // Only this one raster error is recovered from. The draw is retried with
                        // the clip narrowed to its bounds, and the original clip is restored even
                        // if the retry fails.
                        if (!e.getMessage().equals("(x + width) is outside of Raster")) {
                            throw e;
                        }
                        Shape clip = this.graphics.getClip();
                        setGraphicsClip(this.graphics.getClipBounds());
                        try {
                            this.graphics.drawRenderedImage(croppedImage, translateInstance);
                        } finally {
                            setGraphicsClip(clip);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        // Whatever the operation, the composite that was active on entry is put back.
        this.graphics.setComposite(savedComposite);
    }

    /**
     * Clips the source rectangle to the image and shrinks the destination by the same fractions.
     * It returns {image, destination}, or {null, null} when the source lies wholly outside the
     * image. For example, with source x=-10 and width=100, cropLeft is 0.1, so a 200-wide
     * destination moves right by 20 and loses 20 of its width.
     */
    Object[] cropToImage(BufferedImage image, Rectangle destination, Rectangle source) {
        float cropLeft = 0.0F;
        float cropRight = 0.0F;
        float cropTop = 0.0F;
        float cropBottom = 0.0F;
        Dimension size = new Dimension(image.getWidth(), image.getHeight());
        // A null source skips all cropping and uses the whole image.
        if (source != null) {
            int left = source.x;
            int right = source.x + source.width;
            int top = source.y;
            int bottom = source.y + source.height;
            // The right and bottom edges are exclusive ends. A source that starts past the image,
            // or ends before 0, has nothing to draw.
            if (left >= size.width || top >= size.height || right < 0 || bottom < 0) {
                return new Object[]{null, null};
            }
            if (left < 0) {
                // -left is divided by a double width, so the fraction is not cut to an integer.
                cropLeft = (float) (-left / source.getWidth());
                left = 0;
            }
            if (top < 0) {
                cropTop = (float) (-top / source.getHeight());
                top = 0;
            }
            if (right > size.width) {
                // Example: a 50-wide image with source x 30 and width 40 has right 70, so
                // cropRight is 20 / 40 = 0.5 and the source becomes x 30, width 20.
                cropRight = (float) ((right - size.width) / source.getWidth());
                right = size.width;
            }
            if (bottom > size.height) {
                cropBottom = (float) ((bottom - size.height) / source.getHeight());
                bottom = size.height;
            }
            source = new Rectangle(left, top, right - left, bottom - top);
        }
        // The destination is rebuilt only when some edge was actually cropped. The small tolerance
        // keeps float noise from nudging it by rounding.
        if (cropLeft + cropRight + cropTop + cropBottom > 1e-06) {
            // Continuing that example, a 100-wide destination keeps its x and becomes (int) (100 -
            // 50 + 0.5) = 50 wide.
            destination = new Rectangle((int) (destination.x + cropLeft * destination.width + 0.5),
                    (int) (destination.y + cropTop * destination.height + 0.5),
                    (int) (destination.width - (cropLeft + cropRight) * destination.width + 0.5),
                    (int) (destination.height - (cropTop + cropBottom) * destination.height + 0.5));
        }
        // A subimage is taken only when the clipped source is smaller than the whole image.
        // Otherwise the image is used as it is.
        if (source != null && (source.x != 0 || source.y != 0 || source.width < size.width
                || source.height < size.height)) {
            // getSubimage shares the image's pixel data, so only the bounds differ from the
            // original image.
            return new Object[]{image.getSubimage(source.x, source.y, source.width, source.height),
                    destination};
        }
        // A null source, or one covering the whole image, reaches here and draws the full image.
        return new Object[]{image, destination};
    }

    public void setPolyFillMode(int mode) {
        // Any value other than 2 is stored as 1, so this setter only stores 1 or 2.
        if (mode != 2) {
            mode = 1;
        }
        this.state.polyFillMode = mode;
    }

    public void setRasterOperation(int rasterOperation) {
        // Only the state changes here; the Graphics composite follows when a pen, brush or font
        // setup next runs its hint step.
        this.state.rasterOperation = rasterOperation;
    }

    /**
     * A raster operation index in 1..16 picks the per-instance composite. The RASTER_OPERATION_DISABLES_ANTIALIASING flags mark the
     * operations that must draw without antialiasing. Any other index falls back to source-over
     * and the hints saved at construction.
     */
    private void applyRasterOperation() {
        // Example: 7 selects XOR_PEN with antialiasing off, 13 selects COPY_PEN with the saved
        // hints, and 0 or 17 take the else branch.
        if (this.state.rasterOperation > 0 && this.state.rasterOperation < this.rasterOperationComposites.length) {
            this.graphics.setComposite(this.rasterOperationComposites[this.state.rasterOperation]);
            if (RASTER_OPERATION_DISABLES_ANTIALIASING[this.state.rasterOperation]) {
                this.graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
                this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            } else {
                this.graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, this.antialiasingHint);
                this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, this.textAntialiasingHint);
            }
        } else {
            this.graphics.setComposite(COPY_PEN);
            this.graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, this.antialiasingHint);
            this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, this.textAntialiasingHint);
        }
    }

    /**
     * Like applyRasterOperation(), it applies the raster composite, and it also chooses text antialiasing from the
     * font's quality flags. If no contrast hint was saved, the LCD contrast defaults to 140.
     */
    private void applyRasterOperationAndFontHints() {
        if (this.state.rasterOperation > 0 && this.state.rasterOperation < this.rasterOperationComposites.length) {
            this.graphics.setComposite(this.rasterOperationComposites[this.state.rasterOperation]);
            if (RASTER_OPERATION_DISABLES_ANTIALIASING[this.state.rasterOperation]) {
                this.graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
                this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            } else if (this.state.font.isFlag3()) {
                this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            } else if (this.state.font.isFlag5()) {
                this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
                if (this.lcdContrastHint == null) {
                    this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, 140);
                } else {
                    this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, this.lcdContrastHint);
                }
            } else if (this.state.font.isFlag4()) {
                if (this.lcdContrastHint == null) {
                    this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, 140);
                } else {
                    this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, this.lcdContrastHint);
                }
                this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            } else {
                this.graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, this.antialiasingHint);
                this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, this.textAntialiasingHint);
                if (this.lcdContrastHint != null) {
                    this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, this.lcdContrastHint);
                }
            }
        } else {
            this.graphics.setComposite(COPY_PEN);
            this.graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, this.antialiasingHint);
            this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, this.textAntialiasingHint);
            if (this.lcdContrastHint != null) {
                this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, this.lcdContrastHint);
            }
        }
    }

    /**
     * The same hint selection as applyRasterOperationAndFontHints(), but the composite always stays source-over.
     */
    private void applyPenHintsWithoutRasterOperation() {
        if (this.state.rasterOperation > 0 && this.state.rasterOperation < this.rasterOperationComposites.length) {
            // The raster operation still decides the antialiasing, even though its composite is
            // not used.
            this.graphics.setComposite(COPY_PEN);
            if (RASTER_OPERATION_DISABLES_ANTIALIASING[this.state.rasterOperation]) {
                this.graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
                this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            } else if (this.state.font.isFlag3()) {
                this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            } else if (this.state.font.isFlag5()) {
                this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
                if (this.lcdContrastHint == null) {
                    this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, 140);
                } else {
                    this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, this.lcdContrastHint);
                }
            } else if (this.state.font.isFlag4()) {
                if (this.lcdContrastHint == null) {
                    this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, 140);
                } else {
                    this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, this.lcdContrastHint);
                }
                this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            } else {
                this.graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, this.antialiasingHint);
                this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, this.textAntialiasingHint);
                if (this.lcdContrastHint != null) {
                    this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, this.lcdContrastHint);
                }
            }
        } else {
            this.graphics.setComposite(COPY_PEN);
            this.graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, this.antialiasingHint);
            this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, this.textAntialiasingHint);
            if (this.lcdContrastHint != null) {
                this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, this.lcdContrastHint);
            }
        }
    }

    /**
     * Makes the same composite and hint choices as applyPenHintsWithoutRasterOperation; only its
     * caller differs.
     */
    private void applyBrushHintsWithoutRasterOperation() {
        if (this.state.rasterOperation > 0 && this.state.rasterOperation < this.rasterOperationComposites.length) {
            this.graphics.setComposite(COPY_PEN);
            if (RASTER_OPERATION_DISABLES_ANTIALIASING[this.state.rasterOperation]) {
                this.graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
                this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            } else if (this.state.font.isFlag3()) {
                this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            } else if (this.state.font.isFlag5()) {
                this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
                if (this.lcdContrastHint == null) {
                    this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, 140);
                } else {
                    this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, this.lcdContrastHint);
                }
            } else if (this.state.font.isFlag4()) {
                if (this.lcdContrastHint == null) {
                    this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, 140);
                } else {
                    this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, this.lcdContrastHint);
                }
                this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            } else {
                this.graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, this.antialiasingHint);
                this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, this.textAntialiasingHint);
                if (this.lcdContrastHint != null) {
                    this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, this.lcdContrastHint);
                }
            }
        } else {
            this.graphics.setComposite(COPY_PEN);
            this.graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, this.antialiasingHint);
            this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, this.textAntialiasingHint);
            if (this.lcdContrastHint != null) {
                this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, this.lcdContrastHint);
            }
        }
    }

    private String getSubstituteFontName() {
        // The first substitution extension that returns a name wins; later extensions are not
        // asked.
        if (this.extensions != null) {
            for (com.aspose.barcode.internal.ccu.DeviceContextExtension extension : this.extensions) {
                if (extension instanceof com.aspose.barcode.internal.yyo.FontSubstitutionExtension) {
                    String fontName = ((com.aspose.barcode.internal.yyo.FontSubstitutionExtension) extension).getSubstituteFontName(this);
                    if (fontName != null) {
                        return fontName;
                    }
                }
            }
        }
        // Without extensions, or with none giving a name, the family with id 1 supplies the
        // fallback name.
        return FontFamily.fromId(1).getName();
    }

    public void drawText(com.aspose.barcode.internal.emf4.Metafile metafile, CodeElement codeElement, int mode,
            float scaleX, float scaleY) {
        // Wraps the element in a one-element array so both overloads share one drawing path.
        drawText(metafile, new CodeElement[]{codeElement}, mode, scaleX, scaleY);
    }

    /**
     * Draws each text element in turn. The font's world transform is applied for each element and
     * restored afterwards. A null array draws nothing.
     */
    public void drawText(com.aspose.barcode.internal.emf4.Metafile metafile, CodeElement[] codeElements,
            int mode, float scaleX, float scaleY) {
        if (codeElements == null) {
            return;
        }
        // A missing font gives a null name, which skips the symbol check below.
        String fontName = this.state.font != null ? this.state.font.getFontName() : null;
        int symbolFont = 0;
        if (fontName != null) {
            // Font names are compared case-insensitively against SYMBOL_FONT_NAMES. A match switches on
            // symbol-range remapping.
            for (int index = 0; index < SYMBOL_FONT_NAMES.length; index++) {
                if (SYMBOL_FONT_NAMES[index].compareToIgnoreCase(fontName) == 0) {
                    symbolFont = 1;
                    break;
                }
            }
        }
        // When S is set the rotated font is always used, whatever mode the caller passed.
        int fontMode = this.S ? 2 : mode;
        // Under these conditions, the font is swapped for a substitute font of the same size and
        // style. The symbol remapping is then switched off.
        if (metafile.isValid() && metafile instanceof com.aspose.barcode.internal.emf4.TextResult
                && ((com.aspose.barcode.internal.emf4.TextResult) metafile).isWmf() && this.state.font.getCharSet() != 2 && isSymbolFont(fontName)) {
            // Reached only for a valid WMF TextResult whose font charset is not 2 and whose name
            // the helper reports as symbolic; state.font must be non-null, since getCharSet is
            // called on it.
            symbolFont = 0;
            // The substitute keeps the size and style of the font that would otherwise be used.
            Font font = fontMode == 2 ? this.state.font.getRotatedFont() : this.state.font.getFont();
            Font substituteFont = FontInfo.create(getSubstituteFontName(), font.getSize(), font.getStyle()).getFont()
                    .deriveFont(font.getStyle(), font.getSize());
            LogFont logFont = new LogFont(substituteFont);
            RenderFont fontObject = new RenderFont(null, logFont);
            fontObject.getFontName();
            applyFont(fontMode, fontObject);
        } else {
            // applyFont skips the setup when the cached font mode already matches.
            applyFont(fontMode);
        }
        // The world transform on entry is kept so each element's text transform can be undone
        // after drawing it.
        AffineTransform worldTransform = this.state.worldTransform;
        new Point2D.Float();
        AffineTransform savedPageTransform = null;
        // The metrics come from the font now on the Graphics and are taken once for all elements.
        FontMetrics fontMetrics = this.graphics.getFontMetrics();
        int maxAscent = fontMetrics.getMaxAscent();
        int height = fontMetrics.getHeight();
        for (int elementIndex = 0; elementIndex < codeElements.length; elementIndex++) {
            CodeElement element = codeElements[elementIndex];
            String text = element.getText();
            int bytesPerChar = 1;
            if (text == null) {
                int charset;
                if (this.state.font != null) {
                    charset = this.state.font.getCharSet();
                } else {
                    charset = 1;
                }
                // With no decoded text, the raw bytes are decoded with the charset of the font, or
                // 1 without a font. The number of bytes per character is recorded here for
                // matching advances to characters later.
                text = this.charsetTable.forCharset(charset).decode(element.getData());
                bytesPerChar = this.charsetTable.forCharset(charset).getBytesPerChar();
            }
            Shape savedClip = null;
            // Empty text is skipped entirely: no background, no clip and no position update.
            if (text != null && text.length() != 0) {
                if ((element.getFlags() & com.aspose.barcode.internal.emf2.ExtTextOutOptions.ETO_OPAQUE) != 0) {
                    // ETO_OPAQUE fills the element bounds with the background colour under page
                    // and world before any text is drawn.
                    applyBackgroundColor();
                    fillWithTransform(element.getBounds());
                }
                if ((element.getFlags() & com.aspose.barcode.internal.emf2.ExtTextOutOptions.ETO_CLIPPED) != 0) {
                    savedClip = this.graphics.getClip();
                    // ETO_CLIPPED narrows the Graphics clip to the bounds; the old clip is put
                    // back after the element is drawn.
                    this.graphics.clip(element.getBounds());
                }
                double textX = element.getLocation().x;
                double textY = element.getLocation().y;
                float scaleSign = 1.0F;
                // Mode 2 rotates about the anchor by the font escapement used as degrees; for
                // example 90 gives a rotation of -PI/2 about the element location.
                if (mode == 2) {
                    AffineTransform baseTransform = worldTransform;
                    AffineTransform textTransform;
                    if (baseTransform != null) {
                        textTransform = (AffineTransform) baseTransform.clone();
                    } else {
                        textTransform = new AffineTransform();
                    }
                    // When the window and viewport extents differ in sign on an axis, the text is
                    // mirrored about its anchor. This keeps glyphs upright, and the rotation
                    // direction flips when exactly one axis is mirrored.
                    if ((float) this.state.viewport.width * this.state.window.width < 0.0F || (float) this.state.viewport.height * this.state.window.height < 0.0F) {
                        // Example: a viewport height of -600 with a window height of 1500 scales Y
                        // by -1 about the anchor and leaves X as it is.
                        textTransform.translate(element.getLocation().x, element.getLocation().y);
                        textTransform.scale((float) this.state.viewport.width * this.state.window.width < 0.0F ? -1.0 : 1.0,
                                (float) this.state.viewport.height * this.state.window.height < 0.0F ? -1.0 : 1.0);
                        textTransform.rotate(-this.state.font.getEscapement() / 180.0F * Math.PI
                                * ((float) this.state.viewport.width * this.state.window.width * this.state.viewport.height * this.state.window.height < 0.0F ? -1 : 1));
                        textTransform.translate(-element.getLocation().x, -element.getLocation().y);
                    }
                    textTransform.rotate(-(this.state.font.getEscapement() * Math.PI / 180.0), element.getLocation().x, element.getLocation().y);
                    // The text transform replaces the world transform on the Graphics until it is
                    // restored after the element is drawn.
                    applyWorldTransform(textTransform);
                } else {
                    double angle = -this.state.font.getEscapement() / 180.0F * Math.PI;
                    AffineTransform textTransform = worldTransform == null ? new AffineTransform()
                            : (AffineTransform) worldTransform.clone();
                    textTransform.translate(element.getLocation().x, element.getLocation().y);
                    textTransform.rotate(angle);
                    // Applies the caller's horizontal scale relative to the vertical one. A
                    // negative scaleY flips the text vertically.
                    if (Math.abs(scaleX) > 0.0F && Math.abs(scaleY) > 0.0F) {
                        // Example: scaleX 2 and scaleY -4 give scale(0.5, -1), half the width and
                        // flipped vertically.
                        textTransform.scale(scaleX / Math.abs(scaleY), scaleY < 0.0F ? -1.0 : 1.0);
                    }
                    textTransform.translate(-element.getLocation().x, -element.getLocation().y);
                    applyWorldTransform(textTransform);
                }
                // When S is set, metafile must be a TextResult, since it is cast here without a
                // check.
                int flipText = this.S && !((com.aspose.barcode.internal.emf4.TextResult) metafile).hasBounds() && !this.state.font.getFontName().equals("") ? 1 : 0;
                if (flipText != 0) {
                    // The page transform is rebuilt with its Y scale on both diagonal entries, so
                    // both axes scale alike, and savedPageTransform keeps the first original for
                    // restoring later; for example scales 2 and 4 become 4 and 4, and aspect below
                    // is 0.5.
                    if (this.state.pageTransform != null) {
                        if (savedPageTransform == null) {
                            savedPageTransform = this.state.pageTransform;
                        }
                        double pageScaleY = savedPageTransform.getScaleY();
                        this.state.pageTransform = new AffineTransform(pageScaleY, savedPageTransform.getShearY(),
                                savedPageTransform.getShearX(), pageScaleY, savedPageTransform.getTranslateX(),
                                savedPageTransform.getTranslateY());
                    }
                    // Reapplying puts the changed page transform on the Graphics before the glyphs
                    // are built and drawn.
                    reapplyWorldTransform();
                }
                // For a matched symbol font, characters with a zero high byte are moved into the
                // 0xF000 range. For example, 0x0041 becomes 0xF041.
                if (symbolFont != 0) {
                    // symbol fonts map single-byte characters into the 0xF000 range
                    char[] chars = text.toCharArray();
                    for (int index = 0; index < chars.length; index++) {
                        if ((chars[index] & 0xff00) == 0) {
                            chars[index] |= 0xf000;
                        }
                    }
                    text = new String(chars);
                }
                GlyphVector vector;
                if ((element.getFlags() & com.aspose.barcode.internal.emf2.ExtTextOutOptions.ETO_GLYPH_INDEX) != 0) {
                    // Glyph-index text uses the element's raw bytes as glyph codes instead of the
                    // decoded text.
                    vector = createGlyphVector(element.getData());
                } else if ((element.getFlags() & com.aspose.barcode.internal.emf2.ExtTextOutOptions.ETO_RTLREADING) != 0) {
                    char[] chars = text.toCharArray();
                    // The final argument 1 is Font.LAYOUT_RIGHT_TO_LEFT, so the glyphs are laid
                    // out right to left.
                    vector = this.graphics.getFont().layoutGlyphVector(this.graphics.getFontRenderContext(), chars, 0, chars.length, 1);
                } else {
                    vector = this.graphics.getFont().createGlyphVector(this.graphics.getFontRenderContext(), text);
                }
                // -1 marks that no width came from the advance list; the logical bounds are used
                // then.
                float textWidth = -1.0F;
                if (element.getValues() != null) {
                    int[] advances = element.getValues();
                    if ((element.getFlags() & com.aspose.barcode.internal.emf2.ExtTextOutOptions.ETO_RTLREADING) != 0) {
                        // For right-to-left text the advance list is reversed to match the glyph
                        // order.
                        int[] reversed = new int[advances.length];
                        for (int index = 0; index < advances.length; index++) {
                            reversed[index] = advances[advances.length - 1 - index];
                        }
                        advances = reversed;
                    }
                    int numGlyphs = vector.getNumGlyphs();
                    int[] glyphCharIndices = vector.getGlyphCharIndices(0, numGlyphs, null);
                    // Glyph order can run opposite to character order, for right-to-left text. The
                    // indices are reversed so each glyph reads its own advance.
                    if (glyphCharIndices[0] > glyphCharIndices[glyphCharIndices.length - 1]) {
                        int half = glyphCharIndices.length / 2;
                        for (int index = 0; index < half; index++) {
                            int swap = glyphCharIndices[index];
                            glyphCharIndices[index] = glyphCharIndices[glyphCharIndices.length - 1 - index];
                            glyphCharIndices[glyphCharIndices.length - 1 - index] = swap;
                        }
                    }
                    float position = 0.0F;
                    int advanceIndex = 0;
                    for (int glyph = 0; glyph < numGlyphs; glyph++) {
                        float advance = 0.0F;
                        // A character above 0x7F consumes bytesPerChar entries from the advance
                        // array, and other characters consume one. Missing entries count as zero.
                        int charBytes = text.charAt(glyphCharIndices[glyph]) > '\u007f' ? bytesPerChar : 1;
                        // Example: with 2 bytes per character, a character above 0x7F with
                        // advances 5 and 6 gets 11, while 'A' uses a single entry.
                        for (int part = 0; part < charBytes; part++) {
                            if (advanceIndex < advances.length) {
                                advance += (float) advances[advanceIndex];
                            }
                            advanceIndex++;
                        }
                        double aspect = savedPageTransform != null
                                ? savedPageTransform.getScaleX() / savedPageTransform.getScaleY() : 1.0;
                        // For flipped multibyte text, each glyph is stretched horizontally to fill
                        // its given advance.
                        if (flipText != 0 && bytesPerChar > 1) {
                            double glyphAdvance = vector.getGlyphMetrics(glyph).getAdvanceX();
                            vector.setGlyphTransform(glyph,
                                    flipText != 0 ? AffineTransform.getScaleInstance(advance / glyphAdvance * aspect, 1.0)
                                    : new AffineTransform());
                        }
                        // Example: advances 10 and 12 with aspect 1 put glyph 0 at 0 and glyph 1
                        // at 10, and position ends at 22.
                        vector.setGlyphPosition(glyph, new Point2D.Float(position, 0.0F));
                        position = (float) (position + advance * aspect);
                        // Recomputed on every pass; the final value is the last glyph's position
                        // plus the width of the last glyph's logical bounds.
                        textWidth = (float) vector.getGlyphPosition(glyph).getX()
                                + (float) vector.getGlyphLogicalBounds(numGlyphs - 1).getBounds2D().getWidth();
                    }
                } else if (this.state.charExtra != 0) {
                    int numGlyphs = vector.getNumGlyphs();
                    float spacing = this.state.charExtra;
                    // Example: with charExtra 2, glyph 3 moves right by 6, and glyph 0 stays put.
                    for (int glyph = 1; glyph < numGlyphs; glyph++) {
                        vector.setGlyphPosition(glyph,
                                new Point2D.Float((float) vector.getGlyphPosition(glyph).getX() + spacing * glyph, 0.0F));
                    }
                    // The glyph vector has one more position than glyphs, for the end point, so
                    // the trailing position is shifted too.
                    vector.setGlyphPosition(numGlyphs,
                            new Point2D.Float((float) vector.getGlyphPosition(numGlyphs).getX() + spacing * numGlyphs, 0.0F));
                }
                int align = this.state.textAlign;
                Rectangle2D logicalBounds = vector.getLogicalBounds();
                // A width built from the advance list takes priority over the logical bounds of
                // the glyphs.
                Dimension dimension = new Dimension((int) (textWidth >= 0.0F ? textWidth : logicalBounds.getWidth() + 0.5), height);
                if (updatesCurrentPosition(metafile, align)) {
                    // With the update flag, the text starts at the tracked position instead of at
                    // the element's location.
                    textX = getCurrentX();
                    textY = getCurrentY();
                }
                if (savedPageTransform != null) {
                    // The anchor is scaled by the old over the new page scale, so under the
                    // changed page transform it lands where the original transform would have put
                    // it.
                    textX = textX * savedPageTransform.getScaleX() / this.state.pageTransform.getScaleX();
                    textY = textY * savedPageTransform.getScaleY() / this.state.pageTransform.getScaleY();
                }
                // Horizontal alignment: 2 is right and 6 is centre. Vertical alignment: 8 is
                // bottom and 24 is baseline. Other values use left and top.
                switch (align & 6) {
                    // Example: align 6 with a width of 100 moves textX left by 50, and align 24
                    // moves textY up by the maximum ascent.
                    case 2:
                        textX -= (double) dimension.width;
                        break;
                    case 6:
                        textX -= (double) (dimension.width / 2);
                        break;
                    default:
                        break;
                }
                switch (align & 0x18) {
                    case 8:
                        textY -= (double) dimension.height;
                        break;
                    case 24:
                        textY -= (double) maxAscent;
                        break;
                    default:
                        break;
                }
                if (this.state.opaqueBackground) {
                    applyBackgroundColor();
                    // The opaque background box is drawn at the aligned position with the computed
                    // width and line height.
                    this.graphics.fill(new Rectangle2D.Double(textX, textY, dimension.width, dimension.height));
                }
                // The paint is set to the text colour last, after any background fill changed it.
                applyTextColor();
                // The text is drawn at the ascent below the top, so the given Y acts as the top of
                // the line.
                this.graphics.drawGlyphVector(vector, (float) textX, (float) textY + maxAscent);
                if (this.textRuns != null) {
                    // Each run stores the drawn baseline position, text, font, colour and Graphics
                    // transform.
                    this.textRuns.add(new TextRun((float) textX, (float) textY + maxAscent, text,
                            this.graphics.getFont(), this.graphics.getColor(), this.graphics.getTransform()));
                }
                if (this.state.font.isUnderline() || this.state.font.isStrikeOut()) {
                    // The underline and strike-out thickness is the line height / 22. For example,
                    // a height of 22 gives 1.
                    float lineWidth = height / 22.0F;
                    this.graphics.setStroke(new BasicStroke(lineWidth));
                    if (this.state.font.isUnderline()) {
                        // The underline sits lineWidth above the bottom of the line box and is
                        // inset by lineWidth at both ends.
                        this.graphics.draw(new Line2D.Float((float) textX + lineWidth, (float) textY + dimension.height - lineWidth,
                                (float) textX + dimension.width - lineWidth, (float) textY + dimension.height - lineWidth));
                    }
                    if (this.state.font.isStrikeOut()) {
                        // The strike-out sits half the maximum ascent above the bottom of the line
                        // box.
                        this.graphics.draw(new Line2D.Float((float) textX + lineWidth, (float) textY + dimension.height - maxAscent / 2.0F,
                                (float) textX + dimension.width - lineWidth, (float) textY + dimension.height - maxAscent / 2.0F));
                    }
                }
                // With the update-position bit set, the current position advances past the drawn
                // text.
                if (updatesCurrentPosition(align)) {
                    // Example: an aligned x of 40.4 and width 100 give a new x of 140; Y stays the
                    // same.
                    setCurrentPosition((int) Math.round(textX) + dimension.width, getCurrentY());
                }
                // Restoring the entry world transform also resets the Graphics clip through
                // updateClip.
                applyWorldTransform(worldTransform);
                if ((element.getFlags() & com.aspose.barcode.internal.emf2.ExtTextOutOptions.ETO_CLIPPED) != 0) {
                    setGraphicsClip(savedClip);
                }
            }
        }
        if (savedPageTransform != null) {
            // The original page transform returns only after all elements, and then the world
            // transform is applied again with it.
            this.state.pageTransform = savedPageTransform;
            applyWorldTransform(this.state.worldTransform);
        }
    }

    /**
     * Results are cached per font name in a static map shared by all instances.
     */
    private boolean isSymbolFont(String fontName) {
        Boolean cached = symbolFontCache.get(fontName);
        if (cached != null) {
            return cached;
        }
        // The helper's answer is stored for the name, so later lookups skip the helper.
        Boolean result = com.aspose.barcode.internal.collections.SymbolFontHelper.isSymbolFont(fontName);
        symbolFontCache.put(fontName, result);
        return result;
    }

    /**
     * The update-position bit is ignored in the mode S when the metafile has no bounds.
     */
    private boolean updatesCurrentPosition(com.aspose.barcode.internal.emf4.Metafile metafile, int align) {
        if (this.S && !((com.aspose.barcode.internal.emf4.TextResult) metafile).hasBounds()) {
            return false;
        }
        // Example: align 7 has bit 1 set and draws from the tracked position; align 6 does not.
        return (align & 1) == 1;
    }

    private boolean updatesCurrentPosition(int align) {
        // Used after drawing; unlike the other form it does not check S or the metafile.
        return (align & 1) == 1;
    }

    /**
     * Setting past the end pads the list with nulls, so the object lands exactly at the requested
     * index.
     */
    public void setObject(int index, Object object) {
        if (index >= 0 && index < this.objects.size()) {
            this.objects.set(index, object);
        } else {
            this.objects.ensureCapacity(index + 1);
            // Example: with 2 objects and index 5, nulls are added at 2, 3 and 4, and the object
            // lands at 5.
            for (int size = this.objects.size(); size < index; size++) {
                this.objects.add(null);
            }
            this.objects.add(object);
        }
    }

    Object getObject(int index) {
        // Out-of-range indexes and freed slots both give null.
        if (index >= 0 && index < this.objects.size()) {
            return this.objects.get(index);
        }
        return null;
    }

    public com.aspose.barcode.internal.xxi.MetafileRegion getRegion(int index) throws com.aspose.barcode.internal.exceptions.FormatException {
        Object object = getObject(index);
        // A non-region object or an empty slot gives null rather than an exception.
        if (object instanceof com.aspose.barcode.internal.xxi.MetafileRegion) {
            return (com.aspose.barcode.internal.xxi.MetafileRegion) object;
        }
        return null;
    }

    /**
     * Reuses the first freed (null) slot before growing the list, so handles stay small and
     * stable.
     */
    public int addObject(Object object) {
        // Example: with [pen, null, brush] the new object takes index 1; with no gaps it is
        // appended at the end.
        for (int index = 0; index < this.objects.size(); index++) {
            if (this.objects.get(index) == null) {
                this.objects.set(index, object);
                return index;
            }
        }
        this.objects.add(object);
        return this.objects.size() - 1;
    }

    /**
     * A negative index has its high bit stripped and selects from the static stock table STOCK_OBJECTS. An
     * index past the table, a missing slot or a null entry is ignored. Selecting a pen or brush
     * invalidates only the matching cached paint state, cachedPaint, so the next draw re-applies it.
     */
    public void selectObject(int index) {
        Object object;
        if (index < 0) {
            // Example: Integer.MIN_VALUE | 4 masks to 4, the black solid brush.
            int stockIndex = index & 0x7fffffff;
            if (stockIndex < STOCK_OBJECTS.length) {
                object = STOCK_OBJECTS[stockIndex];
            } else {
                object = null;
            }
        } else {
            // A positive index past the table, or a freed slot, leaves the selection unchanged.
            if (index >= this.objects.size()) {
                return;
            }
            object = this.objects.get(index);
        }
        if (object == null) {
            return;
        }
        if (object instanceof MetafilePen) {
            this.state.pen = (MetafilePen) object;
            if (this.cachedPaint == 1) {
                this.cachedPaint = 0;
            }
        } else if (object instanceof com.aspose.barcode.internal.eei.MetafileBrush) {
            this.state.brush = (com.aspose.barcode.internal.eei.MetafileBrush) object;
            if (this.cachedPaint == 2) {
                this.cachedPaint = 0;
            }
        } else if (object instanceof RenderFont) {
            this.state.font = (RenderFont) object;
            // The font-mode cache is always cleared, so the next applyFont sets the new font.
            this.cachedFontMode = 0;
        } else if (object instanceof com.aspose.barcode.internal.xxi.MetafileRegion) {
            // A region is not kept as a selection; it replaces the clip at once.
            selectClipRegion((com.aspose.barcode.internal.xxi.MetafileRegion) object);
        }
    }

    /**
     * Frees a handle by nulling its slot, which lets addObject(Object) reuse it. Out-of-range indexes are
     * ignored.
     */
    public void deleteObject(int index) {
        if (index >= 0 && index < this.objects.size()) {
            // The state may still refer to a deleted pen, brush or font; only the handle is freed.
            this.objects.set(index, null);
            return;
        }
    }

    private void setCurrentPosition(int x, int y) {
        this.currentPosition.move(x, y);
    }

    private int getCurrentX() {
        return this.currentPosition.x;
    }

    private int getCurrentY() {
        return this.currentPosition.y;
    }

    /**
     * The cachedPaint value caches which paint was last set: 1 pen, 2 brush, 3 background, 4 text. Repeated
     * draws with the same role skip the setup.
     */
    private void applyPen() {
        if (this.cachedPaint == 1) {
            return;
        }
        this.cachedPaint = 1;
        if (this.state.pen != null) {
            // The pen's apply gets this context; the raster and font hints follow so the composite
            // matches the raster operation.
            this.state.pen.apply(this);
        }
        applyRasterOperationAndFontHints();
    }

    private void applyPenWithoutRasterOperation() {
        if (this.cachedPaint == 1) {
            return;
        }
        this.cachedPaint = 1;
        if (this.state.pen != null) {
            this.state.pen.apply(this);
        }
        // Shares cache value 1 with applyPen, so whichever ran last decides whether the other is
        // skipped.
        applyPenHintsWithoutRasterOperation();
    }

    private void applyBrush() {
        if (this.cachedPaint == 2) {
            return;
        }
        this.cachedPaint = 2;
        if (this.state.brush != null) {
            this.state.brush.apply(this);
        }
        applyRasterOperationAndFontHints();
    }

    private void applyBrushWithoutRasterOperation() {
        // Same caching as applyBrush, with source-over in place of the raster composite.
        if (this.cachedPaint == 2) {
            return;
        }
        this.cachedPaint = 2;
        if (this.state.brush != null) {
            this.state.brush.apply(this);
        }
        applyBrushHintsWithoutRasterOperation();
    }

    /**
     * Only the text color is set here, without changing the composite or hints.
     */
    private void applyTextColor() {
        if (this.cachedPaint == 4) {
            return;
        }
        this.cachedPaint = 4;
        // A null text colour leaves the previous paint in place while still marking role 4 as set.
        if (this.state.textColor != null) {
            this.graphics.setPaint(this.state.textColor);
        }
    }

    private void applyBackgroundColor() {
        if (this.cachedPaint == 3) {
            return;
        }
        // Marks role 3 before setting the paint, as the other roles do.
        this.cachedPaint = 3;
        if (this.state.backgroundColor != null) {
            this.graphics.setPaint(this.state.backgroundColor);
        }
    }

    private void applyFont(int mode) {
        applyFont(mode, this.state.font);
    }

    /**
     * The font is re-applied only when the requested mode differs from the cached one. Mode 1 is
     * stored as 2, and every other mode as 1.
     */
    private void applyFont(int mode, RenderFont font) {
        int fontState = mode == 1 ? 2 : 1;
        if (this.cachedFontMode == fontState) {
            return;
        }
        this.cachedFontMode = fontState;
        if (font != null) {
            // Mode 2 takes the rotated font; every other mode takes the plain font.
            this.graphics.setFont(mode == 2 ? font.getRotatedFont() : font.getFont());
        }
        // The hints are set even when font is null.
        applyRasterOperationAndFontHints();
    }

    /**
     * The single place the world transform is applied. state.mappedWorldTransform becomes page times world, in
     * logical-to-page terms, and the Graphics gets deviceTransform on top for device output. The cached clip worldClip
     * is cleared, so it must be recomputed by updateClip for the new transform.
     */
    private void applyWorldTransform(AffineTransform transform) {
        if (transform == null) {
            transform = new AffineTransform();
        }
        this.state.worldTransform = transform;
        // Cloned so the stored world transform is not altered by the concatenations below.
        AffineTransform combined = (AffineTransform) transform.clone();
        if (this.state.pageTransform != null) {
            // preConcatenate puts page outside world, so a point goes through world first and then
            // page.
            combined.preConcatenate(this.state.pageTransform);
        }
        this.state.mappedWorldTransform = new AffineTransform(combined);
        if (this.deviceTransform != null) {
            // deviceTransform is added outermost only for the Graphics; mappedWorldTransform stays
            // without it.
            combined.preConcatenate(this.deviceTransform);
        }
        this.graphics.setTransform(combined);
        this.state.worldClip = null;
        updateClip();
    }

    protected void reapplyWorldTransform() {
        applyWorldTransform(this.state.worldTransform);
    }

    /**
     * Rebuilds the page transform from the mapping mode, then reapplies the world transform.
     * Window origin maps to viewport origin. For example, mode 3 with resolutionX=96 gives a scale of
     * 0.96 and -0.96, and the negative Y turns the axis upward. Unknown modes leave the page
     * transform unchanged.
     */
    private void updatePageTransform() {
        double originX = 0.0;
        double originY = 0.0;
        double mmPerInch = 25.4;
        double scaleY;
        double scaleX;
        switch (this.state.mapMode) {
            case 1:
                {
                    scaleY = 1.0;
                    scaleX = 1.0;
                    double offsetX = 0.0;
                    double offsetY = 0.0;
                    break;
                }
            case 2:
                scaleX = this.resolutionX / 10.0;
                scaleY = -this.resolutionY / 10.0;
                break;
            case 3:
                scaleX = this.resolutionX / 100.0;
                scaleY = -this.resolutionY / 100.0;
                break;
            case 4:
                scaleX = this.resolutionX * mmPerInch / 100.0;
                scaleY = -this.resolutionY * mmPerInch / 100.0;
                break;
            case 5:
                scaleX = this.resolutionX * mmPerInch / 1000.0;
                scaleY = -this.resolutionY * mmPerInch / 1000.0;
                break;
            case 6:
                scaleX = this.resolutionX * mmPerInch / 1440.0;
                scaleY = -this.resolutionY * mmPerInch / 1440.0;
                break;
            case 7:
            case 8:
                // Modes 7 and 8 scale by viewport extent over window extent. A zero window extent
                // would divide by zero here.
                scaleX = this.state.viewport.getWidth() / this.state.window.getWidth();
                scaleY = this.state.viewport.getHeight() / this.state.window.getHeight();
                break;
            default:
                return;
        }
        // Example: mode 8 with window origin (10, 10) and extent 100x100 and viewport origin (0,
        // 0) and extent 200x200 gives scale 2, mapping (10, 10) to (0, 0) and (60, 60) to (100,
        // 100).
        AffineTransform translateInstance = AffineTransform.getTranslateInstance(-this.state.window.x * scaleX + this.state.viewport.x,
                -this.state.window.y * scaleY + this.state.viewport.y);
        translateInstance.scale(scaleX, scaleY);
        this.state.pageTransform = translateInstance;
        // The world transform is reapplied because mappedWorldTransform includes the page
        // transform.
        reapplyWorldTransform();
    }

    /**
     * A new clip invalidates both cached clip forms before they are recomputed.
     */
    private void setClipRegion(Shape clip) {
        this.state.worldClip = null;
        this.state.pageClip = null;
        // The shape is stored as given, without copying.
        this.state.clipRegion = clip;
        updateClip();
    }

    /**
     * A null clip removes clipping. A rectangular clip at least as large as the bounds of a fresh
     * PathPainter, in either axis, is also treated as no clip.
     */
    void setGraphicsClip(Shape clip) {
        if (clip == null) {
            this.graphics.setClip(null);
        } else {
            // simplifyShape decides the form; only a Rectangle2D.Double result is compared with
            // the PathPainter bounds, and other results set the original clip, not the simplified
            // one.
            Shape normalized = com.aspose.barcode.internal.graphics.UnitConversion.simplifyShape(clip);
            if (normalized instanceof Rectangle2D.Double) {
                // A fresh PathPainter is created on each call just to read its bounds.
                Rectangle bounds = new PathPainter().getBounds();
                if (!(((Rectangle2D.Double) normalized).getWidth() >= bounds.width)
                        && !(((Rectangle2D.Double) normalized).getHeight() >= bounds.height)) {
                    this.graphics.setClip(normalized);
                } else {
                    this.graphics.setClip(null);
                }
            } else {
                this.graphics.setClip(clip);
            }
        }
    }

    /**
     * The effective clip, pageClip, is the intersection of the user clip clipRegion and the canvas clip from initialClip. worldClip
     * is that clip mapped back through the inverse of state.mappedWorldTransform, because the Graphics transform already
     * applies state.mappedWorldTransform. A non-invertible transform falls back to the untransformed clip.
     */
    private void updateClip() {
        // Recomputing happens only when worldClip was invalidated and some clip exists; otherwise
        // the cached worldClip, possibly null, is applied again.
        if (this.state.worldClip == null && (this.initialClip.getPlayerSpaceClip() != null || this.state.clipRegion != null)) {
            if (this.state.pageClip == null) {
                if (this.initialClip.getPlayerSpaceClip() != null) {
                    if (this.state.clipRegion != null) {
                        Area area = new Area(this.state.clipRegion);
                        // Example: a user clip of (0, 0, 100, 100) and an initial clip of (50, 50,
                        // 100, 100) give a page clip of (50, 50, 50, 50).
                        area.intersect(new Area(this.initialClip.getPlayerSpaceClip()));
                        this.state.pageClip = area;
                    } else {
                        this.state.pageClip = this.initialClip.getPlayerSpaceClip();
                    }
                } else {
                    this.state.pageClip = this.state.clipRegion;
                }
            }
            if (this.state.mappedWorldTransform != null) {
                try {
                    AffineTransform inverse = this.state.mappedWorldTransform.createInverse();
                    this.state.worldClip = inverse.createTransformedShape(this.state.pageClip);
                } catch (NoninvertibleTransformException e) {
                    this.state.worldClip = this.state.pageClip;
                }
            } else {
                this.state.worldClip = this.state.pageClip;
            }
            // The result stays in worldClip, so later calls reuse it until the transform or the
            // clip changes.
            setGraphicsClip(this.state.worldClip);
            return;
        }
        setGraphicsClip(this.state.worldClip);
    }

    private void strokeShape(Shape shape) {
        // The pen setup applies the raster composite and hints; state.pen must be set, which the
        // constructor does by selecting stock pen 7.
        applyPen();
        if (this.state.pen.isGeometric()) {
            this.graphics.draw(shape);
        } else {
            AffineTransform transform = this.state.mappedWorldTransform != null ? this.state.mappedWorldTransform : new AffineTransform();
            // 0x40: the transform flips an axis
            boolean flipped = (transform.getType() & 0x40) != 0;
            // Example: a rectangle at x 10 with width 20 under a negative X scale becomes x 30
            // with width -20, the same span with its corners swapped.
            if (flipped && shape instanceof Rectangle) {
                Rectangle rectangle = (Rectangle) ((Rectangle) shape).clone();
                if (transform.getScaleX() < 0.0) {
                    rectangle.x += rectangle.width;
                    rectangle.width = -rectangle.width;
                }
                if (transform.getScaleY() < 0.0) {
                    rectangle.y += rectangle.height;
                    rectangle.height = -rectangle.height;
                }
                shape = rectangle;
            }
            Shape transformedShape = transform.createTransformedShape(shape);
            AffineTransform savedTransform = this.graphics.getTransform();
            // The Graphics transform is put back afterwards, so fills and text keep using page and
            // world.
            this.graphics.setTransform(this.deviceTransform);
            this.graphics.draw(transformedShape);
            this.graphics.setTransform(savedTransform);
        }
    }

    /**
     * The shape is filled under device times page/world, and the previous transform is restored
     * even on failure.
     */
    private void fillWithTransform(Shape shape) {
        AffineTransform transform = this.state.mappedWorldTransform != null ? this.state.mappedWorldTransform : new AffineTransform();
        AffineTransform combined = new AffineTransform(this.deviceTransform);
        // The combined matrix is device × page × world, the same product that applyWorldTransform
        // sets on the Graphics.
        combined.concatenate(transform);
        AffineTransform savedTransform = this.graphics.getTransform();
        try {
            this.graphics.setTransform(combined);
            this.graphics.fill(shape);
        } finally {
            this.graphics.setTransform(savedTransform);
        }
    }

    private void fillTransformedShape(Shape shape) {
        // Unlike fillWithTransform, the shape is transformed first and filled under
        // deviceTransform alone, so a patterned paint is not scaled by page or world.
        Shape transformedShape = (this.state.mappedWorldTransform != null ? this.state.mappedWorldTransform : new AffineTransform()).createTransformedShape(shape);
        AffineTransform savedTransform = this.graphics.getTransform();
        this.graphics.setTransform(this.deviceTransform);
        this.graphics.fill(transformedShape);
        this.graphics.setTransform(savedTransform);
    }

    public void l(int first, int second) {
        // Both values live in the state, so saveState and restoreState carry them.
        this.state.F = first;
        this.state.G = second;
    }

    /**
     * Only the isotropic mode (7) constrains the extents. The viewport is shrunk so both axes use
     * the smaller absolute ratio, and each axis keeps its sign. For example, with a window of
     * 100x100 and a viewport of 200x-400, the ratios are 2 and -4, min is 2, and the viewport
     * becomes 200x-200.
     */
    private void adjustIsotropicViewport() {
        if (this.state.mapMode != 7) {
            return;
        }
        // isotropic mode: keep the viewport extent at the window's aspect ratio
        double ratioX = this.state.viewport.getWidth() / this.state.window.getWidth();
        double ratioY = this.state.viewport.getHeight() / this.state.window.getHeight();
        double signX = sign(ratioX);
        double signY = sign(ratioY);
        // Example: a window of 100x50 and a viewport of 300x100 give ratios 3 and 2, so the
        // viewport becomes 200x100.
        double min = Math.min(Math.abs(ratioX), Math.abs(ratioY));
        this.state.viewport.setSize((int) (this.state.window.width * min * signX + 0.5), (int) (this.state.window.height * min * signY + 0.5));
    }

    /**
     * Scales the size by a ratio and rounds. For example, 100 * 3 / 2 + 0.5 gives 150.
     */
    private void scaleExtent(Rectangle rectangle, int xNumerator, int xDenominator, int yNumerator, int yDenominator) {
        Dimension size = rectangle.getSize();
        // The rectangle is changed in place; its origin stays the same.
        rectangle.setSize((int) (size.getWidth() * xNumerator / xDenominator + 0.5),
                (int) (size.getHeight() * yNumerator / yDenominator + 0.5));
    }

    public final String decodeText(int charset, byte[] data) {
        // Uses the same charset table as drawText.
        return this.charsetTable.forCharset(charset).decode(data);
    }

    public final Color mapColor(Color color) {
        return this.colorMap.mapColor(color);
    }

    /**
     * Each glyph code is two bytes, low byte first. For example, {0x41, 0x00} gives 0x0041. An odd
     * trailing byte is dropped.
     */
    private GlyphVector createGlyphVector(byte[] data) {
        int[] glyphCodes = new int[data.length / 2];
        for (int index = 0; index < glyphCodes.length; index++) {
            glyphCodes[index] = (data[index * 2 + 1] & 0xff) << 8 | data[index * 2] & 0xff;
        }
        // Built from the state's plain font, not the font on the Graphics, with the Graphics' font
        // render context.
        return this.state.font.getFont().createGlyphVector(this.graphics.getFontRenderContext(), glyphCodes);
    }

    /**
     * With a solid brush, the result is false when the brush matches the pen's color. With no pen
     * color, it is false when the brush has no color.
     */
    public boolean isBrushVisible() {
        boolean visible = true;
        com.aspose.barcode.internal.eei.MetafileBrush brush = this.state.brush;
        if (brush instanceof MetafileSolidBrush) {
            if (this.state.pen != null && this.state.pen.getColor() != null) {
                // Example: a black pen over a black solid brush gives false; brushes that are not
                // solid always give true.
                visible = !this.state.pen.getColor().equals(((MetafileSolidBrush) brush).getColor());
            } else {
                visible = ((MetafileSolidBrush) brush).getColor() != null;
            }
        }
        return visible;
    }

    public Graphics2D getGraphics() {
        return this.graphics;
    }

    public GraphicsCanvas getCanvas() {
        return this.canvas;
    }

    public DeviceContextState getState() {
        return this.state;
    }

    public double getResolutionX() {
        return this.resolutionX;
    }

    public void setResolutionX(double resolution) {
        // Read by updatePageTransform, so a change takes effect at the next page transform
        // rebuild.
        this.resolutionX = resolution;
    }

    public double getResolutionY() {
        return this.resolutionY;
    }

    public void setResolutionY(double resolution) {
        this.resolutionY = resolution;
    }

    public Dimension getDeviceSizeInPixels() {
        return this.deviceSizeInPixels;
    }

    public void setDeviceSizeInPixels(Dimension size) {
        // Stored as given; setMapMode mode 7 and clip combining read it later.
        this.deviceSizeInPixels = size;
    }

    public Dimension getDeviceSizeInMillimeters() {
        return this.deviceSizeInMillimeters;
    }

    public void setDeviceSizeInMillimeters(Dimension size) {
        this.deviceSizeInMillimeters = size;
    }

    public boolean x() {
        // S is read by setMapMode, drawText and updatesCurrentPosition.
        return this.S;
    }

    public void a(boolean flag) {
        this.S = flag;
    }

    public float y() {
        return this.P;
    }

    public void b(float value) {
        this.P = value;
    }

    public static void saveToFile(Group source, String fileName) {
        // Only a Cell whose parent is a Payload2 or a Packet, or a Request target, produces a
        // write; any other target writes nothing.
        if (source.getTarget() instanceof Cell) {
            Cell container = (Cell) source.getTarget();
            if (container.getParent() instanceof Payload2) {
                saveToFile(((Payload2) container.getParent()).getData(), fileName);
            } else if (container.getParent() instanceof Packet) {
                saveToFile(((Packet) container.getParent()).getBytes(), fileName);
            }
        }
        // This check runs independently of the Cell branch above.
        if (source.getTarget() instanceof Request) {
            saveToFile(((Request) source.getTarget()).getBody().getData(), fileName);
        }
    }

    /**
     * Writes the whole byte array to the named file and then closes the stream.
     */
    public static void saveToFile(byte[] data, String fileName) {
        FileStream stream = new FileStream(fileName, 4, 3);
        stream.write(data, 0, data.length);
        stream.close();
    }

    public Collection<com.aspose.barcode.internal.ccu.DeviceContextExtension> getExtensions() {
        // Returns the collection itself; getSubstituteFontName reads it on each text draw.
        return this.extensions;
    }

    public void setExtensions(Collection<com.aspose.barcode.internal.ccu.DeviceContextExtension> extensions) {
        this.extensions = extensions;
    }
}
