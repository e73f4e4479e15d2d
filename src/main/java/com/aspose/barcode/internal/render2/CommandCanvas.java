package com.aspose.barcode.internal.render2;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.FontInfo;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.drawing5.CanvasHolder;
import com.aspose.barcode.internal.drawing5.Flag;
import com.aspose.barcode.internal.drawing5.HorizontalAlignment;
import com.aspose.barcode.internal.drawing5.Pen;
import com.aspose.barcode.internal.drawing5.Surface;
import com.aspose.barcode.internal.drawing5.TextAlignment2;
import com.aspose.barcode.internal.drawing5.VerticalAlignment;
import com.aspose.barcode.internal.encoding.ImageDescriptor;
import com.aspose.barcode.internal.encoding.StreamEncoder;
import com.aspose.barcode.internal.records.TransformRecord;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.layout.AlignmentSetting;
import com.aspose.barcode.internal.layout.ColorFlag;
import com.aspose.barcode.internal.layout6.FloatValue;
import com.aspose.barcode.internal.layout6.FontStyleValue;
import com.aspose.barcode.internal.layout.TextSetting;
import com.aspose.barcode.internal.layout6.HashedValue;
import com.aspose.barcode.internal.layout.CountSetting;
import com.aspose.barcode.internal.layout6.LayoutUtils;
import com.aspose.barcode.internal.layout6.LongValue;
import com.aspose.barcode.internal.layout.ScanLine;
import com.aspose.barcode.internal.layout.PenSetting;
import com.aspose.barcode.internal.layout.AffineTransform;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.records.AreaRecord;
import com.aspose.barcode.internal.records.BinaryRecord;
import com.aspose.barcode.internal.records.BoundsRecord;
import com.aspose.barcode.internal.records.BrushRecord;
import com.aspose.barcode.internal.records.CountRecord;
import com.aspose.barcode.internal.records.DataListRecord;
import com.aspose.barcode.internal.records.FlagRecord;
import com.aspose.barcode.internal.records.FontRecord;
import com.aspose.barcode.internal.records.IndexedOptionRecord;
import com.aspose.barcode.internal.records.OffsetRecord;
import com.aspose.barcode.internal.records.PaletteRecord;
import com.aspose.barcode.internal.records.ParagraphRecord;
import com.aspose.barcode.internal.records.PathListRecord;
import com.aspose.barcode.internal.records.PolygonListRecord;
import com.aspose.barcode.internal.records.PolylineRecord;
import com.aspose.barcode.internal.records.Record;
import com.aspose.barcode.internal.records.ScaleRecord;
import com.aspose.barcode.internal.records.ShapeRecord;
import com.aspose.barcode.internal.records.StringRecord;
import com.aspose.barcode.internal.records.TextBoxRecord;
import com.aspose.barcode.internal.records.TextRecord;
import com.aspose.barcode.internal.records.VersionRecord;
import com.aspose.barcode.internal.text.TextLayout2;
import com.aspose.barcode.internal.tuples.Pair;

/**
 * Turns drawing calls into a list of records. Colors, pens and fonts are stored once as numbered
 * resources and later selected by id. A state-change record is emitted only when the requested
 * value differs from the active one.
 */
public class CommandCanvas implements ScanLine, CloseableIterator {
    ///<summary>
    /// Surface dimension in device units
    ///</summary>
    protected Dimension2 surface = Dimension2.EMPTY.copy();

    ///<summary>
    /// Resolution specified in canvas: dots per inch
    ///</summary>
    protected int dpi = 96;

    ///<summary>
    /// Orientation of canvas image
    ///</summary>
    protected Flag state = new Flag(true);

    /// text layout engine
    protected TextLayout2 encoder = null;

    protected ObjectList<HashedValue> resources = new ObjectList<HashedValue>();
    protected ObjectList<Record> commands = new ObjectList<Record>();

    ///<summary>
    /// Fill resource for current operations
    ///</summary>
    protected FontStyleValue fillState = null;

    protected PenSetting strokeColor = null;
    protected TextSetting font = null;
    protected ColorFlag lineDash = null;
    protected AlignmentSetting textAlignment = null;

    ///<summary>
    /// Explicit line width if specified
    ///</summary>
    protected LongValue lineWidth = null;
    protected CountSetting lineJoin = null;
    protected FloatValue miterLimit = null;

