/*
 * Implements the drawing interface by writing SVG markup to a byte stream through an XmlWriter
 * rather than painting pixels. The constructor opens the document, the root svg element and a
 * group carrying the default fill. Each drawing call then writes one finished element, and close
 * ends every open group and the root before closing the writer. Transforms live on a stack shared
 * by translate, rotate, translate3 and drawText; each non-identity transform opens a g element
 * that popTransform or close must end, so pushes and pops have to stay balanced. Colors pass
 * through writeColor, which formats them and writes opacity according to the color mode.
 */
package com.aspose.barcode.internal.drawing5;

import com.aspose.barcode.generation.CMYKColor;
import com.aspose.barcode.generation.SvgColorMode;
import com.aspose.barcode.internal.collections2.ArrayStack;
import com.aspose.barcode.internal.generationhelpers.SvgColorFormatter;
import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.support.Diagnostics;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.FontInfo;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.xml.XmlWriter;
import com.aspose.barcode.internal.xml.XmlWriterSettings;

public class SvgCanvas implements Graphics2, CloseableIterator {
   private static final float BASE_DPI = 96.0F;
   /**
    * Shared fill written on the root group. writeColor leaves out a fill whose RGB hex equals this
    * one, so such shapes inherit it from the group.
    */
   static AlphaColor defaultColor = new AlphaColor(ArgbColor.ofNamedColor(35).toArgbColor());
   private float scale = 1.0F;
   private final float dpi;
   private final Flag settings;
   private Dimension2 size;
   private final XmlWriter writer;
   private final SvgColorMode colorMode;
   /**
    * Holds the offsets passed to the last translate call; getWidth and getHeight return them, and
    * no other transform changes them.
    */
   private float translateX;
   private float translateY;
   /**
    * Set by close so that a second close throws and ensureClosed can skip it.
    */
   private boolean closed;
   /**
    * Chooses in drawText between a text element with a baseline offset and path output.
    */
   private final boolean adjustText;
   /**
    * One entry per pushed transform. Every non-identity entry matches an open g element, so
    * removing an entry must end that element.
    */
   private final ArrayStack<SvgTransform> transforms;

   /**
    * Drawing calls may follow only after this constructor returns; the root svg and its g stay
    * open until close writes their end tags.
    */
   public SvgCanvas(int width, int height, ByteStream stream, float dpi, Flag settings, boolean writeSize, boolean adjustText, SvgColorMode colorMode) {
      Diagnostics.assertTrue(stream != null);
      this.dpi = dpi;
      this.adjustText = adjustText;
      this.colorMode = colorMode;
      this.settings = new Flag(settings);
      this.size = new Dimension2(width, height);
      this.transforms = new ArrayStack<>();
      XmlWriterSettings xmlWriterSettings = new XmlWriterSettings();
      xmlWriterSettings.setIndent(true);
      xmlWriterSettings.setEncoding(Encoding.getUTF8());
      xmlWriterSettings.setOmitXmlDeclaration(false);
      this.writer = XmlWriter.create(stream, xmlWriterSettings);
      this.writer.writeStartDocument(true);
      this.writer.writeDoctype("svg", "-//W3C//DTD SVG 1.1//EN", "http://www.w3.org/Graphics/SVG/1.1/DTD/svg11.dtd", null);
      String nsSVG = "http://www.w3.org/2000/svg";
      this.writer.writeStartElement("svg", nsSVG);
      this.writer.writeAttributeFull("xmlns", "xlink", null, "http://www.w3.org/1999/xlink");
      // Without explicit width and height, only the viewBox sizes the image, so it scales to
      // whatever box displays it.
      if (writeSize) {
         this.writer.writeAttribute("width", StringUtil.format("{0}px", BitUtil.boxInt(width)));
         this.writer.writeAttribute("height", StringUtil.format("{0}px", BitUtil.boxInt(height)));
      }

      // The viewBox uses the same numbers as the pixel size, so one user unit equals one pixel
      // when the size is written.
      this.writer.writeAttribute("viewBox", StringUtil.format("0 0 {0} {1}", BitUtil.boxInt(width), BitUtil.boxInt(height)));
      this.writer.writeAttribute("class", "barcode-canvas");
      this.writer.writeAttribute("version", "1.1");
      this.writer.writeAttribute("style", "shape-rendering:crispEdges;");
      this.writer.writeStartElement("g");
      this.writer.writeAttribute("text-rendering", "geometricPrecision");
      // Every shape that omits its own fill inherits this group fill.
      String fillColor = SvgColorFormatter.format(defaultColor, this.colorMode);
      this.writer.writeAttribute("fill", fillColor);
   }

   public void ensureClosed() {
      if (!this.closed) {
         this.close();
      }

   }