    ///<summary>
    /// Transform applied to drawing operations
    ///</summary>
    protected AffineTransform transform = null;

    ///<summary>
    /// Construct canvas with specified size
    ///</summary>
    public CommandCanvas(int width, int height, float resolution, Flag orient) {
        this.surface = new Dimension2(width, height);
        // The resolution is rounded for the descriptor, e.g. 96.4 becomes 96. The text layout
        // engine and the font values receive the rounded int field, except TextLayout2, which gets
        // the unrounded float.
        this.dpi = MathUtil.round(resolution);
        this.state = new Flag(orient);
        this.encoder = new TextLayout2(resolution, orient);
        this.transform = new AffineTransform(this);
        // Runs last, so the default line width, join and miter records are the first commands in
        // every image.
        this.initDefaults();
    }

    ///<summary>
    /// Dispose encoder
    ///</summary>
    @Override
    public void close() {
        // Safe to call twice, because the encoder is cleared after being disposed.
        if (null != this.encoder) {
            this.encoder.dispose();
            this.encoder = null;
        }
    }

    ///<summary>
    /// Initialize default canvas properties
    ///</summary>
    protected void initDefaults() {
        this.setLineWidth(new LongValue(1L));
        this.setLineJoin(new CountSetting(2L));
        this.setMiterLimit(new FloatValue(10.0f));
    }

    ///<summary>
    /// Write canvas commands in output stream
    ///</summary>
    public void writeTo(ByteStream output) {
        // build image descriptor
        ImageDescriptor desc11 = new ImageDescriptor(
            surface.getWidth(), surface.getHeight(),
            resources.size() + 1,
            this.dpi
        );

        // encode image
        StreamEncoder encoder = new StreamEncoder();
        encoder.encode(output, desc11, commands);
    }

    // --------------------------------------------------------------------------
    // Drawing attributes
    // --------------------------------------------------------------------------

    ///<summary>
    /// Paint background with fill color
    ///</summary>
    public void clearBackground(ArgbColor boundaryColor) {
        setFillBrush(new CanvasHolder(boundaryColor.copy()));
        // The background always covers the full surface from (0, 0), regardless of the current
        // transform.
        commands.addItem(new BoundsRecord(new Bounds(0, 0, this.surface.getWidth(), this.surface.getHeight())));
    }

    ///<summary>
    /// Fill polygon represents the rectangle
    ///</summary>
    public void fillRectPolygonF(Surface pen, RectF r) {
        this.fillRectPolygon(pen, Bounds.roundFrom(r.copy()).copy());
    }

    ///<summary>
    /// Fill polygon constructed from rectangle
    ///</summary>
    public void fillRectPolygon(Surface pen, Bounds r) {
        // extract colors
        this.setFillBrush(pen);

        // produce polygon from rectangle
        this.fillPolygonRecord(this.rectToPoints(r.copy()));
    }

    ///<summary>
    /// Draw polygon represents the rectangle
    ///</summary>
    public void drawRectPolygonF(Pen pen, RectF r) {
        this.drawRectPolygon(pen, Bounds.roundFrom(r.copy()).copy());
    }

    ///<summary>
    /// Draw polygon constructed from rectangle
    ///</summary>
    public void drawRectPolygon(Pen pen, Bounds r) {
        // extract colors
        this.setPen(pen);

        // produce polygon from rectangle
        this.fillPolygonRecord(this.rectToPoints(r.copy()));
    }

    ///<summary>
    /// Fill rectangle with solid fill color
    ///</summary>
    public void fillRectOnlyF(Surface pen, RectF r) {
        this.fillRectOnly(pen, Bounds.roundFrom(r.copy()).copy());
    }

    ///<summary>
    /// Fill rectangle with solid fill color
    ///</summary>
    public void fillRectOnly(Surface pen, Bounds r) {
        // extract colors
        this.setFillBrush(pen);

        // rectangle command
        commands.addItem(new BoundsRecord(r.copy()));
    }

    ///<summary>
    /// Draw rectangle operation
    ///</summary>
    public void drawRectF(Pen pen, RectF r) {
        this.drawRect(pen, Bounds.roundFrom(r.copy()).copy());
    }