   @Override
   public void setScale(float scale) {
      this.scale = scale;
   }

   /**
    * Each call pushes a new nested transform instead of replacing the previous one, so offsets add
    * up until popTransform removes them.
    */
   @Override
   public void translate(float x, float y) {
      this.translateX = x;
      this.translateY = y;
      this.pushTransform(SvgTransform.translation(x, y));
   }

   @Override
   public void rotate(float angle) {
      this.pushTransform(SvgTransform.rotation(angle, 0.0F, 0.0F));
   }

   /**
    * Pushes a scaling transform by x and y rather than a translation.
    */
   public void translate3(float x, float y) {
      this.pushTransform(SvgTransform.scale2(x, y));
   }

   /**
    * Pops the top transform and ends its "g" element when it is non-identity, matching
    * pushTransform.
    */
   public void popTransform() {
      if (this.transforms.size() > 0) {
         boolean isIdentity = this.transforms.pop().isIdentity();
         if (!isIdentity) {
            this.writer.writeEndElement();
         }
      }

   }

   /**
    * Returns the x offset from the last translate call, not the canvas width; the size is held by
    * getDisplayInfo.
    */
   @Override
   public float getWidth() {
      return this.translateX;
   }

   @Override
   public float getHeight() {
      return this.translateY;
   }

   @Override
   public Dimension2 getDisplayInfo() {
      return this.size;
   }

   @Override
   public Flag getOrientation() {
      return this.settings;
   }

   /**
    * Covers the whole canvas area with one filled rect. SVG paints in document order, so the rect
    * hides anything written before it.
    */
   @Override
   public void setBrush(ArgbColor color) {
      Surface playBrush = this.createSurface(color.toArgbColor());
      BrushSurface bs = BitUtil.cast(playBrush, BrushSurface.class);
      this.fillRectangle(0.0F, 0.0F, this.getDisplayInfo().getWidth(), this.getDisplayInfo().getHeight(), bs);
   }

   @Override
   public Surface createSurface(ArgbColor color) {
      return new BrushSurface(color.toArgbColor());
   }

   @Override
   public Surface createSurface(CMYKColor color) {
      throw new NotImplementedException();
   }

   @Override
   public Pen createPen(ArgbColor color, float width) {
      return new StrokePen(color.toArgbColor(), width);
   }

   @Override
   public Pen createPen(CMYKColor color, float width) {
      throw new NotImplementedException();
   }

   /**
    * Writes a filled polygon with no stroke attributes, so the point list is closed into a shape.
    */
   @Override
   public void drawPolyline(Surface surface, IntPoint[] points) {
      BrushSurface bs = BitUtil.cast(surface, BrushSurface.class);
      this.fillPolygon(bs, points);
   }

   @Override
   public void drawRectangle(Surface surface, Bounds bounds) {
      BrushSurface bs = BitUtil.cast(surface, BrushSurface.class);
      this.fillRectangle(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), bs);
   }

   @Override
   public void fillRectangle(Surface brush, RectF halfPlayBounds) {
      BrushSurface bs = BitUtil.cast(brush, BrushSurface.class);
      this.fillRectangle(halfPlayBounds.getX(), halfPlayBounds.getY(), halfPlayBounds.getWidth(), halfPlayBounds.getHeight(), bs);
   }

   /**
    * Writes an ellipse inscribed in the given rectangle rather than a rect.
    */
   @Override
   public void drawRectangle(Surface brush, RectF playBounds) {
      BrushSurface bs = BitUtil.cast(brush, BrushSurface.class);
      this.fillEllipse(playBounds.getX(), playBounds.getY(), playBounds.getWidth(), playBounds.getHeight(), bs);
   }

   @Override
   public void drawRectangle(Pen pen, Bounds bounds) {
      StrokePen pn = BitUtil.cast(pen, StrokePen.class);
      this.drawRectangle(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), pn);
   }

   @Override
   public void drawRectangle(Pen pen, RectF bounds) {
      StrokePen pn = BitUtil.cast(pen, StrokePen.class);
      this.drawRectangle(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), pn);
   }

   @Override
   public void drawPenLine(Pen pen, IntPoint from, IntPoint to) {
      StrokePen pn = BitUtil.cast(pen, StrokePen.class);
      this.drawLine(from.getX(), from.getY(), to.getX(), to.getY(), pn);
   }

   @Override
   public void drawPenLine(Pen pen, PointF from, PointF to) {
      StrokePen pn = BitUtil.cast(pen, StrokePen.class);
      this.drawLine(from.getX(), from.getY(), to.getX(), to.getY(), pn);
   }

   @Override
   public void drawString(String text, FontInfo font, Surface surface, PointF playBounds) {
      this.drawString(text, font, surface, playBounds.getX(), playBounds.getY());
   }

   @Override
   public void drawString(String s, FontInfo font, Surface surface, float x, float y) {
      // The 10000 by 10000 box stands in for an unbounded area; only the path branch of drawText
      // passes its width and height on.
      RectF rc = (new RectF(x, y, 10000.0F, 10000.0F)).copy();
      this.drawString(s, font, surface, rc);
   }

   @Override
   public void drawString(String s, FontInfo font, Surface surface, RectF playBounds) {
      BrushSurface bs = BitUtil.cast(surface, BrushSurface.class);
      RectF outBounds = playBounds.copy();
      this.drawText(s, outBounds, font, bs, new TextAlignment2());
   }

   /**
    * Calling close twice throws; use ensureClosed when the state is unknown. The loop ends the
    * "g" element of each non-identity transform still on the stack.
    */
   public void close() {
      if (this.closed) {
         throw new InvalidOperationException("Svg canvas is already closed");
      } else {
         this.closed = true;

         // Ends the g of each transform still on the stack, innermost first, so the root elements
         // below close in the right order.
         while(this.transforms.size() > 0) {
            if (!this.transforms.pop().isIdentity()) {
               this.writer.writeEndElement();
            }
         }

         this.transforms.clear();
         // These two calls end the g and svg opened by the constructor; the writer is then closed.
         this.writer.writeEndElement();
         this.writer.writeEndElement();
         this.writer.close();
      }
   }

   /**
    * applyStyle is called with no brush, so the line gets fill="none" and is drawn only by its
    * stroke.
    */
   private void drawLine(float x1, float y1, float x2, float y2, StrokePen pen) {
      this.writer.writeStartElement("line");
      this.writer.writeAttribute("x1", SvgNumbers.formatFloat(x1));
      this.writer.writeAttribute("y1", SvgNumbers.formatFloat(y1));
      this.writer.writeAttribute("x2", SvgNumbers.formatFloat(x2));
      this.writer.writeAttribute("y2", SvgNumbers.formatFloat(y2));
      this.applyStyle(pen, (BrushSurface)null);
      this.writer.writeEndElement();
   }

   private void drawRectangle(float x, float y, float width, float height, StrokePen pen) {
      this.writeRect(x, y, width, height, pen, null);
   }

   private void fillRectangle(float x, float y, float width, float height, BrushSurface brush) {
      this.writeRect(x, y, width, height, null, brush);
   }

   /**
    * Callers pass either a pen or a brush. With no pen, no stroke attributes are written; with no
    * brush, fill becomes "none".
    */
   private void writeRect(float x, float y, float width, float height, StrokePen pen, BrushSurface brush) {
      this.writer.writeStartElement("rect");
      this.writer.writeAttribute("x", SvgNumbers.formatFloat(x));
      this.writer.writeAttribute("y", SvgNumbers.formatFloat(y));
      this.writer.writeAttribute("width", SvgNumbers.formatFloat(width));
      this.writer.writeAttribute("height", SvgNumbers.formatFloat(height));
      this.applyStyle(pen, brush);
      this.writer.writeEndElement();
   }

   private void drawText(String text, RectF rect, FontInfo font, BrushSurface brush, TextAlignment2 decodeContext) {
      // Null or empty text writes nothing and pushes no transform.
      if (!StringUtil.isNullOrEmpty(text)) {
         FontInfo outputFont = this.scaleFont(font);
         SvgWriter svgWriter = new SvgWriter(outputFont, decodeContext, this.colorMode);
         // The font size is in points. For example, a scaled size of 12 gives 12*96/72 = 16, so
         // the baseline sits 16 px below the top of the box.
         if (this.adjustText) {
            // move the origin down by the font size converted from points to pixels
            this.pushTransform(SvgTransform.translation(rect.getX(), rect.getY() + BitUtil.<Float>roundTo(outputFont.getScaledSize() * 96.0F / 72.0F, 13)));
            svgWriter.writeText(this.writer, text, brush);
         } else {
            this.pushTransform(SvgTransform.translation(rect.getX(), rect.getY()));
            // The box is moved to the local origin because the translation above already places
            // it.
            svgWriter.writePath(this.writer, text, brush, new RectF(0.0F, 0.0F, rect.getWidth(), rect.getHeight()));
         }

         // Matches the push above, so the g that the translation opened is ended right after the
         // text.
         this.popTransform();
      }
   }

   /**
    * Converts the bounding box into a center and radii. For example, x=0, y=0, width=10, height=4
    * gives cx 5, cy 2, rx 5, ry 2.
    */
   private void fillEllipse(float x, float y, float width, float height, BrushSurface brush) {
      this.writer.writeStartElement("ellipse");
      this.writer.writeAttribute("cx", SvgNumbers.formatFloat(x + width / 2.0F));
      this.writer.writeAttribute("cy", SvgNumbers.formatFloat(y + height / 2.0F));
      this.writer.writeAttribute("rx", SvgNumbers.formatFloat(width / 2.0F));
      this.writer.writeAttribute("ry", SvgNumbers.formatFloat(height / 2.0F));
      this.applyStyle(null, brush);
      this.writer.writeEndElement();
   }

   private void fillPolygon(BrushSurface brush, IntPoint[] points) {
      this.writer.writeStartElement("polygon");
      // An empty point array leaves out the points attribute, but the element and its fill are
      // still written.
      if (points.length > 0) {
         this.writer.writeAttribute("points", formatPoints(points));
      }

      this.writeColor(brush.getHolder(), "fill", "fill-opacity");
      this.writer.writeEndElement();
   }

   private void applyStyle(StrokePen pen, BrushSurface brush) {
      if (pen != null) {
         // A width whose magnitude is at most Float.MIN_VALUE, in effect zero, is drawn as 1 so
         // the stroke stays visible.
         float width = MathUtil.abs(pen.getWidth()) <= Float.MIN_VALUE ? 1.0F : pen.getWidth();
         float[] dashArray = pen.getDashArray();
         if (dashArray != null && dashArray.length > 0) {
            // Dash lengths scale with the stroke width. For example, width 2 with dashes {3, 1}
            // writes values of 6 and 2 joined by commas.
            StringBuilder sb = new StringBuilder(SvgNumbers.formatDouble((double)(dashArray[0] * width)));

            for(int i = 1; i < dashArray.length; ++i) {
               sb.append(StringUtil.concat(BitUtil.boxChar(','), SvgNumbers.formatDouble((double)(dashArray[i] * width))));
            }

            this.writer.writeAttribute("stroke-dasharray", sb.toString());
         }

         this.writer.writeAttribute("stroke-width", SvgNumbers.formatDouble((double)width));
         this.writeColor(pen.getPen(), "stroke", "stroke-opacity");
      }

      // Runs even for pen-only shapes, so those are written with fill="none" and stay hollow.
      this.writeColor(brush == null ? null : brush.getHolder(), "fill", "fill-opacity");
   }

   /**
    * A null color writes "none". Otherwise the color is formatted for the current mode and, if
    * transparent, an opacity attribute follows.
    */
   private void writeColor(AlphaColor color, String colorName, String opacityName) {
      if (color == null) {
         this.writer.writeAttribute(colorName, "none");
      } else {
         String colorVal = SvgColorFormatter.format(color, this.colorMode);
         // Only RGB is compared, so a fill that differs from the default only in alpha leaves out
         // the fill attribute but may still write opacity.
         if (!"fill".equals(colorName) || !StringUtil.areEqual(color.toHex(), defaultColor.toHex())) {
            this.writer.writeAttribute(colorName, colorVal);
         }

         // Opacity is written only in RGB and HSL modes; in other modes an alpha below 255 is
         // dropped.
         if (color.hasTransparency() && (this.colorMode == SvgColorMode.RGB || this.colorMode == SvgColorMode.HSL)) {
            this.writer.writeAttribute(opacityName, color.getAlphaPercent());
         }
      }

   }

   /**
    * Identity transforms are still pushed so that each popTransform removes exactly one entry, but
    * they open no g element.
    */
   private void pushTransform(SvgTransform transformation) {
      this.transforms.push(transformation);
      boolean isIdentity = transformation.isIdentity();
      if (!isIdentity) {
         this.writer.writeStartElement("g");
         this.writer.writeAttribute("transform", transformation.toSvg());
      }
   }

   /**
    * Writes each point as "x,y" followed by a space, including the last point.
    */
   private static String formatPoints(IntPoint[] points) {
      StringBuilder sb = new StringBuilder();

      for(int i = 0; i < points.length; ++i) {
         sb.appendFormat(FormatProvider.invariant(), "{0},{1} ", SvgNumbers.formatFloat((float)points[i].getX()), SvgNumbers.formatFloat((float)points[i].getY()));
      }

      return sb.toString();
   }

   /**
    * Font sizes scale with dpi relative to 96. For example, dpi 192 turns size 12 into 24. At 96
    * the same FontInfo object is returned.
    */
   private FontInfo scaleFont(FontInfo font) {
      if (96.0F != this.dpi) {
         return new FontInfo(font.getFamily(), font.getSize() * (this.dpi / 96.0F), font.getStyle(), font.getUnit());
      } else {
         return font;
      }
   }
}