    ///<summary>
    /// Draw rectangle operation
    ///</summary>
    public void drawRect(Pen pen, Bounds r) {
        this.setPen(pen);

        // rectangle command
        commands.addItem(new BoundsRecord(r.copy()));
    }

    ///<summary>
    /// Stroke rectangle with border operation
    ///</summary>
    public void strokeRectF(Surface surface, RectF rect) {
        this.strokeRect(surface, Bounds.roundFrom(rect.copy()).copy());
    }

    ///<summary>
    /// Stroke rectangle with border operation
    ///</summary>
    public void strokeRect(Surface surface, Bounds rect) {
        this.setFillBrush(surface);

        commands.addItem(new AreaRecord(rect.copy()));
    }

    ///<summary>
    /// Outline rectangle with border operation
    ///</summary>
    public void outlineRectF(Pen surface, RectF rect) {
        this.outlineRect(surface, Bounds.roundFrom(rect.copy()).copy());
    }

    ///<summary>
    /// Outline rectangle operation
    ///</summary>
    public void outlineRect(Pen surface, Bounds rect) {
        this.setPen(surface);

        commands.addItem(new AreaRecord(rect.copy()));
    }

    ///<summary>
    /// Draw simple color text at specified point
    ///</summary>
    public void drawTextAt(String text, FontInfo fontInfo, Surface surface, PointF scaledPoint) {
        // Trimmed with an empty character set. If nothing remains, nothing is recorded and the pen
        // and brush state stays unchanged.
        String _text = StringUtil.trimChars(text, new char[0]);
        if (StringUtil.isNullOrEmpty(_text)) {
            return;
        }

        // reassigned to box
        this.setPenAndBrush(fontInfo, surface);

        // No alignment code is passed for point-anchored text, unlike the box variants.
        commands.addItem(new TextBoxRecord(_text, new TextSetting(fontInfo, state, dpi, encoder), scaledPoint.copy()));
    }

    ///<summary>
    /// Draw simple color text inside specified box with default alignment
    ///</summary>
    public void drawTextRect(String text, FontInfo fontInfo, Surface surface, RectF position) {
        this.drawTextLaid(text, fontInfo, surface, position.copy(), new TextAlignment2(HorizontalAlignment.LEFT, VerticalAlignment.TOP));
    }

    ///<summary>
    /// Collect all texts and place in layout rectangle
    ///</summary>
    public void drawTextLaid(String text, FontInfo fontInfo, Surface surface, RectF position, TextAlignment2 alignment) {
        String _text = StringUtil.trimChars(text, new char[0]);
        if (StringUtil.isNullOrEmpty(_text)) {
            return;
        }

        // collect text lines matches to layoutbox
        ObjectList pairsList = LayoutUtils.collectLabels(_text, fontInfo, position.copy(), alignment, encoder);
        // When layout splits the text into more than one line, each line gets its own record with
        // the default left/top style, and the caller's alignment is only used to place the lines.
        // A single line keeps the caller's alignment as the active style.
        if (1 < pairsList.size()) {
            // reassigned to list
            this.setPenAndBrush(fontInfo, surface);

            // text and box commands
            for (int key = 0; key < pairsList.size(); key++) {
                Pair pair = (Pair) pairsList.getItem(key);

                // The alignment code is read after setPenAndBrush, so it reflects the style just
                // applied.
                commands.addItem(new TextBoxRecord((String) pair.first, new TextSetting(fontInfo, state, dpi, encoder), ((RectF) pair.second).copy(), this.alignmentCode()));
            }

            return;
        }

        // reassigned to box
        this.setTextStyle(fontInfo, surface, alignment);

        // Uses the whole position box and the untrimmed-by-layout text, not the pair produced by
        // collectLabels.
        commands.addItem(new TextBoxRecord(_text, new TextSetting(fontInfo, state, dpi, encoder), position.copy(), this.alignmentCode()));
    }

    ///<summary>
    /// Draw text as shape at specified point
    ///</summary>
    public void drawTextPathAt(String text, FontInfo fontInfo, Surface surface, PointF scaledPoint) {
        String _text = StringUtil.trimChars(text, new char[0]);
        if (StringUtil.isNullOrEmpty(_text)) {
            return;
        }

        // reassigned to box
        this.setPenAndBrush(fontInfo, surface);

        commands.addItem(new ShapeRecord(_text, new TextSetting(fontInfo, state, dpi, encoder), scaledPoint.copy()));
    }

    ///<summary>
    /// Draw text as shape inside specified box with default alignment
    ///</summary>
    public void drawTextPathRect(String text, FontInfo fontInfo, Surface surface, RectF position) {
        this.drawTextPathLaid(text, fontInfo, surface, position.copy(), new TextAlignment2(HorizontalAlignment.LEFT, VerticalAlignment.TOP));
    }

    ///<summary>
    /// Draw text as shape with wrapping inside box specified
    ///</summary>
    public void drawTextPathLaid(String text, FontInfo fontInfo, Surface surface, RectF position, TextAlignment2 alignment) {
        String _text = StringUtil.trimChars(text, new char[0]);
        if (StringUtil.isNullOrEmpty(_text)) {
            return;
        }

        // collect text lines matches to layoutbox
        ObjectList pairsList = LayoutUtils.collectLabels(_text, fontInfo, position.copy(), alignment, encoder);
        // Same split rule as drawTextLaid, but lines are recorded as shapes instead of text boxes.
        if (1 < pairsList.size()) {
            // reassigned to list
            this.setPenAndBrush(fontInfo, surface);

            // text and box commands
            for (int key = 0; key < pairsList.size(); key++) {
                Pair pair = (Pair) pairsList.getItem(key);

                commands.addItem(new ShapeRecord((String) pair.first, new TextSetting(fontInfo, state, dpi, encoder), ((RectF) pair.second).copy(), this.alignmentCode()));
            }

            return;
        }

        // reassigned to box
        this.setTextStyle(fontInfo, surface, alignment);

        commands.addItem(new ShapeRecord(_text, new TextSetting(fontInfo, state, dpi, encoder), position.copy(), this.alignmentCode()));
    }

    ///<summary>
    /// Draw line by two points
    ///</summary>
    public void drawLine(Pen surface, IntPoint s, IntPoint e) {
        // The points are used as given, without copies; drawLineF rounds float points to ints
        // first.
        IntPoint[] points = new IntPoint[] {s, e};
        this.strokePolylineStyle(surface, points);
    }

    ///<summary>
    /// Draw line by two points
    ///</summary>
    public void drawLineF(Pen pen, PointF s, PointF e) {
        this.drawLine(pen, IntPoint.roundFrom(s.copy()).copy(), IntPoint.roundFrom(e.copy()).copy());
    }

    ///<summary>
    /// Draw polyline
    ///</summary>
    public void drawPolyline(Pen pen, IntPoint[] points) {
        this.setPen(pen);

        this.strokePolygonRecord(points);
    }

    ///<summary>
    /// Fill polygon with fill brush
    ///</summary>
    public void fillPolygon(Surface brush, IntPoint[] points) {
        this.setFillBrush(brush);

        this.fillPolygonRecord(points);
    }

    ///<summary>
    /// Stroke polyline with specified style
    ///</summary>
    public void strokePolylineStyle(Pen surface, IntPoint[] points) {
        // Lines change only the stroke resource, never the fill.
        this.setStrokeColor(new PenSetting(surface));
        this.strokePolygonRecord(points);
    }

    ///<summary>
    /// Indicates that all coordinates fit the short encoding
    ///</summary>
    protected boolean fitsShortCoords(IntPoint[] list) {
        // Tracks the largest absolute X or Y. The bound is exclusive, so a point at (-32766, 0)
        // already needs the generic encoding.
        int size = 0;
        for (IntPoint entry : list) {
            size = MathUtil.max(size, MathUtil.max(MathUtil.abs(entry.getX()), MathUtil.abs(entry.getY())));
        }
        // An empty array gives 0 and so counts as short.
        return size < 32766;
    }

    ///<summary>
    /// Fill polygon
    ///</summary>
    protected void fillPolygonRecord(IntPoint[] points) {
        // optimize encoding of short coords
        if (this.fitsShortCoords(points)) {
            commands.addItem(new PathListRecord(points));
        }
        // fill generic coords
        else {
            commands.addItem(new DataListRecord(points));
        }
    }

    ///<summary>
    /// Stroke polygon
    ///</summary>
    protected void strokePolygonRecord(IntPoint[] points) {
        // optimize encoding of short coords
        if (this.fitsShortCoords(points)) {
            commands.addItem(new PolylineRecord(points));
        }
        // stroke generic coords
        else {
            commands.addItem(new PolygonListRecord(points));
        }
    }

    ///<summary>
    /// Convert rectangle to polygon points
    ///</summary>
    protected IntPoint[] rectToPoints(Bounds r) {
        // Right and bottom edges are inclusive pixels, which is why 1 is subtracted. With left=2
        // and width=5, the X corners are 2 and 6. A width of 0 puts the right edge at left-1.
        ObjectList<IntPoint> points = new ObjectList<IntPoint>();

        points.addItem(new IntPoint(r.getLeft(), r.getTop()));
        points.addItem(new IntPoint(r.getLeft() + r.getWidth() - 1, r.getTop()));
        points.addItem(new IntPoint(r.getLeft() + r.getWidth() - 1, r.getTop() + r.getHeight() - 1));
        points.addItem(new IntPoint(r.getLeft(), r.getTop() + r.getHeight() - 1));

        return points.toArray(new IntPoint[0]);
    }

    ///<summary>
    /// Translate drawing transform
    ///</summary>
    public void translate(double dx, double dy) {
        transform.translate(dx, dy);
    }

    ///<summary>
    /// Scale drawing transform
    ///</summary>
    public void scale(double sx, double sy) {
        transform.scale(sx, sy);
    }

    ///<summary>
    /// Rotate drawing transform
    ///</summary>
    public void rotate(float angle) {
        transform.rotate(angle);
    }

    ///<summary>
    /// Get current drawing transform state
    ///</summary>
    public TransformRecord getTransform() {
        TransformRecord matrix = transform.getRecord();
        return matrix;
    }

    ///<summary>
    /// Get surface size implemented by this canvas
    ///</summary>
    public Dimension2 getSurfaceSize() {
        return surface;
    }

    ///<summary>
    /// Get output orientation of canvas
    ///</summary>
    public Flag getState() {
        return state;
    }

    ///<summary>
    /// Append record for the given matrix
    ///</summary>
    @Override
    public void applyTransform(TransformRecord image) {
        commands.addItem(new BrushRecord(image));
    }

    ///<summary>
    /// Append record for the given matrix with an identifier
    ///</summary>
    @Override
    public void applyTransform(TransformRecord image, long imageId) {
        commands.addItem(new PaletteRecord(image, imageId));
    }

    // --------------------------------------------------------------------------
    // Drawing resources
    // --------------------------------------------------------------------------

    ///<summary>
    /// Setup fill and stroke resources from surface color
    ///</summary>
    protected void setFillBrush(Surface surface) {
        // Fill and stroke both take the surface brush, so filled shapes are outlined in the same
        // color.
        this.setFillColor(new FontStyleValue(surface.getBrush().copy()));
        this.setStrokeColor(new PenSetting(surface.getBrush().copy()));
    }

    ///<summary>
    /// Setup stroke resource from pen and reset fill
    ///</summary>
    protected void setPen(Pen surface) {
        this.setStrokeColor(new PenSetting(surface));
        // Stroke is set before fill is cleared to the empty color with flag true. Either change
        // emits records only if it differs from the active state.
        this.resetStrokeColor();
    }

    ///<summary>
    /// Reset fill resource to the default color
    ///</summary>
    protected void resetStrokeColor() {
        // Fill is set to the empty color with flag true.
        this.setFillColor(new FontStyleValue(ArgbColor.getEmpty().copy(), true));
    }

    ///<summary>
    /// Reset dash state to the default color
    ///</summary>
    protected void resetFillColor() {
        // Dash state is set to the empty color with flag true.
        this.setLineDash(new ColorFlag(ArgbColor.getEmpty().copy(), true));
    }

    ///<summary>
    /// Set font and brush to canvas
    ///</summary>
    protected void setPenAndBrush(FontInfo fontInfo, Surface surface) {
        // with-default alignment
        setTextStyle(fontInfo, surface, new TextAlignment2(HorizontalAlignment.LEFT, VerticalAlignment.TOP));
    }

    ///<summary>
    /// Set font and brush to canvas
    ///</summary>
    protected void setTextStyle(FontInfo fontInfo, Surface surface, TextAlignment2 alignment) {
        // switch and set to styles
        this.setFont(new TextSetting(fontInfo, state, dpi, encoder));

        // The text color comes from the surface brush and is stored together with the alignment.
        this.setTextAlignment(new AlignmentSetting(surface.getBrush().copy(), alignment));

        // Called after font and alignment, so its records follow theirs in the command list.
        this.resetFillColor();
    }

    ///<summary>
    /// Set miter limit attribute
    ///</summary>
    protected void setMiterLimit(FloatValue newLimit) {
        // check already activated
        if (null != this.miterLimit
        && this.miterLimit.equals(newLimit)) {
            // An equal limit emits nothing; only changes become records.
            return;
        }

        // add command for altering miter limit
        commands.addItem(new ScaleRecord(newLimit.value));

        // remember active miter limit
        this.miterLimit = new FloatValue(newLimit);
    }

    ///<summary>
    /// Set line-join attributes for stroked polygons
    ///</summary>
    protected void setLineJoin(CountSetting joinv11) {
        // check already activated
        if (null != this.lineJoin
        && this.lineJoin.equals(joinv11)) {
            // An equal join emits nothing; the first call comes from initDefaults with value 2.
            return;
        }

        // add command for altering line join
        commands.addItem(new VersionRecord(joinv11.count));

        // remember active line join
        this.lineJoin = new CountSetting(joinv11);
    }

    ///<summary>
    /// Set line width attribute
    ///</summary>
    protected void setLineWidth(LongValue newWidth) {
        // check already activated
        if (null != this.lineWidth
        && this.lineWidth.equals(newWidth)) {
            // An equal width emits nothing; the first call comes from initDefaults with value 1.
            return;
        }

        // add command for altering line width
        commands.addItem(new CountRecord(newWidth.value));

        // remember active line width
        this.lineWidth = new LongValue(newWidth);
    }

    ///<summary>
    /// Current text alignment code, or zero when none is set
    ///</summary>
    protected long alignmentCode() {
        if (null == this.textAlignment) {
            // Zero is returned before any text style has been set.
            return 0;
        }

        return this.textAlignment.alignmentCode;
    }

    ///<summary>
    /// Set current text alignment
    ///</summary>
    protected void setTextAlignment(AlignmentSetting newAlignment) {
        // check already activated
        if (null != this.textAlignment
        && this.textAlignment.equals(newAlignment)) {
            // An equal alignment emits nothing.
            return;
        }

        // just check changes
        if (null != this.textAlignment) {
            // check color changed
            if (!this.textAlignment.color.equals(BitUtil.box(newAlignment.color))) {
                commands.addItem(new StringRecord(newAlignment.color.copy()));
            }

            // check alignment code changed
            if (this.textAlignment.alignmentCode != newAlignment.alignmentCode) {
                commands.addItem(new OffsetRecord(newAlignment.alignmentCode));
            }

            // assign alignment
            this.textAlignment = new AlignmentSetting(newAlignment);
        } else {
            // On the first assignment both the color and the code are written, so the decoder has
            // a full starting state.
            commands.addItem(new StringRecord(newAlignment.color.copy()));
            commands.addItem(new OffsetRecord(newAlignment.alignmentCode));
            // assign alignment
            this.textAlignment = new AlignmentSetting(newAlignment);
        }
    }

    ///<summary>
    /// Assign dash with pattern attributes
    ///</summary>
    protected void setLineDash(ColorFlag dash) {
        // check already activated
        if (null != this.lineDash
        && this.lineDash.equals(dash)) {
            return;
        }

        // just check changes
        if (null != this.lineDash) {
            // check color changed
            if (!this.lineDash.color.equals(BitUtil.box(dash.color))) {
                commands.addItem(new TextRecord(dash.color.copy()));
            }

            // check flag changed
            if (this.lineDash.enabled != dash.enabled) {
                commands.addItem(new FlagRecord(dash.enabled));
            }

            // assign dash style
            this.lineDash = new ColorFlag(dash);
        } else {
            commands.addItem(new TextRecord(dash.color.copy()));
            commands.addItem(new FlagRecord(dash.enabled));
            // assign dash style
            this.lineDash = new ColorFlag(dash);
        }
    }

    ///<summary>
    /// Assign font resource
    ///</summary>
    protected void setFont(TextSetting newFont) {
        // check already activated
        if (null != this.font
        && this.font.matches(newFont)) {
            // The active font needs no record. A font stored earlier is only reselected by id,
            // while a new one is defined and then selected.
            return;
        }

        // find saved resource
        TextSetting resource = this.findFont(newFont);
        if (null != resource) {
            commands.addItem(new IndexedOptionRecord(resource.hash));

            // assign active font
            this.font = resource;

            return;
        }

        // next free resource index
        int fontIndex = this.nextResourceId();

        // add resource definition
        this.font = new TextSetting(fontIndex, newFont);

        // add command for execution
        commands.addItem(new ParagraphRecord(this.font));
        // The definition must come before its selection so the id exists when it is referenced.
        commands.addItem(new IndexedOptionRecord(fontIndex));

        // add to resources
        resources.addItem(this.font);
    }

    ///<summary>
    /// Find saved font resource
    ///</summary>
    protected TextSetting findFont(TextSetting resource) {
        // Fonts, strokes and fills share one resource list. The first element that matches is cast
        // to the requested type.
        for (int i = 0; i < resources.size(); i++) {
            if (null != resources.getItem(i)
            && resources.getItem(i).matches(resource)) {
                return BitUtil.cast(resources.getItem(i), TextSetting.class);
            }
        }

        return null;
    }

    ///<summary>
    /// Assign stroke resource
    ///</summary>
    protected void setStrokeColor(PenSetting newColor) {
        // check already activated
        if (null != this.strokeColor
        && this.strokeColor.matches(newColor)) {
            return;
        }

        // find saved resource
        PenSetting resource = this.findStrokeColor(newColor);
        if (null != resource) {
            // A matching stored stroke is reselected by id instead of being defined again.
            commands.addItem(new IndexedOptionRecord(resource.hash));

            // assign active stroke
            this.strokeColor = resource;

            return;
        }

        // next free resource index
        int fillIndex = this.nextResourceId();

        // add command for execution
        commands.addItem(new BinaryRecord(fillIndex, newColor.color.copy(), newColor.width, newColor.dashStyle));

        commands.addItem(new IndexedOptionRecord(fillIndex));

        // add resource definition
        this.strokeColor = new PenSetting(fillIndex, newColor.color.copy(), newColor.width, newColor.dashStyle);

        // add to resources
        resources.addItem(strokeColor);
    }

    ///<summary>
    /// Find saved stroke resource
    ///</summary>
    protected PenSetting findStrokeColor(PenSetting resource) {
        for (int i = 0; i < resources.size(); i++) {
            if (null != resources.getItem(i)
            && resources.getItem(i).matches(resource)) {
                return BitUtil.cast(resources.getItem(i), PenSetting.class);
            }
        }

        return null;
    }

    ///<summary>
    /// Assign fill resource
    ///</summary>
    protected void setFillColor(FontStyleValue newFill) {
        // check already activated
        if (null != this.fillState
        && this.fillState.matches(newFill)) {
            return;
        }

        // find saved resource
        FontStyleValue resource = this.findFillColor(newFill);
        if (null != resource) {
            // A matching stored fill is reselected by id instead of being defined again.
            commands.addItem(new IndexedOptionRecord(resource.hash));

            // assign active fill
            this.fillState = resource;

            return;
        }

        // next free resource index
        int fillIndex = this.nextResourceId();

        // add command for execution
        commands.addItem(new FontRecord(fillIndex, newFill.color.copy(), newFill.flag));

        commands.addItem(new IndexedOptionRecord(fillIndex));

        // add resource definition
        this.fillState = new FontStyleValue(fillIndex, newFill.color.copy(), newFill.flag);

        // add to resources
        resources.addItem(fillState);
    }

    ///<summary>
    /// Find saved fill resource
    ///</summary>
    protected FontStyleValue findFillColor(FontStyleValue resource) {
        for (int i = 0; i < resources.size(); i++) {
            if (null != resources.getItem(i)
            && resources.getItem(i).matches(resource)) {
                return BitUtil.cast(resources.getItem(i), FontStyleValue.class);
            }
        }

        return null;
    }

    ///<summary>
    /// Next resource id to saving
    ///</summary>
    protected int nextResourceId() {
        // Ids are 1-based and consecutive because resources are only ever appended. After three
        // resources the next id is 4.
        return resources.size() + 1;
    }
}
